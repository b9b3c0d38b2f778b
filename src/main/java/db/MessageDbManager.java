/*
 * A singleton SQLiteOpenHelper over one table. Each row holds the whole message as JSON in
 * content, with the push type, time and read flag copied into columns for filtering, sorting and
 * counting. Reads rebuild the bean from the JSON and then overwrite its read state from is_read,
 * so the column, not the JSON, decides whether a message counts as read.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox messages fetched from notify/list, kept in a local database with their push type and
 * whether they have been read. A message's id (the server's) is its row id, so a message fetched
 * twice is kept once.
 */
public class MessageDbManager extends SQLiteOpenHelper {

    private static final String TABLE = "message";

    /**
     * Built on the first getInstance call against the application context, so no activity is held.
     */
    private static MessageDbManager instance;

    private MessageDbManager() {
        super(Utils.getApp(), "message.db", null, 1);
    }

    public static synchronized MessageDbManager getInstance() {
        if (instance == null) {
            instance = new MessageDbManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is always set from the message, so AUTOINCREMENT does not pick it; is_read starts at
        // 0 for each new row.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, push_type INTEGER,"
                + " notify_time INTEGER, is_read INTEGER DEFAULT 0, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Boolean insert(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("push_type", bean.getPushMessageType());
        values.put("notify_time", bean.getNotifyTime());
        // is_read is not put here, so a new row starts unread whatever the bean says.
        values.put("content", GsonUtils.toJson(bean));
        // CONFLICT_IGNORE keeps the stored row, read flag included, when the same id arrives
        // again; the insert then returns -1, and the result is false.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public Boolean insertAll(List<MessageBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction makes the whole list a single commit. Conflicts are ignored row by row,
        // so the batch returns true even when every row was already stored.
        db.beginTransaction();
        try {
            for (MessageBean bean : list) {
                insert(bean);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as insertAll, as is insertMessages below.
     */
    public Boolean saveMessages(List<MessageBean> list) {
        return insertAll(list);
    }

    public Boolean insertMessages(List<MessageBean> list) {
        return insertAll(list);
    }

    public Boolean deleteMessages(List<Integer> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Integer id : ids) {
            // One delete per id; an id that is not in the table deletes nothing, and the result
            // stays true.
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
        return true;
    }

    /** Stores the message's read state. */
    public Boolean updateMessage(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("is_read", bean.isRead() ? 1 : 0);
        return getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(bean.getId())}) > 0;
    }

    /** Marks every message of one push type read (or unread); returns how many changed. */
    public Integer updateReadState(int pushType, boolean read) {
        ContentValues values = new ContentValues();
        values.put("is_read", read ? 1 : 0);
        return getWritableDatabase().update(TABLE, values, "push_type = ?", new String[]{String.valueOf(pushType)});
    }

    /**
     * Newest first.
     */
    public List<MessageBean> queryMessages(int pushType, int limit, int offset) {
        List<MessageBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"content", "is_read"}, "push_type = ?",
                new String[]{String.valueOf(pushType)}, null, null, "notify_time DESC", offset + "," + limit)) {
            while (cursor.moveToNext()) {
                MessageBean bean = GsonUtils.fromJson(cursor.getString(0), MessageBean.class);
                // The stored JSON may carry an old read state; the column overrides it.
                bean.setRead(cursor.getInt(1) == 1);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Marks the given messages read (onlyMarkNoRead: only those not read yet) and returns how
     * many messages are still unread.
     */
    public int markRead(List<Integer> ids, boolean onlyMarkNoRead) {
        SQLiteDatabase db = getWritableDatabase();
        for (Integer id : ids) {
            ContentValues values = new ContentValues();
            values.put("is_read", 1);
            // With onlyMarkNoRead, the extra is_read = 0 clause skips rows already read. Either
            // way a matched row ends with is_read 1.
            db.update(TABLE, values, onlyMarkNoRead ? "id = ? AND is_read = 0" : "id = ?", new String[]{String.valueOf(id)});
        }
        // The count covers every push type, not only the ids passed in; an empty id list just
        // returns the current total.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE is_read = 0", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
