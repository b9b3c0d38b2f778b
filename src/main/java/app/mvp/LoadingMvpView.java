package app.mvp;

// 通用加载 MVP 视图接口
public interface LoadingMvpView extends c.r.d_2 {
    // 显示加载进度
    void showLoadingView();

    // 隐藏加载进度
    void hideLoadingView();

    // 显示网络错误
    void showNetworkError();

    // 重试操作
    void onRetry();
}
