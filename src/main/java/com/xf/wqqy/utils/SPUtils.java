/*
 * Reads one named, private SharedPreferences file. Each getInstance call builds a new wrapper, and
 * a missing key reads as "".
 */
package com.xf.wqqy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context, String name) {
        return new SPUtils(context, name);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
