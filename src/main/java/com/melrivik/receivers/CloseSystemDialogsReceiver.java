package com.melrivik.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by DesktopService for Intent.ACTION_CLOSE_SYSTEM_DIALOGS (home key, recent apps)
 * while the tools run. The tools keep their state when the system dialogs close, so nothing is
 * done with the broadcast.
 */
public class CloseSystemDialogsReceiver extends BroadcastReceiver {

	/**
	 * The broadcast is not read and changes no state.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
