/*
 * Asks the user for screen-capture permission in a dialog-sized window and hands the result to
 * ProjectionHolder. onCreate sets the width to the shorter screen side minus a margin. After 500
 * ms, if ProjectionHolder allows a pending request, it starts the system capture intent with
 * request code 1. onActivityResult finishes the activity and turns the result into a projection or
 * a failure notice.
 */
package com.melrivik.utils.mediarecorder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.ReflectionUtils;
import com.melrivik.utils.ToastUtils;

public class RequestSRCPerActivity extends Activity {
	private Handler handler = new Handler();
	/**
	 * Obtained in onCreate and used by the delayed task to build the capture intent.
	 */
	Object projectionService;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
		// Must match the request code passed to startActivityForResult below; any other code is
		// reported as a failure.
		if (requestCode == 1) {
			if (ProjectionHolder
					.createProjection(getApplicationContext(), resultCode, data)) {
				LogUtils.verbose("projection create Succeed");
				ToastUtils.showToast(RequestSRCPerActivity.this, R.string.toast_get_videorecorder_permission_success);
			} else {
				LogUtils.verbose("projection create Failed");
				ProjectionHolder.notifyFailed();
			}
		} else
			ProjectionHolder.notifyFailed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils.info("onConfigurationChanged");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final DisplayMetrics metrics = DensityUtils.getDisplayMetrics(this);
		int w = metrics.widthPixels;
		// The shorter side is used so the window fits in either orientation.
		if(metrics.widthPixels > metrics.heightPixels)
			w = metrics.heightPixels;
		
		// Leaves 60dp of margin.
		getWindow().setLayout(w - DensityUtils.dpToPx(this, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.request_scr_permission);
		((TextView) findViewById(R.id.dialog_title)).setText(R.string.text_request_scr_permission);
		try {
			LogUtils.info("SCR Activity onCreate...");
			projectionService = ReflectionUtils.getSystemServiceByName(this, "MEDIA_PROJECTION_SERVICE");
				// If decrementStartCount returns false, no intent is started and the activity
				// stays open.
				handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						 	if (ProjectionHolder.decrementStartCount()) {
						 		LogUtils.verbose("startActivityForResult go here");
						 		try {
							          // Reached reflectively; any failure here is only logged.
							          Intent captureIntent = (Intent) projectionService.getClass().getMethod("createScreenCaptureIntent").invoke(projectionService);
							          startActivityForResult(captureIntent, 1);
						 		} catch (Exception e) {
									e.printStackTrace();
									LogUtils.verbose("Exception: " + e.getMessage());
								}
						 	}
					}
				}, 500l);
		} catch (Exception e1) {
			e1.printStackTrace();
			LogUtils.verbose("Exception: " + e1.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.verbose("SCR Activity onDestroyed...");
	}
}
