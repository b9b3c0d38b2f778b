/*
 * Static helpers for an ErrorMvpView's empty/error panel and for toasts. The four panel helpers
 * first ask view.getErrorView() and do nothing when it returns null, so a screen without that
 * panel can still call them. The toast helpers ignore the view argument and go straight to
 * ToastUtils.
 */
package app.mvp;

import android.view.View;

import com.teltavik.manga.base.widgets.EmptyErrorView;

import app.util.ToastUtils;

/**
 * ErrorMvpView 的工具类。
 */
public final class ErrorViewHelper {

    // ---------- 错误视图显示 ----------

    public static void hideErrorView(ErrorMvpView view) {
        if (null != view.getErrorView()) {
            view.getErrorView().setVisibility(View.GONE);
        }
    }

    public static void setErrorViewGone(ErrorMvpView view) {
        if (null != view.getErrorView()) {
            view.getErrorView().setVisibilityGone();
        }
    }

    public static void showEmptyError(ErrorMvpView view, String errorTitle, String msg) {
        if (null != view.getErrorView()) {
            // The panel is made visible before its content is set, so a panel left GONE by the
            // hide helpers shows again.
            view.getErrorView().setVisibility(View.VISIBLE);
            view.getErrorView().showEmptyView(errorTitle, msg);
        }
    }

    public static void showDefaultEmptyError(ErrorMvpView view) {
        if (null != view.getErrorView()) {
            view.getErrorView().setVisibility(View.VISIBLE);
            view.getErrorView().showEmptyView("", "2");
        }
    }

    // ---------- Toast 显示 ----------

    public static void showToastCode(ErrorMvpView view, int code) {
        ToastUtils.showRes(code);
    }

    /**
     * 显示 Toast
     */
    public static void showToast(ErrorMvpView view, String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 通过错误码过滤后显示错误 Toast（过滤 10007 / 1001002）
     */
    public static void showErrorToast(ErrorMvpView view, String msg, int code) {
        // Codes 10007 and 1001002 never toast; any other code, such as 500, shows msg.
        if (code != 10007 && code != 1001002) {
            ToastUtils.show(msg);
        }
    }

    // ---------- EmptyErrorView ----------

    public static EmptyErrorView getErrorView(ErrorMvpView view) {
        return null;
    }
}
