/*
 * Reads and writes longs in the "config" preferences file through the application context, so it
 * works only after MyApplication.onCreate has run.
 */
package com.zenvarix.ovh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvarix.ovh.MyApplication;

public class ZSPTool {

    private static SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        // Missing keys read as 0.
        return preferences().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        // apply updates memory at once and writes to disk in the background.
        preferences().edit().putLong(key, value).apply();
    }
}
