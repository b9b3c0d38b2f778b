/*
 * Starts the Adjust SDK and relays the deeplinks it reports to the rest of the app. init should
 * run once, early. It configures and creates the SDK, and asks for the advertising id
 * asynchronously so onGoogleAdIdReady can store it in MyApplication.GPS_ID. It also registers
 * activity callbacks that feed resume and pause to the SDK. Adjust later calls handleDeeplink,
 * which hands the URI to any registered listener and keeps its text in deeplinkUrl.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.landerel.lite.R;
import com.teltavik.manga.application.MyApplication;

import app.util.DeviceUtils;

// 管理 Adjust SDK 初始化和 Deeplink 处理
public class AdjustManager {

    /**
     * Receives each deeplink Adjust reports. handleDeeplink calls it before the URI is stored in
     * deeplinkUrl.
     */
    public interface DeeplinkListener {
        void setDeeplink(Uri uri);
    }

    public static AdjustManager instance;

    public String deeplinkUrl = "";
    public DeeplinkListener deeplinkListener;

    /**
     * Lazily creates the shared instance; synchronized so two threads calling at once cannot both
     * construct one.
     */
    public static synchronized AdjustManager getInstance() {
        if (instance == null) {
            instance = new AdjustManager();
        }
        return instance;
    }

    // 初始化 Adjust
    public void init(Context context) {
        // The app token comes from the string resource adjust_config, and the SDK always runs in
        // the production environment.
        AdjustConfig config = new AdjustConfig(context,
                context.getString(R.string.adjust_config), AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setExternalDeviceId(DeviceUtils.getDeviceId(context));
        config.setLogLevel(LogLevel.VERBOSE);
        config.setOnDeeplinkResponseListener(this::handleDeeplink);
        Adjust.onCreate(config);
        Adjust.getGoogleAdId(context, adID -> onGoogleAdIdReady(adID));
        registerLifecycleCallbacks();
    }

    private void onGoogleAdIdReady(String adId) {
        // Sent as the gps-adid header; it stays "" where the device has no advertising id.
        if (adId != null) {
            MyApplication.GPS_ID = adId;
        }
    }

    /**
     * Each call adds another callback, so calling init twice would report every resume and pause
     * to Adjust twice.
     */
    public final void registerLifecycleCallbacks() {
        MyApplication.INSTANCE.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
                    @Override public void onActivityStarted(Activity activity) {}
                    @Override public void onActivityResumed(Activity activity) { Adjust.onResume(); }
                    @Override public void onActivityPaused(Activity activity) { Adjust.onPause(); }
                    @Override public void onActivityStopped(Activity activity) {}
                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
                    @Override public void onActivityDestroyed(Activity activity) {}
                });
    }

    private boolean handleDeeplink(Uri deeplink) {
        if (deeplinkListener != null) {
            deeplinkListener.setDeeplink(deeplink);
        }
        // Concatenation turns a null URI into the text "null" rather than throwing; returning
        // false tells the SDK not to open the deeplink itself.
        this.deeplinkUrl = deeplink + "";
        return false;
    }

    public void setDeeplinkListener(DeeplinkListener listener) {
        this.deeplinkListener = listener;
    }
}
