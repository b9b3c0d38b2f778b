/*
 * Carries one downloaded chapter as public fields; bookId and type are Strings while chapter is an
 * int, and toString lists all three for logging.
 */
package app.novel.reader.base.event;

/**
 * Posted (sticky) when a chapter of bookId was downloaded. type tells who asked: "book_read",
 * "book_detail" or "book_batch_download".
 */
public class ChapterDownloadEvent {
    public String bookId;
    public String type;
    public int chapter;

    public ChapterDownloadEvent(String bookId, String type, int chapter) {
        this.bookId = bookId;
        this.type = type;
        this.chapter = chapter;
    }

    @Override
    public String toString() {
        return "ChapterDownloadEvent{bookId=" + bookId + ", type=" + type + ", chapter=" + chapter + "}";
    }
}
