package app.analytics;

import android.annotation.SuppressLint;

import e.d.a.a.t;
import e.k.e.m_2;
import app.network.ApiManager;
import app.network.io.IoScheduler;

@SuppressLint("CheckResult")
public class EventReporter {
    public static void reportEvent(String eventName, String extKey, Object extValue) {
        m_2 object = new m_2();
        object.u("event", eventName);
        // params is built by concatenation: key "k", value 5 give {"k":5}; the value goes in
        // unquoted and nothing is escaped.
        object.u("params", "{\"" + extKey + "\":" + extValue + "}");

        ApiManager.getInstance()
                .getApi()
                .uploadEvent(object)
                .e(IoScheduler.getInstance().applySchedulers())
                .y(baseResponse -> {
                    t.l(baseResponse.getMessage());
                }, throwable -> {
                    t.n(throwable.getMessage());
                });
    }
}
