/*
 * Callers choose the state with showEmptyView and hide the view with setVisibilityGone.
 * showEmptyView only switches the children, so the view itself must already be visible. The
 * setters change the image, the background and the action text.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * Covers a page while it loads, when it has nothing to show or when loading failed. showEmptyView
 * takes the type: "0" empty, "1" network error (with the action button), "2" loading.
 */
public class EmptyErrorView extends FrameLayout {

    public ImageView ivEmpty;
    public ProgressBar pbLoading;
    public TextView tvTitle;
    public TextView btnAction;
    /**
     * Once set to true it is never reset here, so the button shows in empty states too.
     */
    public boolean showActionText;

    public EmptyErrorView(Context context) {
        this(context, null);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_empty_error, this, true);
        ivEmpty = findViewById(R.id.iv_empty);
        pbLoading = findViewById(R.id.pb_loading);
        tvTitle = findViewById(R.id.tv_empty_title);
        btnAction = findViewById(R.id.tv_empty_action);
    }

    public void setVisibilityGone() {
        setVisibility(View.GONE);
    }

    public void showEmptyView(String title, String type) {
        // Loading shows only the spinner and leaves the old title text in place, hidden.
        if ("2".equals(type)) {
            pbLoading.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            btnAction.setVisibility(View.GONE);
            return;
        }
        // Any type other than "1" or "2", null included, gives the empty state.
        boolean netError = "1".equals(type);
        pbLoading.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // An error with no title gets the default network message. For example, showEmptyView("",
        // "1") shows empty_error_net with the button, while showEmptyView("", "0") shows a blank
        // title.
        if (TextUtils.isEmpty(title) && netError) {
            tvTitle.setText(R.string.empty_error_net);
        } else {
            tvTitle.setText(title);
        }
        btnAction.setVisibility(netError || showActionText ? View.VISIBLE : View.GONE);
    }

    public TextView getBtnAction() {
        return btnAction;
    }

    public void setShowActionText() {
        showActionText = true;
    }

    public void setActionText(int resId) {
        btnAction.setText(resId);
    }

    public void setEmptyImageResource(int resId) {
        ivEmpty.setImageResource(resId);
    }

    public void setEmptyBackgroundResource() {
        setBackgroundResource(R.color.empty_error_background);
    }
}
