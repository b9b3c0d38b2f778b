/*
 * Builds its tabs only after the presenter delivers the genres: onLoadSuccess stores them in tags,
 * makes one page per genre and names each tab. selectTab may arrive earlier; it then parks the
 * request in pendingTab, and onLoadSuccess replays it. A failed load shows the empty/error view,
 * whose button shows the loading dialog and asks the presenter for the tabs again.
 */
package com.teltavik.manga.page.genres;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.genres.mvp.GenresTabPresenter;

import com.app.ui.contract.genres.mvp.GenresTabView;
import com.app.ui.contract.genres.mvp.IGenresTabPresenter;

import java.util.ArrayList;
import java.util.List;

import app.main.core.base.adapter.DiscoverPagerAdapter;

/**
 * The Genres tab: one tab and one book list page (GenresIndexFragment) per genre that
 * categoryTag/index returns. The presenter loads the genres when the fragment is created.
 */
public class GenresTabFragment extends BaseMvpFragment<IGenresTabPresenter> implements GenresTabView {

    public TabLayout tlGenres;
    public ViewPager vpGenres;
    public EmptyErrorView emptyErrorView;

    /**
     * Null until the first onLoadSuccess; selectTab treats null as not loaded yet.
     */
    public List<GenresTagBean> tags;
    /**
     * A genre asked for by selectTab before the genres arrived; it is selected once they do.
     */
    public Object pendingTab;

    @Override
    public IGenresTabPresenter createPresenter() {
        return new GenresTabPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres_tab;
    }

    @Override
    public void initView(View root) {
        tlGenres = root.findViewById(R.id.tl_genres);
        vpGenres = root.findViewById(R.id.vp_genres);
        emptyErrorView = root.findViewById(R.id.empty_error_view);
    }

    @Override
    public void onLoadSuccess(List<GenresTagBean> tags) {
        this.tags = tags;
        List<Fragment> fragments = new ArrayList<>();
        for (GenresTagBean tag : tags) {
            fragments.add(GenresIndexFragment.newInstance(tag.getCid(), tag.getType()));
        }
        // Uses the child fragment manager because the genre pages live inside this fragment.
        vpGenres.setAdapter(new DiscoverPagerAdapter(getChildFragmentManager(), fragments));
        tlGenres.setupWithViewPager(vpGenres);
        // The texts are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter.
        for (int i = 0; i < tags.size(); i++) {
            tlGenres.getTabAt(i).setText(tags.get(i).getName());
        }
        if (pendingTab != null) {
            selectTab(pendingTab);
        }
    }

    /**
     * Shows the genre that data names, by its name or its category id.
     */
    public void selectTab(Object data) {
        if (tags == null) {
            pendingTab = data;
            return;
        }
        // Cleared before matching, so a parked request is used at most once, even when nothing
        // matches.
        pendingTab = null;
        // Both forms are compared as strings: romance matches a tag named Romance, and the number
        // 12 matches a tag whose cid is 12. The first match wins, and no match leaves the page as
        // it is.
        String name = String.valueOf(data);
        for (int i = 0; i < tags.size(); i++) {
            GenresTagBean tag = tags.get(i);
            if (name.equalsIgnoreCase(tag.getName()) || name.equals(String.valueOf(tag.getCid()))) {
                vpGenres.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    public void onFeedbackSuccess() {
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(content, type);
        emptyErrorView.getBtnAction().setOnClickListener(view -> retryLoad());
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    private void retryLoad() {
        showLoadingDialog();
        presenter.loadTabs();
    }
}
