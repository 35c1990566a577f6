/*
 * Collects a feedback subject and body and posts them to the server, reporting the outcome back on
 * the main thread. A click on the finish button checks both fields, shows a progress dialog and
 * starts a worker thread. That thread builds the form from the stored company id and the two
 * trimmed texts, then adds a POST request to a Volley queue shared by every instance. The Volley
 * callbacks send a Handler message code (1, 2, 3 or 11), and each code closes the dialog and shows
 * its own toast. On a positive server result the activity finishes.
 */
package com.xf.wqqy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.wqqy.app.BaseActivity;
import com.xf.wqqy.json.PullUtil;
import com.xf.wqqy.net.Api;
import com.xf.wqqy.net.NormalPostRequest;
import com.xf.wqqy.utils.StringUtil;
import com.xf.wqqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Static, so every instance of this activity uses one queue; it is created in init only when
	 * still null.
	 */
	private static RequestQueue mRequestQueue;
	private EditText zhuti_edit;
	private EditText yijian_edit;
	private Button finsh_btn;
	private Button back_btn;
	
	/**
	 * Fixed when the instance is built, then passed to each Threads task.
	 */
	private String url = Api.BASE_URI+ Api.FEEDBACK_ADD;
	private SharedPreferences biaoshi;
	private Handler hands;
	/**
	 * Replaced on every submit; the handler closes it only when it is still showing.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}
	
	private void init(){
		zhuti_edit = (EditText) findViewById(R.id.zhuti_edit);
		yijian_edit = (EditText) findViewById(R.id.yijian_edit);
		finsh_btn = (Button) findViewById(R.id.finsh_btn);
		finsh_btn.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		// The same "denglu" preferences file is read for "aab001" when the form is built.
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		// Message codes: 1 is a positive result, 2 is a blank or non-positive result, 3 is a
		// Volley error and 11 is a blank response. The no-argument Handler binds to the looper of
		// the thread that runs init, which is the main thread, so the toasts run there.
		hands = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if(dialog != null){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈成功");
					break;
				case 2:
					if(dialog != null){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("上传反馈失败");
					break;
				case 3:
					if(dialog != null){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					break;
				case 11:
					if(dialog != null){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("未获取到数据");
					break;

				default:
					break;
				}
			};
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finsh_btn:
			// The subject is checked before the body, and either blank field returns before any
			// dialog or thread is created.
			if(StringUtil.isBlank(zhuti_edit.getText().toString())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见主题");
				return;
			}
			if(StringUtil.isBlank(yijian_edit.getText().toString())){
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入意见内容");
				return;
			}
			dialog = new ProgressDialog(this);
			dialog.setTitle("");
			dialog.setMessage("正在加载...");
			dialog.show();
			// The thread only builds the request and queues it. Volley does the network work and
			// calls the listeners back.
			new Thread(new Threads(url)).start();
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}
	
	
	
	class Threads implements Runnable{
		private String url="";
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		private Map<String,String> params;
		public Threads(String url) {
			this.url = url;
		}

		@Override
		public void run() {
				params = new HashMap<String, String>();
				// If no company id is stored, an empty string is sent.
				params.put("AAB001", biaoshi.getString("aab001", ""));
				params.put("zt", zhuti_edit.getText().toString().trim());
				params.put("nr", yijian_edit.getText().toString().trim());
				request = new NormalPostRequest(this.url,
				params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final  JSONObject response) {
						if(StringUtil.isBlank(response.toString())){
							hands.sendEmptyMessage(11);
							return;
						}
						// Stored in the outer field result so the checks below can read it.
						result = PullUtil.getResult(response.toString());
						if(StringUtil.isBlank(result)){
							hands.sendEmptyMessage(2);
							return;
						}
						// For example, "4" sends code 1 and finishes the activity, while "0" or
						// "-1" sends code 2.
						if(Integer.parseInt(result)>0){
							hands.sendEmptyMessage(1);
							finish();
						}else{
							hands.sendEmptyMessage(2);
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(3);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				mRequestQueue.add(request);
		}
	}
	/**
	 * Holds the last parsed result. Only the response callback writes it.
	 */
	private String result;
}
