/*
 * Holds one flag, whether the book unlocks paid chapters automatically; the setter lets the app
 * change it on the device.
 */
package com.teltavik.manga.page.novel.bean;

/**
 * A book's unlock settings (nc-novel-service/book/chapter/unlock/info).
 */
public class BookUnlockBean {
    private boolean autoUnlock;

    public boolean isAutoUnlock() {
        return autoUnlock;
    }

    public void setAutoUnlock(boolean autoUnlock) {
        this.autoUnlock = autoUnlock;
    }
}
