/*
 * View model for a batch-unlock button that carries a discount value and flags for showing the
 * download and showOff elements. Fields that are never set read as 0 or false.
 */
package com.teltavik.manga.page.novel.bean;

import com.landerel.lite.model.ViewBean;

public class BatchUnlockButton implements ViewBean {
    private int discount;
    private boolean showOff;
    private boolean showDownload;

    public int getDiscount() {
        return discount;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public boolean isShowOff() {
        return showOff;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setShowOff(boolean showOff) {
        this.showOff = showOff;
    }
}
