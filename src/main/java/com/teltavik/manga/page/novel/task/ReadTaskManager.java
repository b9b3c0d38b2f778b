/*
 * Answers two questions from the shared readTaskList and ReadTaskTools' total read time. Both
 * answers are false unless bookId is the open book and some tasks have loaded.
 */
package com.teltavik.manga.page.novel.task;

import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.datasource.ReadTaskTools;

import java.util.List;

/**
 * Where today's reading tasks stand for the open book: one is under way while the book is being
 * read and a reward is still ahead; finished once the first reward's time is read.
 */
public class ReadTaskManager {

    private static final ReadTaskManager INSTANCE = new ReadTaskManager();

    public static ReadTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean isTaskInProgress(int bookId) {
        List<ReadTaskBean> tasks = ReadProgressRecorder.getInstance().readTaskList;
        // Compared against the last task, the longest one. With tasks of 300, 600 and 1200 seconds
        // and 700 seconds read, a task is both in progress and finished, because "finished" uses
        // the first, shortest task.
        return isOpen(bookId) && !tasks.isEmpty()
                && ReadTaskTools.getInstance().totalReadTime < tasks.get(tasks.size() - 1).getNeedTime();
    }

    public boolean isTaskFinished(int bookId) {
        List<ReadTaskBean> tasks = ReadProgressRecorder.getInstance().readTaskList;
        return isOpen(bookId) && !tasks.isEmpty()
                && ReadTaskTools.getInstance().totalReadTime >= tasks.get(0).getNeedTime();
    }

    private static boolean isOpen(int bookId) {
        return ReadTaskTools.currentBook != null && ReadTaskTools.currentBook.getBookId() == bookId;
    }
}
