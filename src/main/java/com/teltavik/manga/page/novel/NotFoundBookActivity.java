/*
 * Shows a horizontal row of recommended books. initView attaches the adapter, initData asks the
 * presenter for recommendations for the intent's "book_id", and loadRecommendSuccess fills the
 * row. The row's title shows only when there are books.
 */
package com.teltavik.manga.page.novel;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.page.novel.mvp.NotFoundBookPresenter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.page.novel.adapter.BookRecommendAdapter;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import java.util.List;

import app.databinding.layout.ActivityNotFoundBookBinding;
import common.ui.mvp.page.novel.contract.INotFoundBookPresenter;
import common.ui.mvp.page.novel.contract.INotFoundBookView;

/**
 * The screen of a book that was taken down (opened by BookDetailActivity with "book_id"): says so
 * and offers other books through NotFoundBookPresenter.
 */
public class NotFoundBookActivity extends BaseMvpActivity<INotFoundBookPresenter> implements INotFoundBookView {

    public ActivityNotFoundBookBinding binding;
    /**
     * Built with the activity, so the adapter already exists when initView attaches it.
     */
    private final BookRecommendAdapter recommendAdapter = new BookRecommendAdapter();

    @Override
    public INotFoundBookPresenter createPresenter() {
        return new NotFoundBookPresenter(this);
    }

    @Override
    public void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_not_found_book);
    }

    @Override
    public void initView() {
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvRecommend.setAdapter(recommendAdapter);
    }

    @Override
    public void initData() {
        // A missing extra gives id 0, sent as the string "0".
        mPresenter.loadRecommend(String.valueOf(getIntent().getIntExtra("book_id", 0)));
    }

    @Override
    public void loadRecommendSuccess(List<BookRecommendBean> books) {
        // The title is hidden for a null or empty list; setList below receives the list either
        // way.
        binding.tvRecommendTitle.setVisibility(books == null || books.isEmpty() ? View.GONE : View.VISIBLE);
        recommendAdapter.setList(books);
    }
}
