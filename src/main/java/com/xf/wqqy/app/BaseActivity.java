/*
 * Shared base activity; getContext() gives inner listeners the activity as a Context.
 */
package com.xf.wqqy.app;

import android.app.Activity;
import android.content.Context;

/**
 * 所有页面的基类
 */
public class BaseActivity extends Activity {

    public Context getContext() {
        return this;
    }
}
