/*
 * Keeps one row per book in a local SQLite table and reads or replaces it by book id. The single
 * shared helper opens the database on first use, and insert wraps save in an Observable for RxJava
 * callers.
 */
package app.novel.reader.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import io.reactivex.Observable;

/**
 * Each book's reading position on this device (chapter and the share of it read), one row a book.
 */
public class ReadHistoryManager extends SQLiteOpenHelper {

    private static final String TABLE = "read_history";

    private static ReadHistoryManager instance;

    private ReadHistoryManager() {
        // The application context avoids holding an Activity; the schema stays at version 1, so
        // onUpgrade is not reached.
        super(Utils.getApp(), "read_history.db", null, 1);
    }

    public static synchronized ReadHistoryManager getInstance() {
        if (instance == null) {
            instance = new ReadHistoryManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // book_id is the primary key, which is what lets save replace an earlier row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (book_id INTEGER PRIMARY KEY, progress INTEGER, percent REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The book's saved position, or null when it was never read here. */
    public ReadHistoryBean getReadHistory(int bookId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"progress", "percent"}, "book_id = ?",
                new String[]{String.valueOf(bookId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ReadHistoryBean bean = new ReadHistoryBean();
            bean.setBookId(bookId);
            // Columns 0 and 1 follow the projection order, progress then percent.
            bean.setProgress(cursor.getInt(0));
            bean.setPercent(cursor.getDouble(1));
            return bean;
        }
    }

    /** Saves (or replaces) the book's position. */
    public synchronized boolean save(ReadHistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("book_id", bean.getBookId());
        values.put("progress", bean.getProgress());
        values.put("percent", bean.getPercent());
        // insertWithOnConflict returns -1 on failure, which becomes false.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public Observable<Boolean> insert(ReadHistoryBean bean) {
        // Nothing is written until subscription, and the write runs on the subscribing thread.
        return Observable.fromCallable(() -> save(bean));
    }
}
