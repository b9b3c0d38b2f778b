/*
 * Posts a named event with one extra parameter to the app's server through ApiManager,
 * asynchronously, logging the server message on success or the error message on failure.
 */
package app.analytics;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.network.ApiManager;
import app.network.io.IoScheduler;

@SuppressLint("CheckResult")
public class EventReporter {
    public static void reportEvent(String eventName, String extKey, Object extValue) {
        JsonObject object = new JsonObject();
        object.addProperty("event", eventName);
        // params is a JSON object text: key "k", value 5 give {"k":5}, a text value is quoted.
        JsonObject params = new JsonObject();
        params.add(extKey, new Gson().toJsonTree(extValue));
        // params goes in as a string property, so the body looks like
        // {"event":"open","params":"{\"k\":5}"} rather than a nested object.
        object.addProperty("params", params.toString());

        ApiManager.getInstance()
                .getApi()
                .uploadEvent(object)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(baseResponse -> {
                    LogUtils.d(baseResponse.getMessage());
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });
    }
}
