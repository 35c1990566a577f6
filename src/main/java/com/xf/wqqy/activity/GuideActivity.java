/*
 * Shows a four-page intro pager the first time the app runs, and on first launch reports the
 * install to the server. A non-blank "istrue" value in the "frist" preferences means the guide is
 * done, so onCreate starts LoadingActivity and finishes. While that value is blank, each launch
 * sends the app version, the device IMEI and a terminal code. A worker thread adds the request to
 * a static Volley queue, and the reply is only logged. startbutton opens LoginActivity and stores
 * "istrue", which stops both the guide and the upload on later launches.
 */
package com.xf.wqqy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity{
	private ViewPager mViewPager;
	private ImageView mPage0;
	private ImageView mPage1;
	private ImageView mPage2;
	private ImageView mPage3;

	private SharedPreferences guide;
	private SharedPreferences.Editor edit;
	/**
	 * Set from PackageInfo. It stays null if the package lookup fails, and null is then put into
	 * the params.
	 */
	private String version; // 版本信息
	private Map<String, String> params; // 参数
	/**
	 * Static and created only once, so later instances reuse the same queue.
	 */
	private static RequestQueue mRequestQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only startbutton writes this flag. Until it does, every launch counts as a first run.
		guide = getSharedPreferences("frist", Context.MODE_PRIVATE);
		if (!StringUtil.isBlank(guide.getString("istrue", ""))) {
			Intent intent = new Intent();
			intent.setClass(GuideActivity.this, LoadingActivity.class);
			startActivity(intent);
			finish();
		}
		setContentView(R.layout.activity_guide);
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		// The same check as above, so the install upload repeats on each launch until the user
		// taps start.
		if (StringUtil.isBlank(guide.getString("istrue", ""))) {
			uploadInstall(); // 第一次安装时
		}
		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		mPage0 = (ImageView) findViewById(R.id.page0);
		mPage1 = (ImageView) findViewById(R.id.page1);
		mPage2 = (ImageView) findViewById(R.id.page2);
		mPage3 = (ImageView) findViewById(R.id.page3);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.activity_guide_one, null);
		View view2 = inflater.inflate(R.layout.activity_guide_two, null);
		View view3 = inflater.inflate(R.layout.activity_guide_three, null);
		View view4 = inflater.inflate(R.layout.activity_guide_four, null);
		// Final so the anonymous adapter can capture it. List index 0 to 3 matches the indicators
		// mPage0 to mPage3.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			// The views are inflated once and kept, so removing one detaches it without recreating
			// it.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			// The view is returned as its own page key, which is why isViewFromObject compares by
			// identity.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Each case marks the new page current and resets only its neighbours. For example,
		 * reaching page 2 sets mPage2 current and mPage1 and mPage3 plain, and leaves mPage0 as it
		 * is.
		 */
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.piont_now));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.piont));
				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.piont_now));
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.piont));
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.piont));
				break;
			case 2:
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.piont_now));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.piont));
				mPage3.setImageDrawable(getResources().getDrawable(R.drawable.piont));
				break;
			case 3:
				mPage3.setImageDrawable(getResources().getDrawable(R.drawable.piont_now));
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.piont));
				break;
			}
			currIndex = position;
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		public void onPageScrollStateChanged(int state) {
		}
	}

	private int currIndex = 0;

	// 读取手机设备，版本等信息 上传至服务器后台
	public void uploadInstall() {
		PackageManager manager = getApplicationContext().getPackageManager();
		try {
			PackageInfo info = manager
					.getPackageInfo(getPackageName(), 0);
			// versionName from the manifest, read through PackageManager for this package.
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} // 版本
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Read through TelephonyManager. The platform requires the phone-state permission for this
		// call.
		String IMEI = tm.getDeviceId(); // IMEI
		params = new HashMap<String, String>();
		params.put("version", version); // 版本
		params.put("imei", IMEI); // 手机imei
		params.put("terminal", "2"); // 终端
		// Params are built on the calling thread, and the thread only wraps them in a request and
		// queues it.
		new Thread(new Threads(Api.BASE_URI+ Api.UPLOAD_CELLPHONE_INFO, params)).start();
	}

	class Threads implements Runnable{

		private String url="";
		private Request<JSONObject> request;
		protected static final String TAG = "test";
		private Map<String, String> params;

		public Threads(String url,Map<String, String> params) {
			this.url = url;
			this.params = params;
		}
		@Override
		public void run() {
			request = new NormalPostRequest(this.url,
					this.params, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(final  JSONObject response) {
					// The reply affects nothing in the UI. A blank body is ignored, and a result
					// of zero or more is only logged as success.
					if(!StringUtil.isBlank(response.toString())){
						String result  = PullUtil.getResult(response.toString());
						Log.w("安装数据", result);
						if(!StringUtil.isBlank(result)&& Integer.parseInt(result)>=0){
							Log.w("安装数据", "上传企业安装记录数据成功");
						}

					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Errors are only logged, so a failed upload is tried again on the next launch
					// while the flag is still unset.
					Log.e(TAG, error.getMessage(), error);
				}
			});
			mRequestQueue.add(request);
		}
	}

	// 开始应用
	public void startbutton(View view) {
		Intent intent = new Intent();
		intent.setClass(GuideActivity.this, LoginActivity.class);
		startActivity(intent);
		// Sets the flag with commit, which writes synchronously. Any non-blank value would pass
		// the check in onCreate.
		guide = getSharedPreferences("frist", Context.MODE_PRIVATE);
		edit = guide.edit();
		edit.putString("istrue", "true");
		edit.commit();
		finish();
	}

}
