/*
 * Holds one notification as parsed, plus two fields that the app fills itself: the list type it
 * was fetched for and its read flag.
 */
package com.teltavik.manga.page.mine.bean;

/**
 * One notification (nc-user-service/notify/list). pushMessageType is set locally to the list it
 * was fetched for before it is stored; read is kept by the local message database.
 */
public class MessageBean {
    private int id;
    private String title;
    private String content;
    /**
     * Epoch milliseconds; the inbox adapter formats it as a date and time.
     */
    private long notifyTime;
    private int pushMessageType;
    /**
     * Transient, so Java serialization and JSON mappers that skip transient fields leave it out,
     * and a parsed message starts unread.
     */
    private transient boolean read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public int getPushMessageType() {
        return pushMessageType;
    }

    public void setPushMessageType(int pushMessageType) {
        this.pushMessageType = pushMessageType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
