/*
 * Login screen. onClick checks both trimmed fields, then posts them to the login endpoint through
 * the shared CallServer queue, and the reply comes back to the anonymous listener. PullUtil reads
 * "result" from the body. A non-blank value is saved as aab001 in "denglu", the file and key
 * LoadingActivity checks, and Home replaces this screen. A blank value only shows a toast and
 * keeps the form open.
 */
package com.xf.wqqy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xf.wqqy.app.BaseActivity;
import com.xf.wqqy.json.PullUtil;
import com.xf.wqqy.net.Api;
import com.xf.wqqy.net.CallServer;
import com.xf.wqqy.utils.StringUtil;
import com.xf.wqqy.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 登录: 成功后 aab001 存入 "denglu"
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_account;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed before the blank checks and before sending, so a field of only spaces
        // counts as empty.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (StringUtil.isBlank(account)) {
            ToastUtils.getInstance(this).makeText("请输入账号");
            return;
        }
        if (StringUtil.isBlank(password)) {
            ToastUtils.getInstance(this).makeText("请输入密码");
            return;
        }
        StringRequest request = new StringRequest(Api.BASE_URI + Api.LOGIN, RequestMethod.POST);
        request.add("account", account);
        request.add("password", password);
        // The what code 0 is not read here. The reply arrives asynchronously, after onClick has
        // returned.
        CallServer.getInstance().add(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The backend answers the company's aab001 as "result", "" for a wrong login.
                String aab001 = PullUtil.getResult(response.get());
                // A body without "result", or one that is not JSON, also yields "" from PullUtil,
                // so it is reported as a wrong login too.
                if (StringUtil.isBlank(aab001)) {
                    ToastUtils.getInstance(getContext()).makeText("账号或密码错误");
                    return;
                }
                // commit() writes synchronously, so the value is stored before Home or a later
                // LoadingActivity reads it.
                getSharedPreferences("denglu", Context.MODE_PRIVATE).edit().putString("aab001", aab001).commit();
                startActivity(new Intent(getContext(), HomeActivity.class));
                finish();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.getInstance(getContext()).makeText(R.string.toast_network_null);
            }
        });
    }
}
