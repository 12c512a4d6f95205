/*
 * Opens the login screen for EditListFragment's host activity when the login layer is tapped.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class EditLoginClickListener implements View.OnClickListener {
	final EditListFragment owner;

	EditLoginClickListener(EditListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openLogin(owner.hostActivity);
	}
}
