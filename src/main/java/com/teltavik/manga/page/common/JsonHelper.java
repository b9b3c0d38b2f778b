/*
 * An eagerly built singleton whose toJson passes the object straight to GsonUtils.toJson, so the
 * output follows that shared Gson's settings.
 */
package com.teltavik.manga.page.common;

import com.blankj.utilcode.util.GsonUtils;

/**
 * The app's JSON writer, on utilcode's shared Gson.
 */
public class JsonHelper {
    private static final JsonHelper instance = new JsonHelper();

    public static JsonHelper getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return GsonUtils.toJson(object);
    }
}
