package com.landerel.lite.page.discover.mvp;

import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.DiscoverBannerBean;
import com.landerel.lite.model.DiscoverColumnBean;
import com.landerel.lite.model.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import network.ApiClient;
import network.rx.RxSchedulers;

import common.ui.core.discover.mvp.contract.IBaseDiscoverPresenter;
import common.ui.core.discover.mvp.contract.IBaseDiscoverView;
import common.tools.base.util.JsonUtils;
import common.tools.base.util.LogUtils;

public class BaseDiscoverPresenter extends BasePresenterImp<IBaseDiscoverView> implements IBaseDiscoverPresenter {

    public int columnId = -1;

    public List<DiscoverColumnBean.Column> mColumns;

    public BaseDiscoverPresenter(IBaseDiscoverView view, int col) {
        super(view);
        columnId = col;
        mColumns = new ArrayList<>(1);
    }

    @Override
    public void requestData() {
        mColumns.clear();

        Disposable disposable = ApiClient.getInstance()
                .getService()
                .getDiscoverColumns(String.valueOf(columnId))
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(response -> handleColumnsResponse(response), error -> handleColumnsError(error));
        mDisposables.add(disposable);
    }

    /**
     * 加载栏目数据
     */
    private void handleColumnsResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            try {
                mView.hideLoadingDialog();

                DiscoverColumnBean columnBean = (DiscoverColumnBean) response.getData();
                String message = "requestData: " + JsonUtils.toJson(columnBean);

                List<DiscoverBannerBean> bannerBeans = columnBean.getBanners();
                mView.showBanners(bannerBeans);
                mView.showColumns(columnBean.getList());

                if (columnBean.getList() == null || columnBean.getList().size() <= 1) {
                    mView.onNoColumnDetails();
                } else {
                    mColumns = columnBean.getList();
                    for (DiscoverColumnBean.Column column : columnBean.getList()) {
                        loadColumnDetails(column);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mView.showLoadError();
        }
    }

    private void handleColumnsError(Throwable error) throws Exception {
        mView.showLoadError();
    }

    public final void loadColumnDetails(DiscoverColumnBean.Column column) {
        String message = "queryColumnDetailsById: 查询该栏目下对应的列表 = " + JsonUtils.toJson(column);

        ApiClient.getInstance()
                .getService()
                .queryColumnDetails(column.getHomepageCode(), column.getPlaceCode())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(response -> handleDetailsResponse(response), e -> {
                    String errorMsg = "queryColumnDetailsById errorMsg = " + e.getMessage();
                    LogUtils.log("BaseChildDiscover", errorMsg);
                });
    }

    private void handleDetailsResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            DiscoverColumnBean.ColumnDetails details = (DiscoverColumnBean.ColumnDetails) response.getData();
            String message = "queryColumnDetailsById: 获取栏目详情数据 " + details.getName() + " " +
                (details.getBookInfoItems() == null ? 0 : details.getBookInfoItems().size()) + " PlaceCode" + details.getPlaceCode();

            mView.showColumnDetails(details);
        }

        // 每个栏目详情请求返回后移除一项，全部返回后通知视图
        mColumns.remove(0);
        if ( mColumns.size() <= 0 ) {
            mView.onAllColumnDetailsLoaded();
        }
    }
}
