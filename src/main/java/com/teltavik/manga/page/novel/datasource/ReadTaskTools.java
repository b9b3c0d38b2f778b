/*
 * Counts reading seconds while a bound page is visible, reports them to the server, and fires
 * one-time analytics events when the day's total crosses fixed thresholds. bind ties the shared
 * instance to a page lifecycle: create fetches today's total, resume starts a one-second tick and
 * a 20-second report loop, and pause sends a final report and then stops both loops. Each accepted
 * report triggers a refetch of today's total, which overwrites totalReadTime, saves it under
 * "read_total_time" and checks the thresholds. Reports are sent only while the static currentBook
 * is non-null; the only assignment this class makes to it is clearing it on destroy.
 */
package com.teltavik.manga.page.novel.datasource;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.ReadStatisticBean;

import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.TrackingConstants;
import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.util.SpUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

public class ReadTaskTools {
     /**
     * 总阅读时长（用于埋点计算）
     */
    public int totalReadTime = SpUtils.getInt("read_total_time", 0);

    /**
     * 当前会话阅读时长
     */
    public int sessionReadTime = 0;

    public Handler timerHandler = new Handler(Looper.getMainLooper());


    /**
     * Ticks once per second on the main looper, raising both counters, and reschedules itself
     * until stopTiming removes it.
     */
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            totalReadTime++;
            sessionReadTime++;

            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 上报任务Handler
     * 每隔20秒上报一次
     */
    public Handler reportHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends a periodic report with fromPause false and reschedules itself; startTiming schedules
     * the first run 20 seconds after it starts.
     */
    public Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            reportReadTime(false);
            reportHandler.postDelayed(this, 20000); // 每20秒
        }
    };

    /**
     * Static, so it is shared across pages. reportReadTime does nothing while it is null, and the
     * destroy event resets it to null.
     */
    public static BookDetailsBean currentBook;

    /**
     * True from startTiming to stopTiming, so a periodic report answered after the page paused
     * does not start timing again while it is hidden.
     */
    public boolean timing;

    /**
     * 静态内部类单例模式获取单例实例
     *
     * @return {@link ReadTaskTools}
     */
    public static ReadTaskTools getInstance() {
        return ReadTaskTools.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final ReadTaskTools INSTANCE = new ReadTaskTools();

        public static ReadTaskTools getInstance() {
            return INSTANCE;
        }
    }

    public ReadTaskTools() {
    }

    /**
     * 绑定生命周期
     *
     * @param owner {@link LifecycleOwner}
     */
    public void bind(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                requestTodayReadTime();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                // 页面可见时，开始计时，恢复今日阅读时长
                startTiming();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // 页面不可见时，上报时长
                reportReadTime(true);
                // Runs after the report call, so the report has already captured sessionReadTime.
                // Stopping then saves totalReadTime, which the next startTiming reloads.
                stopTiming();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                currentBook = null;
            }
        });
    }

    /**
     * 上报阅读时长
     *
     * @param fromPause 是否在暂停时上报
     */
    public void reportReadTime(boolean fromPause) {
        // With no book nothing is sent, so there is also no restart and no refetch of today's
        // total.
        if (currentBook == null) return;

        final int bookId = currentBook.getBookId();
        final int chapter = currentBook.getProgress();
        final double percent = currentBook.getPercent();
        // Snapshot taken now because the counter keeps ticking while the request is in flight; the
        // result handler uses this value.
        final int currentReadTime = sessionReadTime;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookId", bookId);
        jsonObject.addProperty("chapter", chapter);
        jsonObject.addProperty("percent", percent);
        jsonObject.addProperty("readTime", currentReadTime);

        String log = "reportReadTime bookId = " + bookId + " chapter = " + chapter +
                " percent = " + percent + " readTime = " + currentReadTime;

        // The result arrives asynchronously. Errors are only printed, and the counters stay
        // untouched.
        ApiManager.getInstance().getApi()
                .completeReadTask(jsonObject)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(response -> {
                    handleReportResult(currentReadTime, fromPause, response);
                }, Throwable::printStackTrace);
    }

    /**
     * 处理上报结果
     *
     * @param currentReadTime 当前阅读时长
     * @param fromPause       是否来自暂停
     * @param response        {@link HttpResponse}
     * @throws Exception 异常
     */
    private void handleReportResult(int currentReadTime, boolean fromPause, HttpResponse response) throws Exception {
        // Both 0 and 200 count as success; any other code only builds an error message.
        if (response.getCode() == 0 || response.getCode() == 200) {
            String log = "reportReadTime: 上报阅读时长成功, currentReadTime = " + currentReadTime;
            // Only a periodic report restarts timing. stopTiming saves the total, then startTiming
            // reloads it and zeroes sessionReadTime, so the seconds just reported are not sent
            // again.
            if (!fromPause && timing) {
                stopTiming();
                startTiming();
            }
            // Each accepted report is followed by a fetch whose result overwrites the locally
            // ticked total.
            requestTodayReadTime();
        } else {
            String err = "reportReadTime: 接口调用失败,errorMsg = " + response.getMessage();
        }
    }

    /**
     * 请求今日阅读时长
     */
    public final void requestTodayReadTime() {
        ApiManager.getInstance().getApi().getTodayReadStatistic()
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(response -> {
                    handleTodayReadTime(response);
                }, Throwable::printStackTrace);
    }

    /**
     * 处理今日阅读时长
     *
     * @param response {@link HttpResponse<ReadStatisticBean>}
     * @throws Exception 异常
     */
    private void handleTodayReadTime(HttpResponse<ReadStatisticBean> response) throws Exception {
        if (response.getCode() == 0 || response.getCode() == 200) {
            ReadStatisticBean data = response.getData();
            // The server value replaces the local count and is saved, so the next startTiming
            // begins from it.
            totalReadTime = data.getTodayReadTime();
            SpUtils.putInt("read_total_time", totalReadTime);
            reportTotalReadTime();
        } else {
            String err = "initTodayReadTime: 接口调用失败,errorMsg = " + response.getMessage();
        }
    }

    /**
     * 上报总阅读时长
     */
    public final void reportTotalReadTime() {
        String log = "reportTotalReadTime totalReadTime = " + totalReadTime;
        // 埋点，阅读满10分钟
        if (totalReadTime >= 600 && !SPUtils.getInstance().getBoolean("READING_MINUTE_10", false)) {
            AnalyticsTracker.trackEvent(TrackingConstants.READING_MINUTE_10);
            EventLogger.getInstance().logEvent("View Content:");
            SPUtils.getInstance().put("READING_MINUTE_10", true);
        }
        // 埋点，阅读满30分钟
        if (totalReadTime >= 1800 && !SPUtils.getInstance().getBoolean("READING_MINUTE_30", false)) {
            AnalyticsTracker.trackEvent(TrackingConstants.READING_MINUTE_30);
            EventLogger.getInstance().logEvent("starttrial");
            SPUtils.getInstance().put("READING_MINUTE_30", true);
        }
        // 埋点，阅读满60分钟
        if (totalReadTime >= 3600 && !SPUtils.getInstance().getBoolean("READING_MINUTE_60", false)) {
            AnalyticsTracker.trackEvent(TrackingConstants.READING_MINUTE_60);
            EventLogger.getInstance().logEvent("Tutorial completion");
            SPUtils.getInstance().put("READING_MINUTE_60", true);
        }
        // 埋点，阅读满120分钟
        if (totalReadTime >= 7200 && !SPUtils.getInstance().getBoolean("READING_MINUTE_120", false)) {
            AnalyticsTracker.trackEvent(TrackingConstants.READING_MINUTE_120);
            EventLogger.getInstance().logEvent("donate");
            SPUtils.getInstance().put("READING_MINUTE_120", true);
        }

    }

    /**
     * 开始计时，恢复今日阅读时长，启动定时上报
     */
    public final void startTiming() {
        sessionReadTime = 0;
        totalReadTime = SpUtils.getInt("read_total_time", 0);
        timing = true;

        // Removing before posting leaves one copy of each task queued, so calling startTiming
        // twice does not double the tick rate.
        timerHandler.removeCallbacks(timerTask);
        reportHandler.removeCallbacks(reportTask);

        // Posted with no delay, so the first tick adds a second straight away; the first report
        // waits 20 seconds.
        timerHandler.post(timerTask);
        reportHandler.postDelayed(reportTask, 20000);
    }

    /**
     * 停止计时，保存今日阅读时长，停止定时上报
     */
    public final void stopTiming() {
        timerHandler.removeCallbacks(timerTask);
        reportHandler.removeCallbacks(reportTask);
        timing = false;
        // Saved so that startTiming, which reloads from this key, resumes from the ticked total.
        SpUtils.putInt("read_total_time", totalReadTime);
    }
}
