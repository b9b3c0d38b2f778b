/*
 * Gives every screen default loading, error and message behaviour by forwarding each call to
 * ErrorViewHelper with the view itself. An implementor overrides only what it handles differently.
 */
package app.mvp;

import com.teltavik.manga.base.widgets.EmptyErrorView;

/**
 * The view side of a screen: loading state, empty/error view and messages. The defaults are in
 * ErrorViewHelper.
 */
public interface ErrorMvpView {

    /**
     * Showing the loading state calls showDefaultEmptyError, and hiding it calls setErrorViewGone,
     * so both work through the error view.
     */
    default void showLoadingDialog() {
        ErrorViewHelper.showDefaultEmptyError(this);
    }

    default void hideLoadingDialog() {
        ErrorViewHelper.setErrorViewGone(this);
    }

    default void showEmptyErrorView(String title, String type) {
        ErrorViewHelper.showEmptyError(this, title, type);
    }

    default void hideEmptyErrorView() {
        ErrorViewHelper.hideErrorView(this);
    }

    default void showMessage(String message) {
        ErrorViewHelper.showToast(this, message);
    }

    default void showMessage(int msgResId) {
        // Takes a resource id, not text; the String overload is a separate path.
        ErrorViewHelper.showToastCode(this, msgResId);
    }

    default void showMessage(String message, int code) {
        // The text and code travel together to showErrorToast.
        ErrorViewHelper.showErrorToast(this, message, code);
    }

    default EmptyErrorView getErrorView() {
        return ErrorViewHelper.getErrorView(this);
    }
}
