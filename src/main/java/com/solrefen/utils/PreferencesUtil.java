/*
 * A lazily created singleton over the app's private "solrefen" SharedPreferences file. getInstance
 * is synchronized, so only one instance is ever made. The file is fetched from the application
 * instance on every call rather than cached.
 */
package com.solrefen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrefen.SolreFenApplication;

/**
 * 应用的键值存储（登录用户、当前商家和项目、设备号等）
 */
public class PreferencesUtil {
    private static PreferencesUtil mInstance;

    private PreferencesUtil() {
    }

    public static synchronized PreferencesUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PreferencesUtil();
        }
        return mInstance;
    }

    private SharedPreferences preferences() {
        return SolreFenApplication.getApplicationInstance().getSharedPreferences("solrefen", Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时为 ""
     */
    public String getString(String key) {
        // Returns the empty string when the key is missing, so callers test with an emptiness
        // check, not for null.
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate read sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return preferences().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
