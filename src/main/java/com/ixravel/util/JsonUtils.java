package com.ixravel.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 转换类
 *
 */
public class JsonUtils {

    private GsonBuilder builder;
    private Gson gson;
    private static JsonUtils jsonUtil;

    /**
     * The date pattern uses HH, the 24-hour field, so parsing and output both keep the afternoon.
     */
    private JsonUtils() {
        builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gson = builder.create();
    }

    /**
     * Synchronized lazy creation, so all callers share one Gson configured the same way.
     */
    public static synchronized JsonUtils getInstance() {
        if (jsonUtil == null) {
            jsonUtil = new JsonUtils();
        }
        return jsonUtil;
    }

    /**
     * 对象 to JsonObject
     *
     * @param object 对象
     * @throws JSONException
     */
    public JSONObject fromObject(Object object) throws JSONException {
        // Round-trips through a JSON string; the object must serialize to a JSON object, not an
        // array or primitive, or JSONObject throws.
        JSONObject jsonObject = new JSONObject(gson.toJson(object));
        return jsonObject;
    }

    /**
     * 对象 to 字符串
     */
    public String toString(Object object) {
        String jsonstr = gson.toJson(object);
        return jsonstr;
    }


    /**
     * 对象 to JsonArray
     *
     * @param object 对象
     * @throws JSONException
     */
    public JSONArray fromObject_Array(Object object) throws JSONException {
        // The object must serialize to a JSON array, such as a list, or JSONArray throws.
        JSONArray jsonArray = new JSONArray(gson.toJson(object));
        return jsonArray;
    }

    /**
     * Json  to 对象
     *
     * @param cls 要转换的Class
     */
    public Object toBean(String jsonObject, Class<?> cls) {
        // Returns null for null or empty input and throws JsonSyntaxException for malformed text.
        return gson.fromJson(jsonObject, cls);
    }

    /**
     * JsonObject  to 指定对象
     *
     * @param jsonObject 要转换对象的
     */
    public Object toBean(JSONObject jsonObject, Class<?> cls) {
        return toBean(jsonObject.toString(), cls);
    }

    /**
     * json字符串是不是坏的
     */
    public static boolean isBadJson(String json) {
        return !isGoodJson(json);
    }

    /**
     * json字符串是不是好的
     */
    public static boolean isGoodJson(String json) {
        // Only JsonParseException counts as bad; any other runtime exception from the parser still
        // propagates.
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }


    /**
     * Client-side status codes stored in a response's status field when parsing fails; JsonMessage
     * holds the matching text.
     */
    public static class JsonCode {
        public static final String BadJson = "10001";

        public static final String Http = "10002";

        public static final String Exception = "10003";

    }

    public static class JsonMessage {
        public static final String BadJson = "数据格式错误";

        public static final String Http = "请检查网络";

        public static final String Exception = "服务器需要休息一下!!!";
    }
}
