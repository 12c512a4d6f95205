/*
 * Forwards every message to PhoneToolsFragment.onRefreshTick through a weak reference, so queued
 * messages do not keep the fragment reachable; after it is collected, messages are dropped.
 */
package com.melrivik.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {
    private WeakReference fragmentRef;

    public WeakHandler(PhoneToolsFragment toolsFragment) {
        this.fragmentRef = new WeakReference(toolsFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != fragmentRef && fragmentRef.get() != null)
            ((PhoneToolsFragment) fragmentRef.get()).onRefreshTick(msg);
    }
}
