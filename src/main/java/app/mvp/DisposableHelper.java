package app.mvp;

import io.reactivex.disposables.Disposable;

/**
 * DisposableMvpView 的安全 dispose 工具
 */
public final class DisposableHelper {

    /**
     * 安全 dispose 订阅
     */
    public static void disposeSafely(DisposableMvpView view, Disposable b) {
        // Null or already-disposed subscriptions are left alone, so repeated calls do nothing.
        if (null != b && !b.isDisposed()) {
            b.dispose();
        }
    }
}
