/*
 * Tells the genres tab that its tag list has arrived, or that feedback sent from the tab
 * succeeded.
 */
package com.app.ui.contract.genres.mvp;

import com.teltavik.manga.page.genres.bean.GenresTagBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What GenresTabPresenter calls on the genres tab.
 */
public interface GenresTabView extends ErrorMvpView {
    void onLoadSuccess(List<GenresTagBean> tags);

    void onFeedbackSuccess();
}
