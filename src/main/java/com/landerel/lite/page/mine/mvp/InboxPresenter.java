/*
 * Reports to the inbox view whether notifications are enabled for the given context, and runs
 * initData when the lifecycle owner is created.
 */
package com.landerel.lite.page.mine.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import core.ui.mvp.page.mine.contract.IInboxPresenter;
import core.ui.mvp.page.mine.contract.InboxView;

import app.novel.manga.base.utils.NotificationUtils;

public class InboxPresenter implements IInboxPresenter {

    public InboxView view;

    public InboxPresenter(InboxView view) {
        this.view = view;
    }

    @Override
    public void checkNotifySetting(Context context) {
        view.checkNotifySetting(NotificationUtils.isNotificationEnabled(context));
    }

    public void initData() {

    }

    @Override
    public void onCreate(LifecycleOwner LifecycleOwner) {
        initData();
    }

}
