/*
 * Lets MVP views skip hooks they don't need. Every default here does nothing except two: dispose
 * ends a subscription through DisposableHelper when it is non-null and not yet disposed, and
 * useEventBus answers false.
 */
package app.mvp;

import io.reactivex.disposables.Disposable;

/**
 * 可管理订阅的 MVP 视图。
 */
public interface DisposableMvpView extends LoadingMvpView {
    default void addDisposable(Disposable b) {
    }

    default void dispose(Disposable b) {
        DisposableHelper.disposeSafely(this, b);
    }

    default void subscribe() {
    }

    default void unsubscribe() {
    }

    default void register() {
    }

    default void unregister() {
    }

    default void start() {
    }

    default void refresh() {
    }

    default void showLoading() {
    }

    default boolean useEventBus() {
        return false;
    }

    default void onFragmentResume() {
    }

    default void onFragmentPause() {
    }
}
