/*
 * Loads a book list for one homepageCode and placeCode in pages of pageSize, using two cursors:
 * the last book's id and an offset returned by the server. refreshData resets both cursors and
 * requests the first page. loadMoreData sends the cursors saved from the previous reply. Each
 * success handler passes the items to the view, then stores the new offset and last bookId.
 */
package com.teltavik.manga.page.discover.mvp;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import app.network.transformer.ResponseTransformer;
import app.network.ApiManager;
import app.network.io.IoScheduler;

import common.ui.core.discover.mvp.contract.IDiscoverListPresenter;
import common.ui.core.discover.mvp.contract.IDiscoverListView;

/**
 * 主页码下搭配分页数据列表加载
 */
public class DiscoverListPresenter implements IDiscoverListPresenter {

    public IDiscoverListView view;

    // 上一页中的最后一本书籍ID
    public int lastBookId = 0;

    // 主页码ID
    public int homepageCode = 0;

    // 偏移量
    public Double offset = null;

    // 每页条数
    public int pageSize = 30;

    public Disposable disposable;

    public int placeCode = 0;

    public DiscoverListPresenter(IDiscoverListView view, int homepageCode, int placeCode) {
        this.view = view;
        this.homepageCode = homepageCode;
        this.placeCode = placeCode;
    }


    @Override
    public void refreshData() {
        lastBookId = 0;
        offset = null;
        Map<String,String> map = new HashMap<>(4);
        map.put("bookId",String.valueOf(lastBookId));
        map.put("homepageCode",String.valueOf(homepageCode));
        map.put("limit",String.valueOf(pageSize));
        map.put("placeCode",String.valueOf(placeCode));
        // offset was set to null just above, so this branch always runs and the first page never
        // carries an offset value.
        if (offset == null){
            map.put("offset","");
        }
       // 首页推荐列表每次加载一页数据
       disposable = ApiManager.getInstance().getService()
           .getDiscoverList(map)
           .compose(ResponseTransformer.handleResult())
           .compose(IoScheduler.getInstance().applySchedulers())
           .subscribe(info -> onRefreshLoaded(info), e -> onRefreshError(e));
    }

    @Override
    public void loadMoreData() {
        Map<String,String> map = new HashMap<>(4);
        map.put("bookId",String.valueOf(lastBookId));
        map.put("homepageCode",String.valueOf(homepageCode));
        map.put("limit",String.valueOf(pageSize));
        map.put("placeCode",String.valueOf(placeCode));
        if (offset == null){
            map.put("offset","");
        }else {
            // String.valueOf on a Double gives its decimal form, so an offset of 30 is sent as
            // 30.0.
            map.put("offset",String.valueOf(offset));
        }
        disposable = ApiManager.getInstance().getService()
            .getDiscoverList(map)
            .compose(ResponseTransformer.handleResult())
            .compose(IoScheduler.getInstance().applySchedulers())
            .subscribe(info -> onLoadMoreLoaded(info), e -> onLoadMoreError(e));
    }

    private void onRefreshLoaded(ColumnBookInfo info) throws Exception {

        // The more-data flag compares the item count with 10, independent of pageSize: 12 items
        // gives true, 9 gives false.
        view.onRefreshSuccess(info.getBookInfoItems(), info.getBookInfoItems().size() >= 10);

        // offset is stored even when the reply has no items. lastBookId is then kept from the
        // previous page.
        offset = info.getOffset();
        if (info.getBookInfoItems().size() > 0) {
            // The last item's bookId becomes the next cursor, narrowed to int by the cast.
            lastBookId = (int) info.getBookInfoItems().get(info.getBookInfoItems().size() - 1).getBookId();
        }
    }

    private void onRefreshError(Throwable e) throws Exception {

        String emptyInfo = "";

        view.showEmptyErrorView(emptyInfo, "1");
    }

    private void onLoadMoreLoaded(ColumnBookInfo info) throws Exception {
        view.onLoadMoreSuccess(info.getBookInfoItems(), info.getBookInfoItems().size() >= 10);

        offset = info.getOffset();
        if (info.getBookInfoItems().size() > 0) {
            lastBookId = (int) info.getBookInfoItems().get(info.getBookInfoItems().size() - 1).getBookId();
        }
    }

    private void onLoadMoreError(Throwable e) throws Exception {

        String emptyInfo = "";

        view.showEmptyErrorView(emptyInfo, "1");
    }
}
