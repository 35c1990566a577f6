/*
 * Lists the logged-in company's job-fair report records and opens one for editing when tapped. The
 * adapter starts with an empty list. Each onStart with network available, a POST carrying the
 * stored company id goes through CallServer. The reply is parsed with Gson, and only result 1
 * replaces the adapter's rows. A row tap turns that row into JSON and starts
 * IntentionInputActivity with it. Coming back from there triggers onStart again, so the list
 * reloads.
 */
package com.xf.wqqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xf.wqqy.adapter.LateLyJobFairAdapter;
import com.xf.wqqy.app.BaseActivity;
import com.xf.wqqy.bean.LatelyJobFairBean;
import com.xf.wqqy.net.Api;
import com.xf.wqqy.net.CallServer;
import com.xf.wqqy.utils.NetworkControl;
import com.xf.wqqy.utils.SPUtils;
import com.xf.wqqy.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近招聘会
 */
public class LatelyJobFairActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton btn_back;
    private ImageButton btn_ok;

    private ListView lv_job_fair;


    private LateLyJobFairAdapter adapter;
    /**
     * The empty list first given to the adapter. Later loads pass the new data to the adapter
     * instead of changing this list.
     */
    private List<LatelyJobFairBean.DataBean> list;
    /**
     * Keeps the last parsed reply.
     */
    private LatelyJobFairBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lately_job_fair);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        // Loading here instead of in onCreate refreshes the list each time the activity becomes
        // visible again. Without a network it only shows a toast.
        super.onStart();
        if (NetworkControl.getNetworkState(this)) {
            get();
        } else {
            ToastUtils.getInstance(this).makeText("请检查网络");
        }
    }

    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_ok = (ImageButton) findViewById(R.id.btn_ok);

        lv_job_fair = (ListView) findViewById(R.id.lv_job_fair);

        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        // The confirm button is hidden, and onClick handles only back.
        btn_ok.setVisibility(View.GONE);

        lv_job_fair.setOnItemClickListener(mListener);
    }

    private void initData() {
        if (list == null) {
            list = new ArrayList<>();
        }

        adapter = new LateLyJobFairAdapter(this, list);
        lv_job_fair.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

    private void get() {

        StringRequest request = new StringRequest(Api.BASE_URI
                + Api.QUERYREPORTRECORD, RequestMethod.POST);
        // Reads the company id from the same "denglu" preferences that the feedback screen uses.
        request.add("AAB001",SPUtils.getInstance(this,"denglu").getString("aab001"));

        CallServer.getInstance().add(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                if (response!= null) {
                    Log.d("LatelyJobFairActivity", response.get() );
                    Gson gson = new GsonBuilder().create();
                    // Item clicks serialize the adapter's row, so a reload without data keeps them in line.
                    bean = gson.fromJson(response.get(), LatelyJobFairBean.class);
                    // If the reply parses to null, nothing changes and no message is shown.
                    if (bean==null){
                    }else{
                        // Any result other than 1 keeps the rows already shown and only shows a
                        // toast.
                        if (bean.getResult()==1){
                            adapter.setMlist(bean.getData());
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.getInstance(getContext()).makeText("暂时没有数据");
                        }
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failed request also leaves the current rows in place.
                ToastUtils.getInstance(getContext()).makeText("服务异常，请稍后再试");
            }
        });

    }

    /**
     * Created as a field initializer, so it exists before initView attaches it in onCreate.
     */
    AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getContext(),IntentionInputActivity.class);
            Gson gson = new GsonBuilder().create();
            // getItemAtPosition returns the adapter's row object, serialized in the form
            // IntentionInputActivity parses back into a DataBean.
            String data = gson.toJson(parent.getItemAtPosition(position));
            intent.putExtra("data",data);
            startActivity(intent);
        }
    };


}
