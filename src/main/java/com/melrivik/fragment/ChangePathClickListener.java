/*
 * Click listener that passes the owning LocalVideoFragment's host activity to
 * AppNavigator.openLocalFile when the change-path button is tapped.
 */
package com.melrivik.fragment;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class ChangePathClickListener implements View.OnClickListener {

    final LocalVideoFragment owner;

    ChangePathClickListener(LocalVideoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openLocalFile(owner.hostActivity);
    }
}
