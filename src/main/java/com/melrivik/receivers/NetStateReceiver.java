/*
 * On every connectivity broadcast, tells NetworkUtils that the network changed and then starts
 * push through PushHelper, whatever the intent holds.
 */
package com.melrivik.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrivik.utils.NetworkUtils;
import com.melrivik.utils.push.PushHelper;

public class NetStateReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkUtils.onNetworkChanged(context);
		PushHelper.startPush(context);
	}
}
