/*
 * Turns a stream of HttpResponse envelopes into a stream of their data through one flatMap, and
 * reports rejected envelopes as ApiException errors. Every factory method here returns that same
 * transformer, built afresh on each call and holding no state.
 */
package app.network.transformer;

import com.teltavik.manga.base.network.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the backend's envelope: a response with code 0 or 200 goes on as its data; any other
 * code goes to the subscriber's error handler as an ApiException carrying code and msg (its
 * getMessage() is the server's msg). A success without data (RxJava carries no null) completes
 * without an item.
 */
public class ResponseTransformer {

    private static final ResponseTransformer instance = new ResponseTransformer();

    public static ResponseTransformer getInstance() {
        return instance;
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            // Both 0 and 200 count as success: code 200 with data "x" emits "x", while code 401
            // ends the stream with ApiException(401, msg).
            if (response.getCode() == 0 || response.getCode() == 200) {
                return response.getData() == null ? Observable.<T>empty() : Observable.just(response.getData());
            }
            // The error ends the whole stream, so envelopes after a failing one are never
            // unwrapped.
            return Observable.error(new ApiException(response.getCode(), response.getMsg()));
        });
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> unwrap() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> create() {
        return handleResult();
    }

    public static <T> ObservableTransformer<HttpResponse<T>, T> common() {
        return handleResult();
    }

    /** A reply whose code is not a success. */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return getMessage();
        }
    }
}
