/*
 * Read-only holder of one reply; T is the type of the data field. Nothing here checks the code, so
 * callers decide what counts as success.
 */
package com.teltavik.manga.base.network.response;

/**
 * The envelope of every backend reply: {"code": 0, "msg": "...", "data": ...}. Code 0 or 200 is
 * success.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Same as getMsg; some callers use this name.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
