/*
 * Shows how far today's reading time is towards the next reading task. Attaching to a window
 * starts two requests, one for the task list and one for today's statistic. Each result is stored
 * in the shared ReadProgressRecorder and redraws through refresh, in whichever order they arrive.
 * refresh takes the time read from ReadTaskTools, picks the first task not yet reached and sets
 * the text and the bar. Detaching drops any request still running.
 */
package com.teltavik.manga.page.novel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.datasource.ReadTaskTools;
import com.teltavik.manga.page.novel.dialog.ReadRewardExplainDialog;
import com.teltavik.manga.page.novel.setting.ReadPrefs;
import com.teltavik.manga.page.novel.task.ReadProgressRecorder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.main.MainScheduler;
import app.novel.reader.page.novel.cache.ChapterInfo;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Today's reading time against the next reading task (task/read/task/list,
 * activity/read/statistic), shown over the page and refreshed on each page turn. A tap explains the
 * reading rewards.
 */
public class ReadTaskProgressView extends LinearLayout {

    private final TextView tvReadTime;
    private final ProgressBar progressBar;
    /**
     * Holds both requests so that a detach can drop them and no late result redraws a detached
     * view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ReadTaskProgressView(Context context) {
        this(context, null);
    }

    public ReadTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_read_task_progress, this);
        tvReadTime = findViewById(R.id.tv_read_task_time);
        progressBar = findViewById(R.id.pb_read_task);
        setOnClickListener(v -> {
            if (getContext() instanceof FragmentActivity) {
                new ReadRewardExplainDialog().show(((FragmentActivity) getContext()).getSupportFragmentManager(), "read_reward_explain");
            }
        });
    }

    /** Keeps the view below the status bar. */
    public void setImmersionBar(ImmersionBar immersionBar) {
        if (getContext() instanceof Activity) {
            // Only the top padding changes, to the status bar height. The ImmersionBar passed in
            // is not used.
            setPadding(getPaddingLeft(), ImmersionBar.getStatusBarHeight((Activity) getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ReadProgressRecorder recorder = ReadProgressRecorder.getInstance();
        disposables.add(ApiManager.getInstance().getApi().listReadTasks()
                .compose(IoScheduler.getScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(tasks -> {
                    List<ReadTaskBean> list = tasks.items == null ? new ArrayList<>() : new ArrayList<>(tasks.items);
                    // Sorted by needTime ascending, so refresh can take the first task above
                    // today's time as the next one.
                    list.sort(Comparator.comparingInt(ReadTaskBean::getNeedTime));
                    recorder.readTaskList = list;
                    refresh();
                }, Throwable::printStackTrace));
        disposables.add(ApiManager.getInstance().getApi().getTodayReadStatistic()
                .compose(IoScheduler.getScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(statistic -> {
                    recorder.readStatistic = statistic;
                    refresh();
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear, not dispose, so the container still takes the new requests of a later attach.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /** A page was turned to: the time read so far counts. */
    public void updateProgress(ChapterInfo page) {
        refresh();
    }

    public void refreshTheme() {
        boolean night = ReadPrefs.getInstance().isNightMode();
        tvReadTime.setTextColor(ContextCompat.getColor(getContext(), night ? R.color.book_page_font_night : R.color.book_page_font));
        tvReadTime.setAlpha(0.6f);
    }

    private void refresh() {
        ReadProgressRecorder recorder = ReadProgressRecorder.getInstance();
        int today = ReadTaskTools.getInstance().totalReadTime;
        if (recorder.readStatistic != null) {
            // currentReadTime becomes today's time less the statistic's time, floored at 0. It is
            // left unchanged until the statistic has arrived.
            recorder.currentReadTime = Math.max(0, today - recorder.readStatistic.getTodayReadTime());
        }
        ReadTaskBean next = null;
        for (ReadTaskBean task : recorder.readTaskList) {
            // The next task is the first whose needTime is strictly above today's time. A task
            // needing exactly the time read counts as done.
            if (task.getNeedTime() > today) {
                next = task;
                break;
            }
        }
        // With no tasks the view hides, whatever the time read.
        if (recorder.readTaskList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (next == null) {
            // All tasks reached: the text shows only the time read, divided by 60, and the bar is
            // full.
            tvReadTime.setText(getResources().getString(R.string.read_task_all_done, today / 60));
            progressBar.setProgress(100);
        } else {
            tvReadTime.setText(getResources().getString(R.string.read_task_progress, today / 60, next.getNeedTime() / 60));
            // With 900 read and tasks of 600 and 1800, the next task is 1800: the text gets 15 and
            // 30, and the bar gets 900*100/1800 = 50. The max(1, ...) keeps a needTime of 0 from
            // dividing by zero.
            progressBar.setProgress(today * 100 / Math.max(1, next.getNeedTime()));
        }
    }
}
