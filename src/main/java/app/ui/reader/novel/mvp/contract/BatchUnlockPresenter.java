/*
 * Requests the batch-unlock screen makes: the unlock products, the chapter list from a first
 * chapter, the auto-unlock switch, an unlock run, and a problem report.
 */
package app.ui.reader.novel.mvp.contract;

/**
 * The batch-unlock screen's presenter.
 */
public interface BatchUnlockPresenter {
    void loadUnlockProducts();

    void reportProblem(int type, String desc);

    void loadBatchUnlockList(int bookId, int firstChapterIndex);

    void setAutoUnlock(int bookId, boolean autoUnlock);

    void loadBatchUnlock(int bookId, int startChapterIndex, int unlockType, int unlockRate);
}
