/*
 * Results the reading screen receives, each through its own method: book detail loaded, a chapter
 * page loaded first, appended or rebuilt, a chapter unlocked, auto-unlock switched, free passes
 * counted, the bonus choice, the book added to the library, and a purchase done or cancelled.
 * Failures arrive through ErrorMvpView.
 */
package com.teltavik.manga.page.novel.view;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.PassCard;

import app.mvp.ErrorMvpView;
import app.novel.reader.page.novel.cache.ChapterPage;

/**
 * What the reader's presenter tells the reading screen.
 */
public interface ReadBookView extends ErrorMvpView {

    void onLoadBookDetailSuccess(BookDetailsBean bookDetail);

    void onLoadInitialSuccess(ChapterPage page);

    void onLoadMoreSuccess(ChapterPage page);

    void onRebuildSuccess(ChapterPage page);

    void unlockSuccess(int chapter);

    void switchAutoUnlockSuccess();

    void onFreePassCard(PassCard passCard);

    void isUseBonusUnlock(Boolean useBonus);

    void addToLibrarySuccess(AddBookshelf addBookshelf);

    void onGooglePaySuccess(String goodsType);

    void onGooglePayCancel();
}
