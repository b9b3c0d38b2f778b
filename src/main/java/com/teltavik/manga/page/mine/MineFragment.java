package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.mvp.MinePresenter;

import java.util.List;

import app.module.main.page.mine.contract.IMinePresenter;
import app.module.main.page.mine.contract.IMineView;

/**
 * The Mine tab: the user's name, id and coins from account/profile, fetched each time the tab
 * shows.
 */
public class MineFragment extends BaseMvpFragment<IMinePresenter> implements IMineView {

    public TextView tvName;
    public TextView tvUserId;
    public TextView tvCoins;
    public EmptyErrorView emptyErrorView;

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
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        presenter.loadAccount();
    }

    @Override
    public void showAccount(AccountBean account) {
        hideEmptyErrorView();
        tvName.setText(account.getNickname());
        tvUserId.setText(getString(R.string.mine_user_id, account.getUserId()));
        tvCoins.setText(getString(R.string.mine_coins, account.getCoin()));
    }

    /**
     * The banners come from the presenter's onStart, which this tab does not call.
     */
    @Override
    public void refreshDiscoverBanner(List<DiscoverBannerBean> banners) {
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(content, type);
        emptyErrorView.getBtnAction().setOnClickListener(view -> presenter.loadAccount());
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }
}
