/*
 * Presenter for the library screen. It requests the shelf contents, the daily sign-in status and
 * book removals from the API, and pushes each outcome to the LibraryView. Every request's
 * subscription is added to one CompositeDisposable. reload, also reached through refresh, fetches
 * the shelf and then checks sign-in without forcing the dialog.
 */
package com.teltavik.manga.page.library.mvp;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.novel.bean.RemoveBean;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import app.mvp.DisposableMvpView;
import app.network.ApiManager;
import app.network.main.MainScheduler;
import app.network.io.IoScheduler;
import feature.library.contract.LibraryView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LibraryPresenter implements DisposableMvpView {
  public LibraryView libraryView;
  /**
   * Collects every subscription started here: sign info, removal and shelf load.
   */
  public CompositeDisposable disposables;

  public LibraryPresenter(LibraryView libraryView) {
    this.libraryView = libraryView;
    disposables = new CompositeDisposable();
  }

  /**
   * When needShowDailySign is true, the dialog is shown whenever the request succeeds with code 0.
   * Failures are only logged.
   */
  public void checkDailySign(Boolean needShowDailySign) {

    Disposable disposable = ApiManager.getInstance().getApi()
        .getDailySignInfo()
        .compose(IoScheduler.getInstance().getScheduler())
        .subscribe(response -> onSignInfoLoaded(needShowDailySign, response),
            throwable -> LogUtils.d(throwable.getMessage()));
    disposables.add(disposable);
  }

  private void onSignInfoLoaded(Boolean needShowDailySign, HttpResponse response)
      throws Exception {
    if (response.getCode() == 0) {
      DailySignTaskInfo signTaskInfo = (DailySignTaskInfo) response.getData();
      // The last-shown timestamp is kept per user. A missing user id falls back to -1 and a
      // missing timestamp to 0, which is not today, so a first visit can show the dialog.
      int userId = SPUtils.getInstance().getInt("user_id", -1);
      boolean isToday = TimeUtils.isToday(
          SPUtils.getInstance().getLong("daily_check_show_" + userId, 0L));
      // Example: not forced, last shown yesterday and not yet signed today gives true, and the
      // dialog shows. The same case after signing gives false. This presenter only reads the
      // timestamp.
      if ((!isToday && !signTaskInfo.signedToday) || needShowDailySign) {

        libraryView.showDailySign(signTaskInfo);
      }
    }
  }

  @Override
  public void showLoading() {
    libraryView.showLoadingDialog();
  }

  public void reload() {
    loadLibraryData();

    checkDailySign(false);
  }

  /**
   * Each selected library id becomes one DelVOsBean. The set rules out duplicate ids, and an empty
   * set still sends a request with an empty list.
   */
  public void removeBooks(HashSet<Integer> selectedBook) {
    List<RemoveBean.DelVOsBean> beans = new ArrayList<RemoveBean.DelVOsBean>();
    Iterator<Integer> iterator = selectedBook.iterator();
    while (iterator.hasNext()) {
      RemoveBean.DelVOsBean removeBean = new RemoveBean.DelVOsBean();
      removeBean.setLibraryId(iterator.next());
      beans.add(removeBean);
    }

    RemoveBean removeBean = new RemoveBean();
    removeBean.setDelVOs(beans);

    Disposable disposable = ApiManager.getInstance().getApi()
        .removeBooks(removeBean)
        .compose(IoScheduler.getInstance().getScheduler())
        .subscribe(response -> onRemoveResponse(response),
            throwable -> libraryView.showMessage(R.string.txt_net_is_error));
    disposables.add(disposable);
  }

  private void onRemoveResponse(HttpResponse response) throws Exception {
    // Both 0 and 200 count as success. Any other code shows the server's message with its code.
    if (response.getCode() == 0 || response.getCode() == 200) {
      libraryView.onRemoveSuccess();
    } else {
      libraryView.showMessage(response.getMsg(), response.getCode());
    }
  }

  public final void loadLibraryData() {
    // Unlike the sign-info request, this one also composes the main scheduler. It delivers
    // LibraryData directly rather than an HttpResponse wrapper.
    Disposable disposable = ApiManager.getInstance().getApi()
        .getLibraryData()
        .compose(IoScheduler.getInstance().getScheduler())
        .compose(MainScheduler.getScheduler())
        .subscribe(libraryData -> onLibraryLoaded(libraryData),
            throwable -> onLibraryError(throwable));
    disposables.add(disposable);
  }

  @Override
  public void refresh() {
    reload();
  }

  private void onLibraryLoaded(LibraryData libraryData) throws Exception {
    libraryView.hideLoadingDialog();
    libraryView.onLoadSuccess(libraryData);
    libraryView.hideEmptyErrorView();
  }

  /**
   * Failures hide the loading dialog first, so it does not stay up behind the error view, and then
   * show the network error text.
   */
  private void onLibraryError(Throwable throwable) throws Exception {
    libraryView.hideLoadingDialog();
    libraryView.showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error), "1");
    LogUtils.d(throwable.getMessage());
  }

}
