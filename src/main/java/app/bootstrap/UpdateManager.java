/*
 * Decides whether to prompt for an app update, using values kept in SpUtils: config_version,
 * config_update (2 forced, 1 optional, anything else no prompt), config_time and
 * config_download_url. checkVersion is the startup path. It stores a VersionCallback, and each of
 * its branches ends in finishCallback, either at once or when the DialogUpdateView posts
 * MSG_UPDATE or MSG_LATER to handler. checkUpdateNow is the manual path: it shows the dialog
 * without the 24-hour hold and answers with a toast when there is nothing to offer. The singleton
 * shares callback and isForceUpdate between these paths.
 */
package app.bootstrap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.base.widgets.DialogUpdateView;

import com.blankj.utilcode.util.ActivityUtils;
import app.util.ResourceStrings;
import app.util.SpUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;

// 管理 App 版本更新检查和升级提示
public class UpdateManager {

    public interface VersionCallback {
        void callback();
    }

    public static UpdateManager instance;

    public VersionCallback callback;
    public boolean isForceUpdate = false;

    /**
     * Bound to the main looper, so dialog replies are handled on the UI thread. MSG_UPDATE opens
     * the store and MSG_LATER only closes the flow; both release the pending callback.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DialogUpdateView.MSG_UPDATE) {
                openStore();
                finishCallback();
            }
            if (msg.what == DialogUpdateView.MSG_LATER) {
                finishCallback();
            }
        }
    };

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    // 检查版本：有新版本时按配置显示对话框，否则直接回调
    public void checkVersion(VersionCallback callback) {
        // Stored first so every exit below, including the early return, can release it through
        // finishCallback.
        this.callback = callback;
        String newsVersion = SpUtils.getString("config_version", "");
        String sLog = "handVersionUpdate: newsVersion " + newsVersion;
        if (TextUtils.isEmpty(newsVersion)) {
            finishCallback();
            return;
        }

        String appVersion = "13566";
        String otaLog = "[CheckVersionOpeation] -- localVersion : "
                + appVersion + " 发现新版本 : " + newsVersion;

        // The stored version is compared against the built-in "2.5.2". Only a true result together
        // with config_update 1 or 2 leads to a dialog; forced mode also skips the 24-hour hold.
        boolean bNew = ResourceStrings.isNewVersion(newsVersion, "2.5.2");
        if (bNew) {
            if (SpUtils.getInt("config_update", 0) == 2) {
                isForceUpdate = true;
                showUpdateDialogIfDue();
            } else if (SpUtils.getInt("config_update", 0) == 1) {
                isForceUpdate = false;
                showUpdateDialogIfDue();
            } else {
                isForceUpdate = false;
                finishCallback();
            }
        } else {
            finishCallback();
        }
    }

    // 检查更新，无新版本时提示 Toast
    public void checkUpdateNow() {
        // Mode 0 answers the manual check with a toast at once. An empty config_version then ends
        // it with no message at all.
        if (SpUtils.getInt("config_update", 0) == 0) {
            ToastUtils.show("Newest Version");
            return;
        }

        String newsVersion = SpUtils.getString("config_version", "");
        if (TextUtils.isEmpty(newsVersion)) {
            return;
        }

        String appVersion = "13566";
        String otaLog = "[CheckVersionOpeation] -- localVersion : "
                + appVersion + " 发现新版本 : " + newsVersion;

        boolean bNew = ResourceStrings.isNewVersion(newsVersion, "2.5.2");
        if (bNew) {
            if (SpUtils.getInt("config_update", 0) == 2) {
                isForceUpdate = true;
                showUpdateDialog();
            } else if (SpUtils.getInt("config_update", 0) == 1) {
                isForceUpdate = false;
                showUpdateDialog();
            } else {
                isForceUpdate = false;
                ToastUtils.show("Newest Version");
            }
        } else {
            ToastUtils.show("Newest Version");
        }
    }

    /**
     * Runs the callback at most once. It is cleared after the call, so a later dialog message or a
     * second exit finds null and does nothing.
     */
    public final void finishCallback() {
        if (callback != null) {
            callback.callback();
        }
        callback = null;
    }

    /**
     * When the installer is the Play Store app, config_download_url is opened inside that app, and
     * nothing opens if the URL is empty. Any other installer, or any exception, gets the public
     * store page for this package, which any handler of the link may open. FLAG_ACTIVITY_NEW_TASK
     * is needed because the activity is started from the application context.
     */
    public void openStore() {
        String url = SpUtils.getString("config_download_url", "");
        try {
            String installerPackageName = MyApplication.getAppContext().getPackageManager()
                    .getInstallerPackageName(MyApplication.getAppContext().getPackageName());
            if (installerPackageName != null && installerPackageName.equals("com.android.vending")) {
                if (!TextUtils.isEmpty(url) && MyApplication.getAppContext().getPackageName() != null) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                    // In optional mode the time of this store visit is saved as config_time, which
                    // starts the 24-hour hold in showUpdateDialogIfDue.
                    if (SpUtils.getInt("config_update", 0) == 1) {
                        SpUtils.putLong("config_time", System.currentTimeMillis());
                    }
                }
            } else {
                final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                        + MyApplication.getAppContext().getPackageName());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);
                if (SpUtils.getInt("config_update", 0) == 1) {
                    SpUtils.putLong("config_time", System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                    + MyApplication.getAppContext().getPackageName());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(intent);
            if (SpUtils.getInt("config_update", 0) == 1) {
                SpUtils.putLong("config_time", System.currentTimeMillis());
            }
        }
    }

    public final void showUpdateDialogIfDue() {
        Activity activity = ActivityUtils.getTopActivity();
        // With no screen to show the dialog on, the flow finishes at once.
        if (activity == null || activity.isFinishing()) {
            finishCallback();
            return;
        }

        if (isForceUpdate) {
            DialogUpdateView.getInstance().showUpDateVersionDlg(activity, handler, true);
        } else {
            // An optional prompt shows when config_time is 0 (never stored) or when
            // TimeUtils.hoursBetween(now, config_time) exceeds 24. For example, 25 shows the
            // dialog, while 24 or less finishes the callback with no dialog.
            long lastTime = SpUtils.getLong(MyApplication.getAppContext(), "config_time", 0L);
            if (lastTime == 0) {
                DialogUpdateView.getInstance().showUpDateVersionDlg(activity, handler, false);
            } else {
                long curTime = System.currentTimeMillis();
                long hours = TimeUtils.hoursBetween(curTime, lastTime);
                if (hours > 24) {
                    DialogUpdateView.getInstance().showUpDateVersionDlg(activity, handler, false);
                } else {
                    finishCallback();
                }
            }
        }
    }

    /**
     * Unlike showUpdateDialogIfDue, this has no 24-hour hold. When no activity is on top, it
     * returns without touching the callback.
     */
    public final void showUpdateDialog() {
        Activity acticity = ActivityUtils.getTopActivity();
        if (null == acticity || acticity.isFinishing()) return;

        if (isForceUpdate) {
            DialogUpdateView.getInstance().showUpDateVersionDlg(acticity, handler, true);
        } else {
            DialogUpdateView.getInstance().showUpDateVersionDlg(acticity, handler, false);
        }
    }
}
