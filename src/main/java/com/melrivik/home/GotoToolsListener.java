/*
 * Click handler for the footer button added by HomeDataCallback.onError; it opens the tools screen
 * with the home fragment's host activity.
 */
package com.melrivik.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;

class GotoToolsListener implements View.OnClickListener {
    final HomeDataCallback callback;
    
    GotoToolsListener(HomeDataCallback c) {
        callback = c;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openTools(callback.homeFragment.hostActivity);
    }
}
