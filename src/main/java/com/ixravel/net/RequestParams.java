/*
 * Mutable bag for one request: the query parameters RequestUtil turns into the URL, the entity
 * class the reply is parsed into, and whether errors are toasted. Defaults are an empty URL type,
 * parsing as BaseResponse, and toasting on.
 */
package com.ixravel.net;

import android.support.v4.util.ArrayMap;

/**
 * 一次请求的参数：地址、GET 参数、返回实体类型、请求方式和是否吐司错误信息。
 */
public class RequestParams {
    private String urlType = "";
    private ArrayMap<String, String> urlParams = new ArrayMap<>();
    private Class<?> responseClass = BaseResponse.class;
    private int method;
    private boolean toastErrorMsg = true;

    /**
     * Putting an existing key replaces its value; get returns null for a key never put.
     */
    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public String get(String key) {
        return urlParams.get(key);
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Returns the live map, so changes made through it reach the request.
     */
    public ArrayMap<String, String> getUrlArrayParams() {
        return urlParams;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    /**
     * 接口只有 GET（0）
     */
    public void setMethod(int method) {
        this.method = method;
    }

    public boolean isToastErrorMsg() {
        return toastErrorMsg;
    }

    public void setToastErrorMsg(boolean toastErrorMsg) {
        this.toastErrorMsg = toastErrorMsg;
    }
}
