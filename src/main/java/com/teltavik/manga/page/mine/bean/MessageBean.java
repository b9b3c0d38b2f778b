package com.teltavik.manga.page.mine.bean;

/**
 * One notification (nc-user-service/notify/list). pushMessageType is set locally to the list it
 * was fetched for before it is stored.
 */
public class MessageBean {
    private long notifyTime;
    private int pushMessageType;

    public long getNotifyTime() {
        return notifyTime;
    }

    public int getPushMessageType() {
        return pushMessageType;
    }

    public void setPushMessageType(int pushMessageType) {
        this.pushMessageType = pushMessageType;
    }
}
