/*
 * Shows a bottom dialog that explains daily reading rewards, with a progress track for up to three
 * reading tasks. onCreateView sets up the window, inflates the binding and calls
 * bindClickListeners, which wires the buttons and then calls refreshRewardView. refreshRewardView
 * reads the task list and today's statistic from the ReadProgressRecorder singleton, fills the
 * explanation text, and picks a one-, two- or three-task layout by list size. Each add method
 * fills in the amounts and minutes, computes a progress value per task from the recorded seconds,
 * applies night colours, and swaps its layout into progressContainer.
 */
package com.teltavik.manga.page.novel.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;

import app.config.ApiConstants;
import app.util.ActivityJumper;
import app.util.SpUtils;
import app.databinding.layout.ReadRewardExplainDialogBinding;
import com.teltavik.manga.page.novel.task.ReadProgressRecorder;
import com.teltavik.manga.page.novel.setting.ReadPrefs;
import app.shared.core.common.setup.FragmentSetup;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.Locale;

/**
 * 阅读任务说明弹框
 * 目前支持最多阅读三个任务
 */
public class ReadRewardExplainDialog extends BaseDialogFragment {
    /**
     * Set in onCreateView. bindClickListeners, refreshRewardView and every add method dereference
     * it, so none of them can run before the view is created.
     */
    public ReadRewardExplainDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentSetup.apply(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no dialog the window setup is skipped, but the content is still inflated and
        // filled.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.bottom_dialog_anim_style);
            // Fullscreen on the dialog window. In night mode the status bar is also hidden, with
            // dark font settings applied.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // 夜间模式下设置状态栏并隐藏
            if (ReadPrefs.getInstance().isNightMode()) {
                ImmersionBar immersionBar = ImmersionBar.with(this);
                immersionBar.statusBarDarkFont(true, 0.2f);
                immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
                immersionBar.init();
            }
        }
        // The container supplies layout params only; attach is false because the returned root is
        // attached by the fragment.
        binding = ReadRewardExplainDialogBinding.inflate(inflater, container, false);
        // Must come after inflate, because it reads binding and also fills the task content.
        bindClickListeners();
        return binding.getRoot();
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        // Close and OK behave the same: both only dismiss the dialog.
        binding.closeButton.setOnClickListener(this::onCloseButtonClick); // 关闭按钮
        binding.okButton.setOnClickListener(this::onOkButtonClick); // 明白按钮

        // 福利中心
        binding.welfareEntry.setOnClickListener(this::onWelfareClick);

        // 福利中心只要不是伪装包就显示
        binding.welfareEntry.setVisibility(SpUtils.getBoolean("config_vest", false) ? View.GONE : View.VISIBLE);

        // 刷新界面
        refreshRewardView();
    }

    private void onCloseButtonClick(View view) {
        dismiss();
    }

    private void onOkButtonClick(View view) {
        dismiss();
    }

    private void onWelfareClick(View view) {
        // Ignores rapid repeat taps so the page is not opened twice.
        if (ActivityJumper.isFastClick()) return;
        // The page route and its hideNav query are appended to the configured web base URL.
        String url = ApiConstants.WEB_BASE_URL + "#/welfarePage?hideNav=1";
        ActivityJumper.openWebPage(getContext(), url);
    }

    /**
     * 刷新奖励控件
     */
    public final void refreshRewardView() {
        // Shared recorder state, read fresh on each refresh. The list is dereferenced without a
        // null check.
        List<ReadTaskBean> readTaskList = ReadProgressRecorder.getInstance().readTaskList;
        // Nothing is filled unless there is at least one task and a statistic; otherwise the
        // layout keeps its default content.
        if (!readTaskList.isEmpty() && ReadProgressRecorder.getInstance().readStatistic != null) {
            if (readTaskList.size() == 1) {
                String content = Utils.getApp().getString(R.string.reading_rewards_explain_one);
                // needTime is in seconds, and integer division gives whole minutes rounded down:
                // 900 gives 15, and 1000 gives 16.
                String format = String.format(Locale.getDefault(), content, readTaskList.get(0).getNeedTime() / 60);
                binding.explainText.setText(format);
                addOneTaskView(readTaskList);
            } else if (readTaskList.size() == 2) {
                String content = Utils.getApp().getString(R.string.reading_rewards_explain_two);
                String format = String.format(Locale.getDefault(), content, readTaskList.get(0).getNeedTime() / 60, readTaskList.get(1).getNeedTime() / 60);
                binding.explainText.setText(format);
                addTwoTaskView(readTaskList);
            } else if (readTaskList.size() >= 3) {
                String content = Utils.getApp().getString(R.string.reading_rewards_explain_three);
                String format = String.format(Locale.getDefault(), content, readTaskList.get(0).getNeedTime() / 60, readTaskList.get(1).getNeedTime() / 60, readTaskList.get(2).getNeedTime() / 60);
                binding.explainText.setText(format);
                addThreeTaskView(readTaskList);
            } else {
                binding.progressContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加一个数据
     *
     * @param readTaskList {@link List<ReadTaskBean>}
     */
    public final void addOneTaskView(List<ReadTaskBean> readTaskList) {
        // Null root because the view is added to progressContainer by hand at the end, which is
        // why the lint warning is suppressed.
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(Utils.getApp()).inflate(R.layout.read_progress_one, null);
        RoundedImageView ivFirst = (RoundedImageView) inflate.findViewById(R.id.iv_progress_first);
        ProgressBar pbFirst = (ContentLoadingProgressBar) inflate.findViewById(R.id.progress_task_first);
        TextView tvAmountFirst = (TextView) inflate.findViewById(R.id.tv_first_read_reward_amount);
        TextView tvTimeFirst = (TextView) inflate.findViewById(R.id.tv_first_read_reward_time);

        // The amount shown is the award for the BONUS type, with a plus sign in front.
        tvAmountFirst.setText(String.format(Locale.getDefault(), "+%d", readTaskList.get(0).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvTimeFirst.setText(String.format(Locale.getDefault(), "%d min", readTaskList.get(0).getNeedTime() / 60));

        // Seconds read: the recorder's current count plus today's total from the statistic. This
        // single sum is compared against every need time.
        int progress = (ReadProgressRecorder.getInstance().currentReadTime + ReadProgressRecorder.getInstance().readStatistic.getTodayReadTime());
        int progressFirst;
        // Reaching or passing the need time marks the task as complete, with the reached colour on
        // the icon and a full bar.
        if (progress >= readTaskList.get(0).getNeedTime()) {
            ivFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressFirst = 100;
            pbFirst.setProgress(progressFirst);
        } else {
            // Otherwise the share of the need time, truncated to a whole percent: 450 of 600
            // seconds gives 75. Math.max keeps a negative sum at 0.
            progressFirst = (int) (((float) progress / readTaskList.get(0).getNeedTime()) * 100);
            String log = "updateTwoView: progressFirst = " + progressFirst;
            pbFirst.setProgress(Math.max(progressFirst, 0));
        }

        // 夜间模式颜色变化
        if (ReadPrefs.getInstance().isNightMode()) {
            // Night styling is applied after the progress values, replacing the background, the
            // title colour and the bar drawable.
            binding.contentLayout.setBackgroundResource(R.drawable.bg_dialog_night);
            binding.titleText.setTextColor(Color.parseColor("#D3D3D3"));
            pbFirst.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_read_reward_task_progress_night_bg));
            // A reached task keeps its reached colour.
            if (progress < readTaskList.get(0).getNeedTime()) {
                // Only unreached icons get the night colour. In day mode an unreached icon keeps
                // the layout's default image.
                ivFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            }
        }

        // Clearing first leaves exactly one track in the container, even if the view is refreshed.
        binding.progressContainer.removeAllViews();
        binding.progressContainer.addView(inflate);
    }

    /**
     * 添加两个数据
     *
     * @param readTaskList {@link List<ReadTaskBean>}
     */
    public final void addTwoTaskView(List<ReadTaskBean> readTaskList) {
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(Utils.getApp()).inflate(R.layout.read_progress_two, null);
        RoundedImageView ivFirst = (RoundedImageView) inflate.findViewById(R.id.iv_progress_first);
        ProgressBar pbFirst = (ContentLoadingProgressBar) inflate.findViewById(R.id.progress_task_first);
        TextView tvAmountFirst = (TextView) inflate.findViewById(R.id.tv_first_read_reward_amount);
        TextView tvTimeFirst = (TextView) inflate.findViewById(R.id.tv_first_read_reward_time);
        RoundedImageView ivSecond = (RoundedImageView) inflate.findViewById(R.id.iv_progress_second);
        ProgressBar pbSecond = (ContentLoadingProgressBar) inflate.findViewById(R.id.progress_task_second);
        TextView tvAmountSecond = (TextView) inflate.findViewById(R.id.tv_second_read_reward_amount);
        TextView tvTimeSecond = (TextView) inflate.findViewById(R.id.tv_second_read_reward_time);

        tvAmountFirst.setText(String.format(Locale.getDefault(), "+%d", readTaskList.get(0).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvTimeFirst.setText(String.format(Locale.getDefault(), "%d min", readTaskList.get(0).getNeedTime() / 60));
        tvAmountSecond.setText(String.format(Locale.getDefault(), "+%d", readTaskList.get(1).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvTimeSecond.setText(String.format(Locale.getDefault(), "%d min", readTaskList.get(1).getNeedTime() / 60));

        // The same summed seconds drive both bars; the second bar's segment math expects the first
        // need time to be the smaller.
        int progress = (ReadProgressRecorder.getInstance().currentReadTime + ReadProgressRecorder.getInstance().readStatistic.getTodayReadTime());
        int progressFirst;
        if (progress >= readTaskList.get(0).getNeedTime()) {
            ivFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressFirst = 100;
            pbFirst.setProgress(progressFirst);
        } else {
            progressFirst = (int) (((float) progress / readTaskList.get(0).getNeedTime()) * 100);
            pbFirst.setProgress(Math.max(progressFirst, 0));
            String log = "updateTwoView: progressFirst = " + progressFirst;
        }
        int progressSecond;
        // Completion compares the sum only with this task's own need time, independent of the
        // first task.
        if (progress >= readTaskList.get(1).getNeedTime()) {
            ivSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressSecond = 100;
            pbSecond.setProgress(progressSecond);
        } else {
            // The second bar covers only the stretch between the first and second need times. With
            // needs of 600 and 1800 and 1200 seconds read, 600/1200 gives 50. Below the first need
            // the value is negative and shows as 0. Equal need times give negative infinity, which
            // casts to Integer.MIN_VALUE and is also clamped to 0.
            progressSecond = (int) (((float) (progress - readTaskList.get(0).getNeedTime()) /
                    (readTaskList.get(1).getNeedTime() - readTaskList.get(0).getNeedTime())) * 100);
            pbSecond.setProgress(Math.max(progressSecond, 0));
            String log = "updateTwoView: progressSecond = " + progressSecond;
        }

        // 夜间模式颜色变化
        if (ReadPrefs.getInstance().isNightMode()) {
            binding.contentLayout.setBackgroundResource(R.drawable.bg_dialog_night);
            binding.titleText.setTextColor(Color.parseColor("#D3D3D3"));
            pbFirst.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_read_reward_task_progress_night_bg));
            pbSecond.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_read_reward_task_progress_night_bg));
            // A reached task keeps its reached colour.
            if (progress < readTaskList.get(0).getNeedTime()) {
                ivFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            }
            if (progress < readTaskList.get(1).getNeedTime()) {
                ivSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            }
        }

        // Replaces any earlier track so only this two-task layout is shown.
        binding.progressContainer.removeAllViews();
        binding.progressContainer.addView(inflate);
    }

    /**
     * 添加三个数据
     *
     * @param readTaskList {@link List<ReadTaskBean>}
     */
    public final void addThreeTaskView(List<ReadTaskBean> readTaskList) {
        // Same structure as the two-task layout, with a third segment that runs from the second
        // need time to the third.
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(Utils.getApp()).inflate(R.layout.read_progress_three, null);
        RoundedImageView ivFirst = (RoundedImageView) inflate.findViewById(R.id.iv_progress_first);
        ProgressBar pbFirst = (ContentLoadingProgressBar) inflate.findViewById(R.id.progress_task_first);
        TextView tvAmountFirst = (TextView) inflate.findViewById(R.id.tv_first_read_reward_amount);
        TextView tvTimeFirst = (TextView) inflate.findViewById(R.id.tv_first_read_reward_time);
        RoundedImageView ivSecond = (RoundedImageView) inflate.findViewById(R.id.iv_progress_second);
        ProgressBar pbSecond = (ContentLoadingProgressBar) inflate.findViewById(R.id.progress_task_second);
        TextView tvAmountSecond = (TextView) inflate.findViewById(R.id.tv_second_read_reward_amount);
        TextView tvTimeSecond = (TextView) inflate.findViewById(R.id.tv_second_read_reward_time);
        RoundedImageView ivThird = (RoundedImageView) inflate.findViewById(R.id.iv_progress_third);
        ProgressBar pbThird = (ContentLoadingProgressBar) inflate.findViewById(R.id.progress_task_third);
        TextView tvAmountThird = (TextView) inflate.findViewById(R.id.tv_third_read_reward_amount);
        TextView tvTimeThird = (TextView) inflate.findViewById(R.id.tv_third_read_reward_time);


        // Amount and minutes for each of the first three tasks, taken by index.
        tvAmountFirst.setText(String.format(Locale.getDefault(), "+%d", readTaskList.get(0).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvTimeFirst.setText(String.format(Locale.getDefault(), "%d min", readTaskList.get(0).getNeedTime() / 60));
        tvAmountSecond.setText(String.format(Locale.getDefault(), "+%d", readTaskList.get(1).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvTimeSecond.setText(String.format(Locale.getDefault(), "%d min", readTaskList.get(1).getNeedTime() / 60));
        tvAmountThird.setText(String.format(Locale.getDefault(), "+%d", readTaskList.get(2).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvTimeThird.setText(String.format(Locale.getDefault(), "%d min", readTaskList.get(2).getNeedTime() / 60));

        // One summed value of seconds read is compared against all three need times.
        int progress = (ReadProgressRecorder.getInstance().currentReadTime + ReadProgressRecorder.getInstance().readStatistic.getTodayReadTime());
        int progressFirst;
        if (progress >= readTaskList.get(0).getNeedTime()) {
            // 100%
            ivFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressFirst = 100;
            pbFirst.setProgress(progressFirst);
        } else {
            progressFirst = (int) (((float) progress / readTaskList.get(0).getNeedTime()) * 100);
            String log = "updateThreeView: progressFirst=" + progressFirst;
            pbFirst.setProgress(Math.max(progressFirst, 0));
        }
        int progressSecond;
        if (progress >= readTaskList.get(1).getNeedTime()) {
            // 100%
            ivSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressSecond = 100;
            pbSecond.setProgress(progressSecond);
        } else {
            // Segment between the first and second need times, with the same clamping as the
            // two-task layout.
            progressSecond = (int) (((float) (progress - readTaskList.get(0).getNeedTime()) /
                    (readTaskList.get(1).getNeedTime() - readTaskList.get(0).getNeedTime())) * 100);
            String log = "updateThreeView: progressSecond=" + progressSecond;
            pbSecond.setProgress(Math.max(progressSecond, 0));
        }
        int progressThird;
        if (progress >= readTaskList.get(2).getNeedTime()) {
            // 100%
            ivThird.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressThird = 100;
            pbThird.setProgress(progressThird);
        } else {
            // Third segment: with needs of 1800 and 3600 and 2700 seconds read, 900/1800 gives 50.
            // Values below the second need clamp to 0.
            progressThird = (int) (((float) (progress - readTaskList.get(1).getNeedTime()) /
                    (readTaskList.get(2).getNeedTime() - readTaskList.get(1).getNeedTime())) * 100);

            pbThird.setProgress(Math.max(progressThird, 0));
            String log = "updateThreeView: progressThird=" + progressThird;
        }

        // 夜间模式颜色变化
        if (ReadPrefs.getInstance().isNightMode()) {
            // Night styling swaps all three bar drawables after their progress is set.
            binding.contentLayout.setBackgroundResource(R.drawable.bg_dialog_night);
            binding.titleText.setTextColor(Color.parseColor("#D3D3D3"));
            pbFirst.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_read_reward_task_progress_night_bg));
            pbSecond.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_read_reward_task_progress_night_bg));
            pbThird.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_read_reward_task_progress_night_bg));
            // A reached task keeps its reached colour.
            if (progress < readTaskList.get(0).getNeedTime()) {
                ivFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            }
            if (progress < readTaskList.get(1).getNeedTime()) {
                ivSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            }
            // Only unreached icons take the night colour; reached ones keep the reached colour set
            // above.
            if (progress < readTaskList.get(2).getNeedTime()) {
                ivThird.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            }
        }

        // Clearing before adding keeps a single track in the container.
        binding.progressContainer.removeAllViews();
        binding.progressContainer.addView(inflate);
    }
}
