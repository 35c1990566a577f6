/*
 * Picks the first screen without showing one. SPUtils gives "" when "denglu" holds no aab001, so a
 * device that never logged in goes to Login. finish() then takes this activity off the back stack.
 */
package com.xf.wqqy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.xf.wqqy.app.BaseActivity;
import com.xf.wqqy.utils.SPUtils;
import com.xf.wqqy.utils.StringUtil;

/**
 * 再次启动: 已登录进入首页, 否则登录
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = !StringUtil.isBlank(SPUtils.getInstance(this, "denglu").getString("aab001"));
        startActivity(new Intent(this, loggedIn ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
