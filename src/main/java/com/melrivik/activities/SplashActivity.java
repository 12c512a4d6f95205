/*
 * Shows a splash screen. During window setup it refreshes MobclickAgent's online configuration and
 * sends an AnalyticsReporter report built with the application context. Once the views are built
 * it posts SplashSkipRunnable to the base handler with a 2500 ms delay. Gestures are turned off in
 * initViews and again after creation.
 */
package com.melrivik.activities;

import android.os.Bundle;

import com.melrivik.R;
import com.melrivik.activities.base.BaseActivity;
import com.melrivik.net.request.AnalyticsReporter;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

    private void sendReport() {
        AnalyticsReporter reporter = new AnalyticsReporter(getApplicationContext());
        reporter.report();
    }

    private void scheduleSkip() {
        handler.postDelayed(new SplashSkipRunnable(this), 2500L);
    }

    private void emptyStep() {
    }

    @Override
    protected void initViews() {
        setGestureEnabled(false);
        scheduleSkip();
        emptyStep();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        MobclickAgent.updateOnlineConfig(this);
        sendReport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setGestureEnabled(false);
    }
}
