/*
 * Carries an unlocked chapter range of one book; bookId is public and writable, while the range
 * and type are fixed at construction.
 */
package app.novel.reader.page.novel.event;

/**
 * Posted (sticky) when chapters startChapter..endChapter of bookId were unlocked with unlockType.
 */
public class BookUnlockEvent {
    public int bookId;
    private final int startChapter;
    private final int endChapter;
    private final int unlockType;

    public BookUnlockEvent(int bookId, int startChapter, int endChapter, int unlockType) {
        this.bookId = bookId;
        this.startChapter = startChapter;
        this.endChapter = endChapter;
        this.unlockType = unlockType;
    }

    public int getStartChapter() {
        return startChapter;
    }

    public int getEndChapter() {
        return endChapter;
    }

    /**
     * Returns the unlockType passed to the constructor.
     */
    public int getUnlockState() {
        return unlockType;
    }
}
