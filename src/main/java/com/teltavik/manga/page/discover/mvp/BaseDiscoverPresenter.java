/*
 * Loads the discover page in two stages: one request for the column list with its banners, then
 * one detail request per column. mColumns acts as a countdown of outstanding detail requests. Each
 * detail reply removes one entry, whether it succeeded or failed, and the view is told loading has
 * finished when the list is empty. Every subscription is added to mDisposables from
 * BasePresenterImp.
 */
package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.base.network.response.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.main.core.page.discover.contract.DiscoverIndexPresenter;
import app.main.core.page.discover.contract.DiscoverIndexView;
import com.blankj.utilcode.util.LogUtils;

public class BaseDiscoverPresenter extends BasePresenterImp<DiscoverIndexView> implements DiscoverIndexPresenter {

    public int columnId = -1;

    public List<DiscoverColumnBean.Column> mColumns;

    public BaseDiscoverPresenter(DiscoverIndexView view, int col) {
        super(view);
        columnId = col;
        mColumns = new ArrayList<>(1);
    }

    @Override
    public void refreshData() {
        // Cleared before requesting, so entries left from an earlier refresh are not counted
        // again.
        mColumns.clear();

        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .getDiscoverColumns(String.valueOf(columnId))
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(response -> handleColumnsResponse(response), error -> handleColumnsError(error));
        mDisposables.add(disposable);
    }

    /**
     * 加载栏目数据
     */
    private void handleColumnsResponse(HttpResponse response) throws Exception {
        // Only code 0 counts as success; any other code ends in showNetworkError, the same as a
        // subscription error.
        if (response.getCode() == 0) {
            try {
                mView.hideLoadingDialog();

                // Any exception inside this try, such as a ClassCastException when data has
                // another type, is caught and shown as a network error.
                DiscoverColumnBean columnBean = (DiscoverColumnBean) response.getData();

                List<DiscoverBannerBean> bannerBeans = columnBean.getBanners();
                mView.showBanners(bannerBeans);
                mView.showColumns(columnBean.getList());

                // With no columns or only one, no detail requests are sent and loading ends here.
                // For example, a list of 3 is stored, 3 detail requests are fired, and
                // finishLoading waits for 3 replies.
                if (columnBean.getList() == null || columnBean.getList().size() <= 1) {
                    mView.finishLoading();
                } else {
                    // Assigned before any detail request is sent, so every reply finds an entry to
                    // remove.
                    mColumns = columnBean.getList();
                    for (DiscoverColumnBean.Column column : columnBean.getList()) {
                        loadColumnDetails(column);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mView.showNetworkError();
            }
        } else {
            mView.showNetworkError();
        }
    }

    private void handleColumnsError(Throwable error) throws Exception {
        mView.showNetworkError();
    }

    /**
     * Requests one column's details by its homepage and place codes. Each call consumes one
     * mColumns entry when its reply arrives, and it adds nothing to the list.
     */
    public final void loadColumnDetails(DiscoverColumnBean.Column column) {

        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .queryColumnDetails(column.getHomepageCode(), column.getPlaceCode())
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(response -> handleDetailsResponse(response), e -> {
                    String errorMsg = "queryColumnDetailsById errorMsg = " + e.getMessage();
                    LogUtils.e("BaseChildDiscover", errorMsg);
                    // A failed column counts as returned too, so the view still hears the end.
                    mColumns.remove(0);
                    if ( mColumns.size() <= 0 ) {
                        mView.finishLoading();
                    }
                });
        mDisposables.add(disposable);
    }

    private void handleDetailsResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            DiscoverColumnBean.ColumnDetails details = (DiscoverColumnBean.ColumnDetails) response.getData();
            String message = "queryColumnDetailsById: 获取栏目详情数据 " + details.getName() + " " +
                (details.getBookInfoItems() == null ? 0 : details.getBookInfoItems().size()) + " PlaceCode" + details.getPlaceCode();

            // A non-zero code skips the update but still counts toward the countdown below.
            mView.updateColumn(details);
        }

        // 每个栏目详情请求返回后移除一项，全部返回后通知视图
        mColumns.remove(0);
        if ( mColumns.size() <= 0 ) {
            mView.finishLoading();
        }
    }
}
