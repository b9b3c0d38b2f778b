/*
 * The Builder records view ids with their texts and listeners. build applies them to a freshly
 * inflated layout, sizes the window and returns the dialog without showing it. Each build makes a
 * new dialog and a new layout, so one builder can build several dialogs.
 */
package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DensityUtils;

/**
 * A dialog built from a content layout: texts and click handlers are set by view id. Every handled
 * click also closes the dialog.
 */
public class MyCustomDialog extends Dialog {

    public interface OnViewClickListener {
        /**
         * view is the clicked view, contentView the dialog's inflated layout.
         */
        void onClick(View view, View contentView);
    }

    public MyCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        /**
         * Must be set before build; the default 0 names no layout.
         */
        private int contentResId;
        private int widthDp;
        private int heightDp;
        /**
         * Keyed by view id, so setting the same id twice keeps the last value.
         */
        private final SparseArray<String> texts = new SparseArray<>();
        private final SparseArray<OnViewClickListener> clicks = new SparseArray<>();

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentResId(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        public Builder setText(int viewId, String text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setViewClick(int viewId, OnViewClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        /**
         * Width in dp; 0 wraps the content.
         */
        public Builder setWidth(int widthDp) {
            this.widthDp = widthDp;
            return this;
        }

        /**
         * Height in dp; 0 wraps the content.
         */
        public Builder setHeight(int heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        public MyCustomDialog build() {
            MyCustomDialog dialog = new MyCustomDialog(context, themeResId);
            // Inflated with no parent, so the root's own layout size is not applied; the window
            // size set below decides it.
            View contentView = LayoutInflater.from(context).inflate(contentResId, null);
            for (int i = 0; i < texts.size(); i++) {
                ((TextView) contentView.findViewById(texts.keyAt(i))).setText(texts.valueAt(i));
            }
            for (int i = 0; i < clicks.size(); i++) {
                OnViewClickListener listener = clicks.valueAt(i);
                contentView.findViewById(clicks.keyAt(i)).setOnClickListener(v -> {
                    // The listener runs before the dismiss and gets the whole layout, so it can
                    // read other views, such as an input field.
                    listener.onClick(v, contentView);
                    dialog.dismiss();
                });
            }
            dialog.setContentView(contentView);
            // Non-positive sizes wrap the content; for example, setWidth(300) gives a width of
            // dp2px(300) pixels.
            int width = widthDp > 0 ? DensityUtils.dp2px(context, widthDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = heightDp > 0 ? DensityUtils.dp2px(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            return dialog;
        }
    }
}
