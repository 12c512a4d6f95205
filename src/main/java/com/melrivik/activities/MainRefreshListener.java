/*
 * After a login, refreshes the main notice by firing the content observer by hand. Login errors
 * and logouts do nothing.
 */
package com.melrivik.activities;

import com.melrivik.utils.UserStateListener;

class MainRefreshListener implements UserStateListener {

	final MainActivity activity;

	MainRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess() {
		activity.contentObserver.onChange(true);
	}

	@Override
	public void onLoginError() {

	}

	@Override
	public void onLogout() {

	}

}
