/*
 * Reads and writes string, boolean and int values in one private preferences file, with defaults
 * of "" and false where none is given.
 */
package com.ixtevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（SharedPreferences）
 */
public class MyShared {
    private static final String NAME = "ixtevia";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String GetString(Context context, String key) {
        return GetString(context, key, "");
    }

    public static String GetString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    /**
     * commit writes to disk before returning, as do SetBoolean and SetInt; its success flag is
     * dropped since these setters return nothing.
     */
    public static void SetString(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }

    public static boolean GetBoolean(Context context, String key) {
        return GetBooleanDefault(context, key, false);
    }

    public static boolean GetBooleanDefault(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void SetBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).commit();
    }

    public static int GetInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void SetInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).commit();
    }
}
