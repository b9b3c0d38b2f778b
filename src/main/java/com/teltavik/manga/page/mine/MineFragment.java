/*
 * Shows the account and banners: initView builds the views and starts the presenter once, each
 * resume asks for the account, and the presenter answers through showAccount,
 * refreshDiscoverBanner or the empty/error view, whose button retries the account.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.widget.DiscoverIndexBannerView;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.mvp.MinePresenter;

import java.util.List;

import app.module.main.page.mine.contract.IMinePresenter;
import app.module.main.page.mine.contract.IMineView;

/**
 * The Mine tab: the user's name, id and coins from account/profile, fetched each time the tab
 * shows, and the discover banners below them, loaded once when the tab is made.
 */
public class MineFragment extends BaseMvpFragment<IMinePresenter> implements IMineView {

    public TextView tvName;
    public TextView tvUserId;
    public TextView tvCoins;
    public EmptyErrorView emptyErrorView;
    public DiscoverIndexBannerView bannerView;

    @Override
    public IMinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View root) {
        tvName = root.findViewById(R.id.tv_name);
        tvUserId = root.findViewById(R.id.tv_user_id);
        tvCoins = root.findViewById(R.id.tv_coins);
        emptyErrorView = root.findViewById(R.id.empty_error_view);
        // Made in code, hidden and appended at the end of ll_account, so it takes no space until
        // banners arrive.
        bannerView = new DiscoverIndexBannerView(requireContext());
        bannerView.setVisibility(View.GONE);
        ((LinearLayout) root.findViewById(R.id.ll_account)).addView(bannerView);
        // Only here, not on resume, so banners load once per view creation while the account
        // reloads on every resume.
        presenter.onStart();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Asked again on every resume, so account changes made on other screens show when the tab
        // returns.
        presenter.loadAccount();
    }

    @Override
    public void showAccount(AccountBean account) {
        // A successful load hides any earlier error view before filling the texts.
        hideEmptyErrorView();
        tvName.setText(account.getNickname());
        // The user id and coins go through the format strings mine_user_id and mine_coins, each
        // taking one argument.
        tvUserId.setText(getString(R.string.mine_user_id, account.getUserId()));
        tvCoins.setText(getString(R.string.mine_coins, account.getCoin()));
    }

    /**
     * Shows the banners as the discover tab does: hidden while there are none.
     */
    @Override
    public void refreshDiscoverBanner(List<DiscoverBannerBean> banners) {
        // Null and an empty list both hide the view; setData is called only with a non-empty list.
        boolean shown = banners != null && !banners.isEmpty();
        bannerView.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            bannerView.setData(banners);
        }
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(content, type);
        // The retry button reloads only the account, not the banners; the listener is set again on
        // each call, replacing the previous one.
        emptyErrorView.getBtnAction().setOnClickListener(view -> presenter.loadAccount());
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Null until initView has run.
        return emptyErrorView;
    }
}
