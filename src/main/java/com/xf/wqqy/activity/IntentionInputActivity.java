/*
 * Edits the agreed hiring counts for a single job-fair record. The record arrives as JSON in the
 * "data" extra, and Gson turns it into a LatelyJobFairBean.DataBean. Its company name and booth
 * are shown, and its three counts fill the inputs, with -1 shown as an empty field. On confirm,
 * all three trimmed fields must be non-empty. A GET request then goes through CallServer with the
 * record id CCZY01 and the counts. A reply with result 1 shows a saved toast and finishes; any
 * other result shows a failure toast.
 */
package com.xf.wqqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xf.wqqy.app.BaseActivity;
import com.xf.wqqy.bean.LatelyJobFairBean;
import com.xf.wqqy.net.Api;
import com.xf.wqqy.net.CallServer;
import com.xf.wqqy.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 意向填报
 */
public class IntentionInputActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton btn_back;
    private Button btn_ok;

    private TextView tv_company_name;
    private TextView tv_booth_num;
    private EditText et_intention_num;
    private EditText et_intention_man_num;
    private EditText et_intention_woman_num;
    /**
     * Set only when the "data" extra is present. submit reads the record id from it.
     */
    private LatelyJobFairBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intention_input);
        initView();
        initData();
    }

    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_booth_num = (TextView) findViewById(R.id.tv_booth_num);
        et_intention_num = (EditText) findViewById(R.id.et_intention_num);
        et_intention_man_num = (EditText) findViewById(R.id.et_intention_man_num);
        et_intention_woman_num = (EditText) findViewById(R.id.et_intention_woman_num);

        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    private void initData() {

        Intent intent = getIntent();
        // LatelyJobFairActivity's item click puts the tapped row here as JSON.
        String data = intent.getStringExtra("data");

        if (data != null) {
            Gson gson = new GsonBuilder().create();
            // The JSON has the same shape as one element of the list response, so it maps straight
            // back to a DataBean.
            dataBean = gson.fromJson(data, LatelyJobFairBean.DataBean.class);
            tv_company_name.setText(dataBean.getACB331());
            tv_booth_num.setText(dataBean.getACE201());
            // -1 means no count has been entered yet, so the field stays empty. A stored 5 shows
            // as "5".
            if (dataBean.getACB356() == -1) {
                et_intention_num.setText("");
            } else {
                et_intention_num.setText(String.valueOf(dataBean.getACB356()));
            }

            if (dataBean.getACB357() == -1) {
                et_intention_man_num.setText("");
            } else {
                et_intention_man_num.setText(String.valueOf(dataBean.getACB357()));
            }

            if (dataBean.getACB358() == -1) {
                et_intention_woman_num.setText("");
            } else {
                et_intention_woman_num.setText(String.valueOf(dataBean.getACB358()));
            }


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                //提交数据
                submit();
                break;
        }
    }

    private void submit() {
        String intentionNum = et_intention_num.getText().toString().trim();
        String manNum = et_intention_man_num.getText().toString().trim();
        String womanNum = et_intention_woman_num.getText().toString().trim();
        // The fields are checked in order and the first empty one stops the submit with its own
        // toast. Only emptiness is checked here, and the text is sent as typed.
        if (TextUtils.isEmpty(intentionNum)) {
            Toast.makeText(this, "达成意向人数不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(manNum)) {
            Toast.makeText(this, "达成意向男性人数不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(womanNum)) {
            Toast.makeText(this, "达成意向女性人数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A GET request, so the parameters added below go into the query string.
        StringRequest request = new StringRequest(Api.BASE_URI
                + Api.EDITREPORTRECORD, RequestMethod.GET);
        // Adding an empty string turns the numeric id into text for the request parameter.
        request.add("CCZY01", dataBean.getCCZY01() + "");
        request.add("ACB356", et_intention_num.getText().toString().trim());
        request.add("ACB357", et_intention_man_num.getText().toString().trim());
        request.add("ACB358", et_intention_woman_num.getText().toString().trim());

        CallServer.getInstance().add(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                if (response != null) {
                    Gson gson = new GsonBuilder().create();
                    // The reply is parsed with the list response bean, and only its result field
                    // is read.
                    LatelyJobFairBean bean = gson.fromJson(response.get(), LatelyJobFairBean.class);
                    // If the reply parses to null, nothing is shown and the screen stays open.
                    if (bean == null) {
                    } else {
                        // Finishing returns to the list, and the list's onStart reloads the
                        // records so the new counts appear.
                        if (bean.getResult() == 1) {
                            ToastUtils.getInstance(getContext()).makeText("保存成功");
                            finish();
                        }else{
                            ToastUtils.getInstance(getContext()).makeText("保存失败，请稍后再试");
                        }
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A network or server failure leaves the inputs as entered so the user can submit
                // again.
                ToastUtils.getInstance(getContext()).makeText("请稍后再试");
            }
        });

    }

    private void isEmpty(String s, String s1) {

    }
}
