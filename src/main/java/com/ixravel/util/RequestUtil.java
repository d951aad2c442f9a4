/*
 * Builds signed GET URLs, MD5-hashes strings, and maps JSON responses to BaseResponse objects.
 * getUrl sorts the parameters, signs their raw key=value string plus Config.API_KEY through MD5
 * and getHashString, and appends the signature to a URL-encoded query. processResponse maps with
 * the shared JsonUtils instance and, on failure, fills in JsonUtils error codes, preferring status
 * and msg read from the text.
 */
package com.ixravel.util;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.ixravel.config.Config;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * network util
 * 请求工具类
 */
public class RequestUtil {
    /**
     * Plain key/value holder with accessors and no validation.
     */
    public static class KeyItem {
        String key;
        String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 描述：MD5加密
     *
     * @param string 需要加密的字符串
     * @return 经过32位md5加密的字符串
     */
    public static String MD5(String string) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            instance.update(string.getBytes());
            return getHashString(instance);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 把摘要结果转换为十六进制字符串
     */
    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, high nibble first; the & 0xf drops sign
            // bits, so byte 0xA5 (-91) gives "a" then "5". A 16-byte MD5 digest thus yields 32
            // characters.
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }


    /**
     * 描述：请求数据后，处理返回的结果
     *
     * @param content 返回的内容
     * @param cls     要转换的BaseResponse子类
     */
    public static BaseResponse processResponse(String content, Class<?> cls) {
        BaseResponse response = null;
        try {
            // The fresh instance is replaced by the Gson result on success, but remains the object
            // that receives error codes when mapping throws.
            response = (BaseResponse) cls.newInstance();
            response = (BaseResponse) JsonUtils.getInstance().toBean(content, cls);
        } catch (IllegalStateException e) {
            LogUtil.e("RequestUtil", e.toString());
            // IllegalStateException is reported with the Exception code and message; any other
            // exception falls to the BadJson pair below.
            response.setStatus(JsonUtils.JsonCode.Exception);
            response.setMsg(JsonUtils.JsonMessage.Exception);
            //如果是错误的json格式,那也要查询下status的值
            if (JsonUtils.isGoodJson(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("status")) {
                        response.setStatus(jsonObject.getString("status"));
                    }
                    if (jsonObject.has("msg")) {
                        response.setMsg(jsonObject.getString("msg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            LogUtil.e("RequestUtil", e.toString());
            response.setStatus(JsonUtils.JsonCode.BadJson);
            response.setMsg(JsonUtils.JsonMessage.BadJson);
            //如果是错误的json格式,那也要查询下status的值
            if (JsonUtils.isGoodJson(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("status")) {
                        response.setStatus(jsonObject.getString("status"));
                    }
                    if (jsonObject.has("msg")) {
                        response.setMsg(jsonObject.getString("msg"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;

    }

    public static String getUrl(RequestParams requestParams) {
        StringBuilder httpGetUrl = new StringBuilder(requestParams.getUrlType());
        StringBuilder md5Url = new StringBuilder();
        ArrayMap<String, String> params = requestParams.getUrlArrayParams();
        List<String> keys = new ArrayList<>();
        keys.addAll(params.keySet());
        // Keys are sorted so the signed string is the same whatever order the parameters were
        // added in.
        Collections.sort(keys);
        for (int i = 0; i < params.size(); i++) {
            String key = keys.get(i);
            String values = params.get(key);
            // A null value leaves the key out of both the signature and the URL; only a log entry
            // records it.
            if (values != null) {
                // The signed string takes raw values while the URL takes UTF-8 encoded ones; e.g.
                // {b=2, a="x y"} signs "a=x y&b=2&" plus the API key and adds "a=x+y&b=2&" to the
                // URL.
                md5Url.append(key).append("=").append(values).append("&");
                try {
                    httpGetUrl.append(key)
                            .append("=")
                            .append(URLEncoder.encode(values, "UTF-8"))
                            .append("&");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e("RequestUtil", e.toString());
                }
            } else Log.e("RequestUtil", "requets action =  " + requestParams.get("action") + " | " + "key = " + key + " is null");
        }
        String apiSign = MD5(md5Url.append(Config.API_KEY).toString());

        // Every pair already ends with &, so api_sign follows directly as the final parameter.
        return httpGetUrl.append("api_sign=").append(apiSign).toString();
    }

}
