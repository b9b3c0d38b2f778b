package app.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;

// 通用加载 MVP 视图接口
public interface LoadingMvpView extends DefaultLifecycleObserver {
    // 显示加载进度
    default void showLoadingView() {
    }

    // 隐藏加载进度
    default void hideLoadingView() {
    }

    // 显示网络错误
    default void showNetworkError() {
    }

    // 重试操作
    default void onRetry() {
    }
}
