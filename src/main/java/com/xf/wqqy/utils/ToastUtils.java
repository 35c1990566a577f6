/*
 * Shows short toasts. Each getInstance call makes a new helper that holds the application context,
 * so keeping the helper does not keep an activity alive. makeText(int) resolves the string
 * resource first.
 */
package com.xf.wqqy.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstance(Context context) {
        return new ToastUtils(context);
    }

    public void makeText(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void makeText(int resId) {
        makeText(context.getString(resId));
    }
}
