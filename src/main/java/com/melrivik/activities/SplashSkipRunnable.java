/*
 * When run, opens the main screen with argument 1 and then finishes the splash screen.
 */
package com.melrivik.activities;

import com.melrivik.utils.AppNavigator;

class SplashSkipRunnable implements Runnable {

	final SplashActivity activity;

	SplashSkipRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppNavigator.openMain(activity.context, 1);
		activity.finish();
	}

}
