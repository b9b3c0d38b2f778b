/*
 * Stateless static helpers meant to be chained: compose(ioToMain()) moves the work off the main
 * thread, as(bindLifecycle(owner)) ends the stream with the screen, and onError serves as a
 * subscribe error callback.
 */
package com.teltavik.manga.base.utils.rx;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers of the screens: work on the io threads with results on the main thread, and
 * subscriptions that end when their screen is destroyed.
 */
public final class RxUtils {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // subscribeOn puts the subscription and the upstream work on the io pool; observeOn then
        // delivers every item, error and completion on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Used with Observable.as: the stream stops when the owner reaches onDestroy, so no result
     * reaches a destroyed screen.
     */
    public static <T> ObservableConverter<T, Observable<T>> bindLifecycle(LifecycleOwner owner) {
        return upstream -> upstream.takeUntil(Observable.create(emitter -> {
            DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner source) {
                    emitter.onNext(source);
                }
            };
            owner.getLifecycle().addObserver(observer);
            // When takeUntil disposes this stream, because the upstream ended or was disposed, the
            // observer is removed, so the lifecycle keeps no leftover observer.
            emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
        }));
    }

    /** An error handler for calls whose failure only leaves things as they were: it is logged. */
    public static void onError(Throwable throwable) {
        // Logs only the message, not the stack trace.
        LogUtils.e(throwable.getMessage());
    }
}
