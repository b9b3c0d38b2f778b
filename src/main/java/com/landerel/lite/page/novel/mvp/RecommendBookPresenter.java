package com.landerel.lite.page.novel.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import app.mvp.DisposableMvpView;

public class RecommendBookPresenter extends BasePresenterImp<Object> implements DisposableMvpView {

    /**
     * A null view is passed, so this presenter has no view to call.
     */
    protected RecommendBookPresenter() {
        super(null);
    }

}
