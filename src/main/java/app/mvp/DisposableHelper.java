package app.mvp;

/**
 * DisposableMvpView 的安全 dispose 工具
 */
public final class DisposableHelper {

    /**
     * 安全 dispose 订阅
     */
    public static void disposeSafely(DisposableMvpView view, f.b.u.b_2 b) {
        // Null or already-disposed subscriptions are left alone, so repeated calls do nothing.
        if (null != b && !b.isDisposed()) {
            b.dispose();
        }
    }
}
