/*
 * Home screen with two buttons: onCreate makes this activity the click listener for the job-fair
 * and feedback buttons, and onClick picks which activity to start from the clicked view's id. Home
 * is not finished, so Back from either screen returns here.
 */
package com.xf.wqqy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xf.wqqy.app.BaseActivity;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_job_fair).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_job_fair:
                startActivity(new Intent(this, LatelyJobFairActivity.class));
                break;
            case R.id.btn_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }
}
