// Stand-in for the Baidu push SDK, which is not served: binds locally instead of with Baidu's push
// service, and hands the bind result to the app's PushMessageReceiver as the service would.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private PushManager() {
    }

    /**
     * Broadcasts a successful bind ("method_bind", error code 0) to the app's own package. The app id
     * is the given api key; the user id and channel id are decimal numbers derived from the device's
     * ANDROID_ID and the package name, so they stay the same across starts on one device. The request
     * id is the current time in ms. loginType is not looked at: an api key is the only login type used.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + androidId)
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
        intent.putExtra(PushConstants.EXTRA_USER_ID, Long.toString(deviceId.getMostSignificantBits() & Long.MAX_VALUE));
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, Long.toString(deviceId.getLeastSignificantBits() & Long.MAX_VALUE));
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }
}
