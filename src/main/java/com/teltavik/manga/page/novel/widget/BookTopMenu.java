/*
 * Top bar of the novel reader, inflated into this ConstraintLayout, with back, title and more
 * buttons and an optional download button carrying a discount badge. The three buttons share one
 * onClick, which passes each tap to a TopMenuAction when one is set. refreshMenu takes icons and
 * colours from the reader's night-mode preference. It shows the download area only when the stored
 * BatchUnlockButton asks for it and downloads are not disabled in preferences. Because refreshMenu
 * reads that button data, setBatchUnlockButton (which calls refreshMenu) has to run before any
 * direct refreshMenu call.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;

import app.util.SpUtils;
import com.teltavik.manga.page.novel.setting.ReadPrefs;

import java.util.Locale;

public class BookTopMenu extends ConstraintLayout{

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.fl_download_container)
    public FrameLayout mDownloadContainer;
    @BindView(R.id.iv_download_off)
    public ImageView ivDownloadOff;
    @BindView(R.id.tv_discount)
    public TextView tvDiscount;

    /**
     * Optional receiver for the button taps; onClick skips the call while it is null.
     */
    public TopMenuAction menuAction;
    public BatchUnlockButton batchUnlockButton;

    public BookTopMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reapplies theme and download state from the current preferences. Call it again after night
     * mode or the unlock button data changes, since nothing in this class listens for those
     * changes.
     */
    public void refreshMenu() {
        if (ReadPrefs.getInstance().isNightMode()) {
            ivBack.setImageResource(R.drawable.ic_book_back_night);
            ivMore.setImageResource(R.drawable.ic_book_more_night);
            tvTitle.setTextColor(getResources().getColor(R.color.book_page_font_night));
            setBackgroundColor(getResources().getColor(android.R.color.black));
        } else {
            ivBack.setImageResource(R.drawable.ic_book_back);
            ivMore.setImageResource(R.drawable.ic_book_more);
            tvTitle.setTextColor(getResources().getColor(R.color.book_page_font));
            setBackgroundColor(getResources().getColor(R.color.white));
        }

        // batchUnlockButton is dereferenced here, so it must already be set; setBatchUnlockButton
        // ignores null, so it can only set a real value.
        if (batchUnlockButton.isShowDownload()&& !SpUtils.isDownloadDisabled()) {
            mDownloadContainer.setVisibility(VISIBLE);
            tvDiscount.setVisibility(batchUnlockButton.isShowOff() ? VISIBLE : GONE);
            if (ReadPrefs.getInstance().isNightMode()) {
                ivDownloadOff.setImageResource(R.drawable.icon_download_night);
            } else {
                ivDownloadOff.setImageResource(R.drawable.icon_download);
            }
            // A positive discount shows as a percentage, e.g. 20 becomes "20%OFF"; zero or below
            // falls back to the bare "OFF" label.
            if (batchUnlockButton.getDiscount() > 0) {
                tvDiscount.setText(String.format(Locale.getDefault(), "%d%%OFF", batchUnlockButton.getDiscount()));
            }else{
                tvDiscount.setText("OFF");
            }
        } else {
            mDownloadContainer.setVisibility(GONE);
        }
    }

    public final void initView(Context context) {
        // Inflating with this as parent attaches the layout to this view, and ButterKnife fills
        // the @BindView fields from it, so those fields are usable only after this line.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_book_top_menu, this));
        setBackgroundColor(getResources().getColor(R.color.white));
        ivBack.setOnClickListener(this::onClick);
        ivMore.setOnClickListener(this::onClick);
        mDownloadContainer.setOnClickListener(this::onClick);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTopMenuAction(TopMenuAction action) {
        this.menuAction = action;
    }

    /**
     * Null is ignored, so the previous button data stays and the menu is not refreshed.
     */
    public void setBatchUnlockButton(BatchUnlockButton batchUnlockButton) {
        if (batchUnlockButton == null){
            return;
        }
        this.batchUnlockButton = batchUnlockButton;
        refreshMenu();
    }

    public void setDownloadState(boolean isDownloading){
        // Only records the flag as the container's tag; nothing about the view's look changes
        // here.
        mDownloadContainer.setTag(isDownloading);
    }

    /**
     * The view id picks which TopMenuAction callback runs.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (menuAction != null) {
                    menuAction.goBack();
                }
                break;
            case R.id.iv_more:
                if (menuAction != null)
                    menuAction.onMoreClick();
                break;
            case R.id.fl_download_container:
                if (menuAction != null)
                    menuAction.onDownloadClick();
                break;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so taps on the bar's empty areas do not reach views
        // drawn beneath it.
        return true;
    }

    public void setTopPadding(int top) {
        // Replaces all padding, so left, right and bottom become zero while top takes the given
        // value.
        setPadding(0, top, 0, 0);
    }

    public interface TopMenuAction {
        public void goBack();

        public void onMoreClick();

        public void onDownloadClick();
    }
}
