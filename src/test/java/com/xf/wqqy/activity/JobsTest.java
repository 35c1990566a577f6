/*
 * Drives the app's activities under Robolectric against a local HTTP server that each test starts
 * on port 8089, the port in Api.BASE_URI, and stops afterwards. Replies are read on a background
 * thread and posted to the main looper, so await() keeps sleeping and idling that looper until a
 * condition holds. logIn() writes aab001 to "denglu" as LoginActivity does, which lets tests skip
 * the login screen. Outcomes are read from the next started activity, the latest toast and what
 * the server recorded.
 */
package com.xf.wqqy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.wqqy.backend.BackendServer;
import com.xf.wqqy.bean.LatelyJobFairBean;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Each job through the real activities, against the stand-in backend in stubs/backend. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test reads its seed file again and keeps data in memory, so edits
        // made in one test do not reach the next.
        server = new BackendServer(8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void guideShowsFourPagesThenStartOpensLoginAndLaterLaunchesLoad() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.whatsnew_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 0 is current at start. Idling after each step to pages 1, 2 and 3 runs the posted
        // page-change work before the dot drawables are checked.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.piont_now, dot(guide, R.id.page3));
        assertEquals(R.drawable.piont, dot(guide, R.id.page2));

        guide.findViewById(R.id.btn_start).performClick();
        assertStarted(LoginActivity.class, guide);
        // Start stores "true" under "frist"/"istrue", and the second guide launch below goes
        // straight to LoadingActivity.
        assertEquals("true", app.getSharedPreferences("frist", 0).getString("istrue", ""));
        assertStarted(LoadingActivity.class, Robolectric.buildActivity(GuideActivity.class, launch).setup().get());
    }

    @Test
    public void firstLaunchUploadsInstallRecord() {
        // A fixed device id lets the uploaded imei be compared exactly.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Robolectric.buildActivity(GuideActivity.class).setup();
        // The upload is asynchronous, so the test polls until the server has stored one install
        // record.
        await(() -> server.installs.size() == 1);
        Map<String, String> record = server.installs.get(0);
        assertEquals("1.0", record.get("version"));
        assertEquals("860000000000001", record.get("imei"));
        assertEquals("2", record.get("terminal"));
    }

    @Test
    public void loginRefusesEmptyAndWrongThenStoresAab001AndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the account check fires first and no request is sent.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_account)).setText("qiye1");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password reaches the server, which answers a blank result, so the activity stays
        // open.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals("AAB001", app.getSharedPreferences("denglu", 0).getString("aab001", ""));
        assertStarted(HomeActivity.class, login);
    }

    @Test
    public void loadingOpensHomeWhenLoggedInElseLogin() {
        // With empty preferences, LoadingActivity opens Login; after logIn it opens Home.
        assertStarted(LoginActivity.class, Robolectric.buildActivity(LoadingActivity.class).setup().get());
        logIn("AAB001");
        assertStarted(HomeActivity.class, Robolectric.buildActivity(LoadingActivity.class).setup().get());
    }

    @Test
    public void homeOpensJobFairsAndFeedback() {
        // Both clicks start activities from the same open HomeActivity, and each is checked as the
        // next started one in turn.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_job_fair).performClick();
        assertStarted(LatelyJobFairActivity.class, home);
        home.findViewById(R.id.btn_feedback).performClick();
        assertStarted(FeedbackActivity.class, home);
    }

    @Test
    public void jobFairsListTheCompanysRecordsElseToastAndATapOpensTheForm() {
        logIn("AAB001");
        ActivityController<LatelyJobFairActivity> screen = Robolectric.buildActivity(LatelyJobFairActivity.class).setup();
        LatelyJobFairActivity list = screen.get();
        ListView lv = list.findViewById(R.id.lv_job_fair);
        // The list fills asynchronously, so the test waits for two rows before building a row view
        // through the adapter.
        await(() -> lv.getAdapter().getCount() == 2);
        TextView booth = lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_booth);
        assertEquals("展位：B03", booth.getText().toString());

        logIn("AAB999");
        // Restarting the screen makes it query again. The server answers result 0 for a company
        // with no records, and the empty-data toast follows.
        screen.pause().stop().restart().resume();
        await(() -> "暂时没有数据".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 still holds the earlier record, and tapping it passes that record as JSON in the
        // "data" extra.
        shadowOf(lv).performItemClick(0);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(IntentionInputActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("data").contains("\"ACE201\":\"A12\""));
        list.findViewById(R.id.btn_back).performClick();
        assertTrue(list.isFinishing());

        // With no active network, opening the list shows its toast at once, with no request to
        // await.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LatelyJobFairActivity.class).setup();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentionRefusesEmptyAndBadCountsThenSavesAndListReloads() {
        logIn("AAB001");
        ActivityController<LatelyJobFairActivity> list = Robolectric.buildActivity(LatelyJobFairActivity.class).setup();
        ListView lv = list.get().findViewById(R.id.lv_job_fair);
        await(() -> lv.getAdapter().getCount() == 2);
        // The intent started for row 0 is replayed into a real IntentionInputActivity.
        shadowOf(lv).performItemClick(0);
        IntentionInputActivity form = Robolectric.buildActivity(IntentionInputActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("2026年冬季综合招聘会", ((TextView) form.findViewById(R.id.tv_company_name)).getText().toString());
        EditText all = form.findViewById(R.id.et_intention_num);
        assertEquals("", all.getText().toString());

        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("达成意向人数不能为空", ShadowToast.getTextOfLatestToast());
        all.setText("8");
        ((EditText) form.findViewById(R.id.et_intention_man_num)).setText("5");
        ((EditText) form.findViewById(R.id.et_intention_woman_num)).setText("x");
        // A non-numeric woman count is still sent. The server rejects any count that is not 1 to 9
        // digits, so the form shows its failure toast.
        form.findViewById(R.id.btn_ok).performClick();
        await(() -> "保存失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) form.findViewById(R.id.et_intention_woman_num)).setText("3");
        form.findViewById(R.id.btn_ok).performClick();
        // Valid counts 8, 5 and 3 are saved and the form finishes; restarting the list then
        // reloads row 0 with these values.
        await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        list.pause().stop().restart().resume();
        await(() -> record(lv, 0).getACB356() == 8);
        assertEquals(5, record(lv, 0).getACB357());
        assertEquals(3, record(lv, 0).getACB358());
    }

    @Test
    public void feedbackRefusesEmptySubjectThenIsStoredAndCloses() {
        logIn("AAB001");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty subject is refused before any request.
        feedback.findViewById(R.id.finsh_btn).performClick();
        assertEquals("请输入意见主题", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.zhuti_edit)).setText("展位");
        ((EditText) feedback.findViewById(R.id.yijian_edit)).setText("希望展位靠近入口");
        feedback.findViewById(R.id.finsh_btn).performClick();
        await(feedback::isFinishing);
        assertEquals("上传反馈成功", ShadowToast.getTextOfLatestToast());
        // The server stored the fields as sent: AAB001 comes from the logged-in preferences and nr
        // from the content box.
        assertEquals("AAB001", server.feedback.get(0).get("AAB001"));
        assertEquals("希望展位靠近入口", server.feedback.get(0).get("nr"));
    }

    private void logIn(String aab001) {
        app.getSharedPreferences("denglu", 0).edit().putString("aab001", aab001).commit();
    }

    /**
     * Returns the drawable resource an ImageView was created from, which tells the selected dot
     * from the others.
     */
    private static int dot(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static LatelyJobFairBean.DataBean record(ListView lv, int position) {
        return (LatelyJobFairBean.DataBean) lv.getAdapter().getItem(position);
    }

    /**
     * getNextStartedActivity consumes the intent, so repeated calls walk the activities started
     * from "from" in order.
     */
    private static void assertStarted(Class<?> expected, Activity from) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Idles the main looper until done, for at most five seconds. */
    private static void await(BooleanSupplier done) {
        // At most 100 rounds of 50 ms each. Every round sleeps so the network thread can post its
        // reply, then idles the main looper to run it, and the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
