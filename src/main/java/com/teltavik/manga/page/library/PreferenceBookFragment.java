/*
 * Shows a list of suggested books for one category, fetched from the server, and opens a book's
 * detail page when an item is tapped. The category arrives as the "type" argument from newInstance
 * and is read into a field when the view is set up. Two request paths share one adapter. loadData
 * runs on setup, on each resume and on retry, and reports failures through the empty/error view.
 * refreshData is reported to a parent through OnRefreshListener, signalling start and finish but
 * only logging failures. On success (code 0) both paths replace the whole adapter list.
 */
package com.teltavik.manga.page.library;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.MyBaseFragment;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.library.bean.GuessData;
import com.teltavik.manga.page.library.widget.nestrecycler.manager.NestedLinearLayoutManager;
import com.teltavik.manga.page.novel.BookDetailActivity;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.network.ApiManager;
import app.util.ActivityJumper;
import feature.library.adapter.GuessAdapter;

import app.network.io.IoScheduler;
import com.teltavik.manga.base.utils.rx.RxUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import feature.events.guess.GuessRefreshEvent;

public class PreferenceBookFragment extends MyBaseFragment  {
    /**
     * Category id sent to getGuessBooks. Zero is treated as not yet read, so the request methods
     * reload it from the arguments.
     */
    public int type;


    public GuessAdapter guessAdapter = new GuessAdapter(new ArrayList<>());
    /**
     * Optional. When it is null, refreshData and its callbacks notify nobody.
     */
    public OnRefreshListener listener;

    /**
     * The category is stored in the arguments bundle rather than a field, so it survives the
     * system recreating the fragment.
     */
    public static PreferenceBookFragment newInstance(int type) {
        PreferenceBookFragment fragment = new PreferenceBookFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Looked up manually in initView rather than bound, and exposed through getGuessRecycler.
     */
    public RecyclerView guessRecycler;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preference_books;
    }

    @Override
    public void initView(View root) {
        guessRecycler = root.findViewById(R.id.rv_guess);
        // getArguments() must be non-null here, which holds when the fragment was built through
        // newInstance.
        type = getArguments().getInt("type");

        LinearLayoutManager layoutManager = new NestedLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.isAutoMeasureEnabled();

        guessRecycler.setLayoutManager(layoutManager);
        guessRecycler.setHasFixedSize(true);
        guessRecycler.setNestedScrollingEnabled(false);
        // Guards against the adapter field having been cleared. Normally it already holds the
        // instance created with the fragment.
        if (guessAdapter == null)
            guessAdapter = new GuessAdapter(new ArrayList<>());
        guessRecycler.setAdapter(guessAdapter);

        // Item taps go to onGuessItemClick, which reads the clicked bean from the adapter's own
        // data.
        guessAdapter.setOnItemClickListener((adapter, view, position) -> onGuessItemClick(adapter,view,position) );

        // Loads as soon as the view is set up. onFragmentResume loads again, so each resume
        // re-fetches the list.
        loadData();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        loadData();
    }


    public final void loadData() {
        LogUtils.d("PreferenceBookFragment", "getData First");
        if (type==0)
            type = getArguments().getInt("type");

        LogUtils.w("PreferenceBookFragment", "getData type = " +type + " mGuessAdapter = "+guessAdapter);


        // The subscription is tied to this fragment's lifecycle through RxUtils, and the
        // IoScheduler composer decides the threads. Success and failure go to onGuessDataLoaded
        // and onGuessError.
        ApiManager.getInstance().getApi().getGuessBooks(type).compose(IoScheduler.getInstance().getScheduler())
                .as(RxUtils.bindLifecycle(this))
                .subscribe(response -> onGuessDataLoaded(response),
                        throwable -> onGuessError(throwable));
    }

    public RecyclerView getGuessRecycler() {
        return guessRecycler;
    }

    /**
     * 更新数据
     */
    public void refreshData() {
        // Start is signalled before the request is made. onRefreshResponse and onRefreshError each
        // signal finish, so once the request completes every start is paired with one finish.
        if (listener != null)
            listener.onRefreshStart();
        if (type==0)
            type = getArguments().getInt("type");

        LogUtils.w("PreferenceBookFragment", "refresh type = " +type + " mGuessAdapter = "+guessAdapter);

        ApiManager.getInstance().getApi().getGuessBooks(type).compose(IoScheduler.getInstance().getScheduler())
                .as(RxUtils.bindLifecycle(this))
                .subscribe(response -> onRefreshResponse(response),
                        throwable -> onRefreshError(throwable));
    }

    public void hideEmptyErrorView() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.GONE);
        }
    }


    /**
     * 获取数据的回调
     */
    private void onGuessDataLoaded(HttpResponse response) throws Exception {
        // The error view is hidden before the code is checked, so a non-zero code shows it again
        // right after.
        hideEmptyErrorView();
        // Code 0 is success. The data is cast to GuessData and its items replace the adapter list
        // wholesale; for example, a response with 3 items leaves exactly 3 rows.
        if (response.getCode() == 0) {
            LogUtils.d("PreferenceBookFragment getData :: " + ((GuessData) response.getData()).getItems().size());
            if (guessAdapter!=null)
                guessAdapter.setList(((GuessData) response.getData()).getItems());
            else {
                LogUtils.e("PreferenceBookFragment", "getData:: mGuessAdapter is null...");
            }

        } else {
            // Any other code shows the same network error message as a transport failure, with "1"
            // passed through as the view type.
            showEmptyErrorView(getActivity().getString(R.string.txt_net_is_error), "1");
        }
    }


    private void onGuessError(Throwable throwable) throws Exception {
        if (throwable != null)
            LogUtils.e("PreferenceBookFragment", "getData :: throwable" + throwable.getMessage());
        // The error view is shown even when throwable is null, and the retry button it wires calls
        // loadData.
        showEmptyErrorView(getActivity().getString(R.string.txt_net_is_error), "1");

    }

    /**
     * 刷新数据
     */
    private void onRefreshResponse(HttpResponse response) throws Exception {
        if (listener != null)
            listener.onRefreshFinish();

        // Unlike the load path, a non-zero code here leaves the current list and the error view
        // untouched and is only logged.
        if (response.getCode() == 0) {
            if (guessAdapter !=null)
                guessAdapter.setList(((GuessData) response.getData()).getItems());
            else
                LogUtils.e("PreferenceBookFragment", "mGuessAdapter is null...");

        } else
            LogUtils.e("PreferenceBookFragment", "mGuessAdapter errorCode = "+response.getCode());

    }


    private void onRefreshError(Throwable throwable) throws Exception {
        if (throwable != null)
            LogUtils.e("PreferenceBookFragment", "refresh :: throwable" + throwable.getMessage());
        if (listener != null)
            listener.onRefreshFinish();
    }

    /**
     * 书籍列表点击事件
     */
    private void onGuessItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, so it must come from this adapter's click
        // callback.
        GuessData.ItemsBean bean = (GuessData.ItemsBean) adapter.getData().get(position);
        if (bean != null) {
            Bundle bundle = new Bundle();
            // The detail screen receives the book only as an int under "book_id".
            bundle.putInt("book_id",bean.getBookId());
            // 跳转到详情头
            ActivityJumper.start(getActivity(), BookDetailActivity.class,bundle);
        }
    }


    /**
     * Emply & Error
     */
    public void showEmptyErrorView(String message, String type) {
        // Does nothing while the view binding is absent. The retry listener is set again on each
        // call, replacing the previous one rather than adding another. The type parameter shadows
        // the field and is forwarded unchanged.
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setShowActionText();
            emptyErrorView.setActionText(R.string.refresh);
            emptyErrorView.setEmptyImageResource(R.drawable.ic_network_error);
            emptyErrorView.showEmptyView(message, type);
            emptyErrorView.getBtnAction().setOnClickListener(view -> onRetryClick(view));
        }
    }

    private void onRetryClick(View view) {
            loadData();
    }


    @Override
    public boolean usesEventBus() {
        return true;
    }

    // The refresh flag is read but not acted upon.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGuessRefreshEvent(GuessRefreshEvent event) {
        boolean needRefresh = event.needRefresh;
    }


    public interface OnRefreshListener {
        void onRefreshStart();

        void onRefreshFinish();
    }

    /**
     * Returns this so the listener can be attached in the same expression as newInstance.
     */
    public PreferenceBookFragment setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

}
