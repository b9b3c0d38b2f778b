/*
 * Sets up the inbox screen: initView builds one list fragment and one tab title per push type,
 * links the tab indicator and the pager both ways, and wires the settings button; each resume asks
 * the presenter for the notification state, and checkNotifySetting shows or hides the bar.
 */
package com.teltavik.manga.page.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.landerel.lite.page.mine.mvp.InboxPresenter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import app.main.core.base.adapter.DiscoverPagerAdapter;
import app.main.core.base.adapter.OnTabClickListener;
import app.main.core.page.discover.adapter.DiscoverTabIndicatorAdapter;
import app.util.AppUtils;
import core.ui.mvp.page.mine.contract.IInboxPresenter;
import core.ui.mvp.page.mine.contract.InboxView;

/**
 * The inbox, opened from the discover tab: one message list per push type, and a bar that offers
 * the system's notification settings while notifications are off.
 */
public class InboxActivity extends BaseMvpActivity<IInboxPresenter> implements InboxView, OnTabClickListener {

    /** The push types the inbox lists (and the app syncs from notify/list), with their tab names. */
    public static final int[] PUSH_TYPES = {1, 2};
    /**
     * Read by the same index as PUSH_TYPES; initView loops over PUSH_TYPES.length, so this array
     * must be at least as long, and tab i, title i and page i all belong to type i.
     */
    private static final int[] TYPE_NAMES = {R.string.inbox_type_notifications, R.string.inbox_type_events};

    public View llNotifyOff;
    public ViewPager vpInbox;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_inbox);
    }

    @Override
    public IInboxPresenter createPresenter() {
        // Passes this activity, which implements InboxView, so the presenter's answers come back
        // through checkNotifySetting.
        return new InboxPresenter(this);
    }

    @Override
    public void initView() {
        llNotifyOff = findViewById(R.id.ll_notify_off);
        vpInbox = findViewById(R.id.vp_inbox);
        // The button opens the system's notification settings for this app.
        findViewById(R.id.tv_notify_on).setOnClickListener(v -> AppUtils.openNotificationSettings(this, getApplicationInfo()));
        List<String> names = new ArrayList<>();
        List<Fragment> lists = new ArrayList<>();
        for (int i = 0; i < PUSH_TYPES.length; i++) {
            names.add(getString(TYPE_NAMES[i]));
            lists.add(InboxMessageFragment.newInstance(PUSH_TYPES[i]));
        }
        MagicIndicator indicator = findViewById(R.id.indicator_inbox);
        CommonNavigator navigator = new CommonNavigator(this);
        // The indicator adapter gets this activity as its OnTabClickListener, so a tapped title
        // reaches onTabClick.
        navigator.setAdapter(new DiscoverTabIndicatorAdapter(names, this));
        indicator.setNavigator(navigator);
        vpInbox.setAdapter(new DiscoverPagerAdapter(getSupportFragmentManager(), lists));
        // bind keeps the indicator following the pager when the user swipes, while onTabClick
        // covers the other direction.
        ViewPagerHelper.bind(indicator, vpInbox);
    }

    /** The setting is read again on each return, e.g. from the system's settings. */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.checkNotifySetting(this);
    }

    @Override
    public void checkNotifySetting(boolean isOpen) {
        // The bar is visible only while notifications are off.
        llNotifyOff.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTabClick(View v, int position) {
        // The tab index equals the page index because names and pages were added in the same loop.
        vpInbox.setCurrentItem(position);
    }
}
