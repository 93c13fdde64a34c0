/*
 * Wraps one private SharedPreferences file in static getters and setters, and every call also
 * records the application context, which contains later reuses. Writes use apply, so they reach
 * disk in the background, while reads in the same process see them at once. Lists are stored as a
 * JSON string and read back element by element.
 */
package com.hc.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences helper. Every value lives in one file; a missing string reads as "" and a
 * missing list as an empty list.
 */
public class SPHelper {

    private static final String FILE_NAME = "shihua_sp";
    //最近一次传入的Context，供不带Context的方法使用
    private static Context appContext;

    /**
     * Stores the application context rather than the one passed in, so the static field does not
     * keep an Activity alive.
     */
    private static SharedPreferences sp(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    //用最近一次调用时的Context查询
    public static boolean contains(String key) {
        // Returns false until some other method has recorded a context.
        return appContext != null && sp(appContext).contains(key);
    }

    //列表以JSON保存
    public static <T> void saveDataList(Context context, String key, List<T> list) {
        saveString(context, key, new Gson().toJson(list));
    }

    public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = getString(context, key);
        // An absent key reads as "" through getString, which gives the empty list.
        if (json.isEmpty()) {
            return list;
        }
        Gson gson = new Gson();
        // Each element is converted with cls because the element type of List<T> is not available
        // at runtime; a stored array of two objects yields two instances of cls.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
