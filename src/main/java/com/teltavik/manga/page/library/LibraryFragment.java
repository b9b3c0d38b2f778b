package com.teltavik.manga.page.library;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.library.adapter.LibraryAdapter;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.mvp.LibraryPresenter;
import com.teltavik.manga.page.library.widget.nestrecycler.NestedRecyclerView;
import com.teltavik.manga.page.novel.BookDetailActivity;

import app.config.ApiConstants;
import app.library.event.LibraryEditEvent;
import app.util.ActivityJumper;
import app.util.AppState;
import app.util.SpUtils;
import feature.library.contract.LibraryView;

import org.greenrobot.eventbus.EventBus;

/**
 * The Library tab: the user's shelf books in a grid, reloaded each time the tab shows, and the
 * guessed books below them (PreferenceBookFragment). A tap opens a book; a long
 * press starts edit mode, where books are picked and removed; the main screen hides its tab bar
 * and hands the back key here while editing. Views and clicks are bound by
 * LibraryFragment_ViewBinding.
 */
public class LibraryFragment extends BaseMvpFragment<LibraryPresenter> implements LibraryView {

    View llContent;
    ConstraintLayout clShelfTop;
    ConstraintLayout clShelfEdit;
    FrameLayout flWelfare;
    SVGAImageView mSvgaImage;
    ImageView mIvWelfare;
    TextView tvCancel;
    TextView tvRemove;
    LinearLayout clRemove;
    TextView tvSelectAll;
    SmartRefreshLayout refreshLayout;
    NestedRecyclerView rvList;
    EmptyErrorView emptyErrorView;

    /** The type of book/library/recommend that the library's guessed books are. */
    public static final int GUESS_TYPE = 1;

    public LibraryAdapter libraryAdapter;
    public PreferenceBookFragment guessFragment;
    public boolean editing;

    @Override
    public LibraryPresenter createPresenter() {
        return new LibraryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    public void initView(View root) {
        libraryAdapter = new LibraryAdapter();
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvList.setAdapter(libraryAdapter);
        libraryAdapter.setOnItemClickListener((adapter, view, position) -> onBookClick(position));
        libraryAdapter.setOnItemLongClickListener((adapter, view, position) -> onBookLongClick(position));

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            presenter.refresh();
            guessFragment.refreshData();
        });
        guessFragment = PreferenceBookFragment.newInstance(GUESS_TYPE).setRefreshListener(new PreferenceBookFragment.OnRefreshListener() {
            @Override
            public void onRefreshStart() {
            }

            @Override
            public void onRefreshFinish() {
                refreshLayout.finishRefresh();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.fl_guess, guessFragment).commit();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (!editing) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadSuccess(LibraryData libraryData) {
        refreshLayout.finishRefresh();
        libraryAdapter.setList(libraryData.getItems());
    }

    @Override
    public void onRemoveSuccess() {
        setEditing(false);
        presenter.loadLibraryData();
    }

    /**
     * Puts the sign-in panel at the head of the list, one cell per day, and remembers that it was
     * shown today for this user; LibraryPresenter then shows it again only when forced.
     */
    @Override
    public void showDailySign(DailySignTaskInfo signTaskInfo) {
        SpUtils.put("daily_check_show_" + SpUtils.getInt("user_id", -1), System.currentTimeMillis());
        View signView = getLayoutInflater().inflate(R.layout.layout_daily_sign, rvList, false);
        TextView tvSignDays = signView.findViewById(R.id.tv_sign_days);
        tvSignDays.setText(getString(R.string.daily_sign_days, signTaskInfo.getSignDays()));
        LinearLayout llSignDays = signView.findViewById(R.id.ll_sign_days);
        for (DailySignTaskInfo.ItemsBean item : signTaskInfo.getItems()) {
            View dayView = getLayoutInflater().inflate(R.layout.layout_daily_item_info, llSignDays, false);
            TextView tvAward = dayView.findViewById(R.id.tv_sign_award);
            tvAward.setText(getString(R.string.daily_sign_award, item.getAward()));
            TextView tvDay = dayView.findViewById(R.id.tv_sign_day);
            tvDay.setText(getString(R.string.daily_sign_day, item.getDay()));
            // Days already signed are dimmed.
            dayView.setAlpha(item.isSigned() ? 0.5f : 1f);
            llSignDays.addView(dayView);
        }
        libraryAdapter.setHeaderView(signView);
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        refreshLayout.finishRefresh();
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(content, type);
        emptyErrorView.getBtnAction().setOnClickListener(view -> presenter.refresh());
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    /**
     * The main screen asks here first while edit mode holds the back key.
     */
    public boolean onBackPressed() {
        if (editing) {
            setEditing(false);
            return true;
        }
        return false;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        clShelfTop.setVisibility(editing ? View.GONE : View.VISIBLE);
        clShelfEdit.setVisibility(editing ? View.VISIBLE : View.GONE);
        clRemove.setVisibility(editing ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableRefresh(!editing);
        libraryAdapter.setEditing(editing);
        EventBus.getDefault().postSticky(new LibraryEditEvent(editing));
        AppState.setBackIntercepting(editing);
    }

    private void onBookClick(int position) {
        if (editing) {
            libraryAdapter.toggleSelected(position);
        } else {
            BookDetailActivity.start(getContext(), libraryAdapter.getItem(position).getBookId());
        }
    }

    private boolean onBookLongClick(int position) {
        if (!editing) {
            setEditing(true);
            libraryAdapter.toggleSelected(position);
        }
        return true;
    }

    void onWelfare() {
        if (ActivityJumper.isLoginNeeded()) {
            return;
        }
        ActivityJumper.openUrl(getContext(), ApiConstants.h5BaseUrl + "#/welfarePage?hideNav=1");
    }

    void onCancelClick(View view) {
        setEditing(false);
    }

    void onRemoveClick(View view) {
        presenter.removeBooks(libraryAdapter.selectedIds);
    }

    void onSelectAllClick(View view) {
        libraryAdapter.selectAll();
    }

    /**
     * Search and reading history open screens that are not in the app yet.
     */
    void onSearchClick(View view) {
    }

    void onHistoryClick(View view) {
    }
}
