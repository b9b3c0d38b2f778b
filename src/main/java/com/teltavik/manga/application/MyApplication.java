/*
 * Application entry point. On create it publishes itself as INSTANCE, then initialises utilcode,
 * Adjust and the push service in that order. The static members let code without a Context reach
 * the app and the ad ids; getAdjustId turns Adjust's null into "".
 */
package com.teltavik.manga.application;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.Utils;

import app.bootstrap.AdjustManager;

public class MyApplication extends Application {

    public static MyApplication INSTANCE;

    /** The Google advertising id sent as gps-adid; empty while unknown. */
    public static String GPS_ID = "";

    public static Context getAppContext() {
        return INSTANCE;
    }

    /** The Adjust device id sent as android-device-adid; empty until Adjust has one. */
    public static String getAdjustId() {
        String adid = Adjust.getAdid();
        return adid == null ? "" : adid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything these initialisers trigger sees a non-null getAppContext.
        INSTANCE = this;
        // Must run before code that calls Utils.getApp, such as SpUtils, ToastUtils and
        // DeviceUtils here.
        Utils.init(this);
        AdjustManager.getInstance().init(this);
        PushServiceFactory.init(this);
    }
}
