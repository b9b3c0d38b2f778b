/*
 * Both methods hand back ResponseTransformer.handleResult() unchanged, so composing either one
 * unwraps each HttpResponse into its data; neither adds a scheduler, so items keep arriving on the
 * upstream's thread.
 */
package app.network.main;

import com.teltavik.manga.base.network.response.HttpResponse;

import app.network.transformer.ResponseTransformer;

import io.reactivex.ObservableTransformer;

/**
 * The step that follows IoScheduler on the main thread: callers compose it to get the response's
 * data, so it is ResponseTransformer's unwrapping.
 */
public class MainScheduler {

    public static <T> ObservableTransformer<HttpResponse<T>, T> getScheduler() {
        return ResponseTransformer.handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> transformer() {
        return ResponseTransformer.handleResult();
    }
}
