/*
 * Hosts the discover screen: a tab bar and a ViewPager with one DiscoverIndexFragment per tab, an
 * inbox button with an unread red dot, and a repeating treasure-chest animation. Each resume
 * either loads the tab names or loads push messages, depending on the stored push type, and always
 * refreshes the unread count. The chest loop runs on treasureHandler, where treasureTask and
 * welfareTask schedule each other while the welfare frame is visible. onFragmentStop clears the
 * handler to end the loop, and the paused flag decides whether a resume restarts it.
 */
package com.teltavik.manga.page.discover;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.mvp.DiscoverTabPresenter;
import com.teltavik.manga.page.mine.InboxActivity;
import com.teltavik.manga.page.search.SearchActivity;
import com.opensource.svgaplayer.SVGAImageView;

import app.main.core.base.adapter.DiscoverPagerAdapter;
import app.main.core.base.adapter.OnTabClickListener;
import app.analytics.EventTracker;
import app.config.ApiConstants;
import app.util.ActivityJumper;
import app.util.ResourceStrings;
import app.util.SpUtils;
import app.main.core.base.util.WelfareAnimator;
import app.mvp.ErrorViewHelper;
import app.main.core.page.discover.adapter.DiscoverTabIndicatorAdapter;
import app.main.core.page.discover.contract.DiscoverTabBasePresenter;
import app.main.core.page.discover.contract.DiscoverTabView;
import app.main.core.page.message.event.PushMessageEvent;
import event.NotifyListUpdatedEvent;
import storage.MessageIdCache;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverTabFragment extends BaseMvpFragment<DiscoverTabBasePresenter> implements DiscoverTabView, OnTabClickListener {

    @BindView(R.id.indicator_discover)
    public MagicIndicator mIndicator;
    @BindView(R.id.vp_container)
    public ViewPager mVpContainer;

    @BindView(R.id.v_inbox_red_dot)
    public View vInboxRedDot;

    @BindView(R.id.iv_welfare)
    public ImageView mIvWelfare;
    @BindView(R.id.fl_welfare)
    public FrameLayout flWelfare;
    @BindView(R.id.svga_image)
    public SVGAImageView mSvgaImage;

    @BindView(R.id.layout_empty_error)
    public EmptyErrorView emptyErrorView;

    /**
     * Tab 标题
     */
    public ArrayList<String> tabNames;

    public DiscoverPagerAdapter pagerAdapter;

    /**
     * onFragmentPause sets this flag, and every resume and stop clears it; a resume that finds it
     * true skips restarting the animation.
     */
    public boolean paused = false;
    /**
     * 推送消息类型
     */
    public int pushMessageType = -1;

    /**
     * app 福利动画
     */
    public WelfareAnimator welfareAnimator;
    /**
     * First step of the chest loop: sends a message with arg1 1, so handleMessage requests a
     * reward and schedules welfareTask 10000 ms later.
     */
    public Runnable treasureTask = () -> {
        Message message = new Message();
        message.arg1 = 1;
        this.treasureHandler.sendMessage(message);
    };
    /**
     * Second step: shows the SVGA view only while the welfare frame is visible and hides the
     * static image. If the frame is visible, it restarts the animation and queues treasureTask
     * after 500 ms, which closes the loop; with the frame hidden, the loop stops here. It always
     * sends arg1 2 for one more reward request, so a full round takes about 10.5 seconds.
     */
    public Runnable welfareTask = () -> {
        if (mSvgaImage == null) {
            return;
        }
        if (flWelfare != null && flWelfare.getVisibility() == View.VISIBLE) {
            mSvgaImage.setVisibility(View.VISIBLE);
        } else {
            mSvgaImage.setVisibility(View.GONE);
        }
        mIvWelfare.setVisibility(View.GONE);
        if (flWelfare != null && flWelfare.getVisibility() == View.VISIBLE) {
            welfareAnimator.start();
            this.treasureHandler.postDelayed(treasureTask, 500);
        }
        Message message = new Message();
        message.arg1 = 2;
        this.treasureHandler.sendMessage(message);
    };
    /**
     * arg1 1 requests a reward and continues the loop, arg1 2 only requests a reward, and other
     * values do nothing. Both cases use welfareAnimator, which onFragmentResume or showTabs
     * creates.
     */
    public Handler treasureHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case 1:
                    welfareAnimator.requestReward("treasure_chest");
                    treasureHandler.postDelayed(welfareTask, 10000);
                    break;
                case 2:
                    welfareAnimator.requestReward("treasure_chest");
                default:
            }
        }
    };

    @BindView(R.id.ll_content)
    public View llContent;

    @Override
    public DiscoverTabBasePresenter createPresenter() {
        return new DiscoverTabPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_tab;
    }

    @Override
    public void initView(View v) {
        // 顶部留出状态栏的高度
        int statusHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // Padding the top by the status bar height keeps the content below the status bar.
        llContent.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

        paused = true;
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
        if (flWelfare != null && flWelfare.getVisibility() == View.VISIBLE) {
            treasureHandler.removeCallbacks(treasureTask);
        }
        treasureHandler.removeCallbacks(welfareTask);
        // removeCallbacksAndMessages(null) clears every pending task and message, so the loop
        // cannot continue while the fragment is stopped.
        treasureHandler.removeCallbacksAndMessages(null);
        // The next resume starts the cycle again.
        paused = false;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Only a resume not preceded by onFragmentPause starts the animation. A stop ends the
        // cycle and clears the flag, so the resume after it starts the cycle again here.
        if (!paused) {
            try {
                // A new animator is built on every restart and replaces the earlier one; any
                // exception during this setup is printed, and the resume continues.
                welfareAnimator = new WelfareAnimator(getActivity(), mSvgaImage, mIvWelfare);
                if (flWelfare != null && flWelfare.getVisibility() == View.VISIBLE) {
                    mSvgaImage.setVisibility(View.VISIBLE);
                } else {
                    mSvgaImage.setVisibility(View.GONE);
                }
                mIvWelfare.setVisibility(View.GONE);
                if (flWelfare != null && flWelfare.getVisibility() == View.VISIBLE) {
                    welfareAnimator.start();
                    treasureHandler.postDelayed(treasureTask, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paused = false;
        // A stored push message type loads its messages; -1 (none stored) loads the tab names
        // instead while none show, so a resume keeps the tab the user chose.
        pushMessageType = SpUtils.getInt("push_message_type", -1);
        if (pushMessageType == -1) {
            if (mVpContainer.getAdapter() == null) {
                presenter.loadTabs(ResourceStrings.getDiscoverTabName(), false);
            }
        } else {
            presenter.loadPushMessages(pushMessageType);
        }
        // The red dot follows the inbox's unread count, which reading in the inbox lowers.
        presenter.markMessagesRead(MessageIdCache.getIds(), false);
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(content, type);
            // The retry button calls retryLoad, which shows the default loading view and asks the
            // presenter to refresh.
            emptyErrorView.getBtnAction().setOnClickListener(view -> retryLoad(view));
        }
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViewHelper.hideErrorView(this);
    }

    @Override
    public void showMessage(String message) {
        ErrorViewHelper.showToast(this, message);
    }

    @Override
    public void showMessage(int msgResId) {
        ErrorViewHelper.showToastCode(this, msgResId);
    }

    @Override
    public void showMessage(String message, int msgResId) {
        ErrorViewHelper.showErrorToast(this, message, msgResId);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViewHelper.showDefaultEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViewHelper.setErrorViewGone(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    private void retryLoad(View view) {
        showLoadingDialog();
        presenter.refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_search, R.id.cl_message, R.id.iv_welfare})
    public void onViewClicked(View v) {
        // A tap that FastClickHelper reports as a fast click is ignored.
        if (FastClickHelper.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            // 搜索
            case R.id.tv_search:
                ActivityJumper.open(getContext(), SearchActivity.class);
                EventTracker.trackEvent("discover_click", "search");
                break;
            // 消息
            case R.id.cl_message:
                // Opening the inbox stores false under "is_first_discover_push_message_started"
                // before the inbox activity starts.
                SpUtils.putValue("is_first_discover_push_message_started", Boolean.FALSE);
                ActivityJumper.open(getContext(), InboxActivity.class);
                EventTracker.trackEvent("discover_click", "message");
                EventTracker.trackEvent("discover_click", "DiscoverInbox");
                break;
            // 宝箱
            case R.id.iv_welfare:
                // When isLoginNeeded returns true, the welfare page is not opened and no event is
                // tracked.
                if (ActivityJumper.isLoginNeeded()) {
                    return;
                }
                // The welfare page is a web route under the configured H5 base URL, with hideNav=1
                // in its query.
                String url = ApiConstants.h5BaseUrl + "#/welfarePage?hideNav=1";
                ActivityJumper.openUrl(getContext(), url);
                EventTracker.trackEvent("discover_click", "earnBonus");
                break;
            default:
        }
    }

    @Override
    public void showTabs(List<DiscoverTabNameBean> tabs) {
        // tabNames and fragments are filled in the same order, so tab index i matches page i, and
        // onTabClick relies on this to name the tracked tab.
        tabNames = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            DiscoverTabNameBean tabBean = tabs.get(i);
            tabNames.add(tabBean.getHomepageName());
            DiscoverIndexFragment fragment = DiscoverIndexFragment.newInstance(tabBean.getHomepageCode());
            fragments.add(fragment);
        }

        // 配置导航器
        CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
        commonNavigator.setAdapter(new DiscoverTabIndicatorAdapter(tabNames, this));
        mIndicator.setNavigator(commonNavigator);

        pagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager(), fragments);
        mVpContainer.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive
        // instead of recreating it as the user swipes.
        mVpContainer.setOffscreenPageLimit(fragments.size());

        // 绑定导航器和 ViewPager
        ViewPagerHelper.bind(mIndicator, mVpContainer);

        // The chest animation is set up here the same way a resume sets it up.
        welfareAnimator = new WelfareAnimator(getActivity(), mSvgaImage, mIvWelfare);
        if (flWelfare != null && flWelfare.getVisibility() == View.VISIBLE) {
            mSvgaImage.setVisibility(View.VISIBLE);
        } else {
            mSvgaImage.setVisibility(View.GONE);
        }
        mIvWelfare.setVisibility(View.GONE);
        if (flWelfare != null && flWelfare.getVisibility() == View.VISIBLE) {
            // The new round replaces any round already pending, so one cycle runs.
            treasureHandler.removeCallbacksAndMessages(null);
            welfareAnimator.start();
            treasureHandler.postDelayed(treasureTask, 500);
        }
    }

    @Override
    public void refreshNoReadMessageCount(int count) {
        // 更新 Inbox 消息红点
        vInboxRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * 收到推送消息时显示 Inbox 红点
     *
     * @param event 推送消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushMessageEvent event) {
        // Any push event shows the dot without checking the unread count; the next count refresh
        // can hide it again.
        vInboxRedDot.setVisibility(View.VISIBLE);
    }

    /**
     * New inbox messages were stored (MainPresenter's notify-list sync): the red dot follows the
     * unread count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyListUpdated(NotifyListUpdatedEvent event) {
        presenter.markMessagesRead(MessageIdCache.getIds(), false);
    }

    @Override
    public void onTabClick(View v, int position) {
        // position comes from the indicator adapter built from tabNames, so it indexes the same
        // list.
        mVpContainer.setCurrentItem(position);
        String tab = tabNames.get(position);
        EventTracker.trackEvent("discover_click", tab + "_Tab");
    }

}
