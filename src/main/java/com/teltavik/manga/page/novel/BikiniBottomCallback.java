/*
 * Passes each payment bean from the presenter straight to ReadBookActivity.onBikiniBottomLoaded,
 * unchanged; the activity given to the constructor is its only state, and the callback does no
 * work of its own.
 */
package com.teltavik.manga.page.novel;

import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import core.ui.mvp.page.mine.contract.BikiniBottomView;

/**
 * The reader's side of BikiniBottomPresenter: hands the quick-pay offer to the reader, which
 * keeps it as its unlock hint.
 */
public class BikiniBottomCallback implements BikiniBottomView {
    private final ReadBookActivity activity;

    public BikiniBottomCallback(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showPaymentInfo(BikiniBottomBean bean) {
        activity.onBikiniBottomLoaded(bean);
    }
}
