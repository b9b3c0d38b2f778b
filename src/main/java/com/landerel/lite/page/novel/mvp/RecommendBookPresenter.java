/*
 * Declares no members of its own, and its protected constructor gives the base class a null view.
 */
package com.landerel.lite.page.novel.mvp;

import com.landerel.lite.base.mvp.BasePresenterImp;

import common.ui.mvp.base.callback.IPaymentCallback;

public class RecommendBookPresenter extends BasePresenterImp<Object> implements IPaymentCallback {

    protected RecommendBookPresenter() {
        super(null);
    }

}
