package app.mvp;

/**
 * 可管理订阅的 MVP 视图。
 */
public interface DisposableMvpView extends LoadingMvpView {
    /**
     * Registers a subscription with the view; disposeSafely ends one.
     */
    void addDisposable(f.b.u.b_2 b);
}
