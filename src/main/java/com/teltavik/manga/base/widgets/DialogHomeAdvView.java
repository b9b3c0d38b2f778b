/*
 * The caller builds the dialog, calls setData with the pop item, then shows it. Both buttons close
 * the dialog through dismiss, so the dismiss listener fires for either one.
 */
package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.main.datasource.PopBean;

import app.router.Router;
import app.util.ActivityJumper;
import app.util.ImageLoader;

/**
 * The big home pop-up (pop window style 0): one cover that opens its cmd when tapped, and a close
 * button. The view listener runs whenever the dialog goes away.
 */
public class DialogHomeAdvView extends Dialog {

    public interface OnViewListener {
        void onViewDismiss();
    }

    private final Activity activity;
    private final ImageView ivCover;
    private PopBean.ItemsBean bean;

    public DialogHomeAdvView(Activity activity) {
        super(activity, R.style.translate_no_tittle_dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_home_adv);
        ivCover = findViewById(R.id.iv_cover);
        ivCover.setOnClickListener(v -> onCoverClick());
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void setOnViewListener(OnViewListener listener) {
        // Wraps the dismiss listener, so a second call replaces the first.
        setOnDismissListener(dialog -> listener.onViewDismiss());
    }

    public void setData(PopBean.ItemsBean bean) {
        this.bean = bean;
        ImageLoader.load(activity, ivCover, bean.getCover(), R.drawable.bg_main_popu_default);
    }

    private void onCoverClick() {
        // Dismissed before the cmd is handled, so the dialog closes whatever happens to the cmd.
        dismiss();
        // Before setData, a tap only closes the dialog. A cmd that ActivityJumper intercepts is
        // not passed on to Router.
        if (bean == null || ActivityJumper.interceptCmd(activity, bean.getCmd())) {
            return;
        }
        Router.open(activity, bean.getCmd());
    }
}
