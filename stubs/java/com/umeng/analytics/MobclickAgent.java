// Stand-in for the Umeng analytics SDK, which is not served: records and sends nothing outside the app.
package com.umeng.analytics;

import android.content.Context;

/**
 * Umeng's static analytics entry points as the app calls them. Every call is accepted and dropped.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
