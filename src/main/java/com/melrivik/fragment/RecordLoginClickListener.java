/*
 * Opens the login screen for RecordListFragment's host activity when its login layer is tapped.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class RecordLoginClickListener implements View.OnClickListener {
    final RecordListFragment owner;

    RecordLoginClickListener(RecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openLogin(owner.hostActivity);
    }
}
