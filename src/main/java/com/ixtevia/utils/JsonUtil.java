/*
 * Wraps org.json lookups and Gson conversion so callers get fallback values instead of exceptions:
 * null for a missing object or array, "" for strings, false and 0 for booleans and ints. Overloads
 * taking a JSON string parse it first and delegate to the JSONObject versions, so malformed text
 * behaves like a missing key.
 */
package com.ixtevia.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON 工具：取值时不抛异常，取不到返回空值
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static JSONObject getJSONObject(String json) {
        try {
            // Null text and malformed JSON both give null, which every later overload treats as
            // absent.
            return json == null ? null : new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        // The opt methods give null when the key or index is missing or holds another type.
        return object == null ? null : object.optJSONObject(key);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    public static JSONArray getJSONArray(String json, String key) {
        return getJSONArray(getJSONObject(json), key);
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static String getString(String json, String key) {
        return getString(getJSONObject(json), key);
    }

    /** 取不到或为 null 时返回 "" */
    public static String getString(JSONObject object, String key) {
        // isNull is true for both a missing key and an explicit JSON null, so both give "" without
        // reaching optString.
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static String getString(JSONArray array, int index) {
        if (array == null || array.isNull(index)) {
            return "";
        }
        return array.optString(index, "");
    }

    public static boolean getBoolean(String json, String key) {
        return getBoolean(getJSONObject(json), key);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        // A missing key gives false, and the null check makes a failed parse false as well.
        return object != null && object.optBoolean(key, false);
    }

    public static int getInt(String json, String key) {
        return getInt(getJSONObject(json), key);
    }

    public static int getInt(JSONObject object, String key) {
        // A missing object or key gives 0.
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static <T> T convertJsonToObject(String json, Class<T> cls) {
        try {
            // Any parse failure or type mismatch is caught and turned into null.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pass a full list type, such as one built with Gson's TypeToken; the result is not checked
     * against List<T> here.
     */
    public static <T> List<T> convertJsonToList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getJson(Object object) {
        return gson.toJson(object);
    }
}
