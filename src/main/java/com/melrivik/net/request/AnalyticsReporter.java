/*
 * Gathers device identifiers, root status, install channel and app version once, in the
 * constructor, into a form-encoded parameter set, and posts that set whenever report() is called.
 * The reply goes to an AnalyticsResponseHandler, which only logs it, so report() gives the caller
 * no result. Because all values are read at construction, calling report() again resends the same
 * snapshot, not fresh values.
 */
package com.melrivik.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.melrivik.net.ApiClient;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.DeviceInfo;

public class AnalyticsReporter {
    /**
     * Filled once by the constructor and reused unchanged by every report() call.
     */
    private RequestParams params;

    public AnalyticsReporter(Context context){

        // The five text identifiers go through valueOrNull, so a missing or empty one is sent as
        // the text "null" rather than as an empty value.
        String imei = valueOrNull(DeviceInfo.getInstance(context).imei);
        String mac = valueOrNull(DeviceInfo.getInstance(context).mac);
        String imsi = valueOrNull(DeviceInfo.getInstance(context).imsi);
        int sdk_version = DeviceInfo.getInstance(context).sdkVersion;
        String device_type = valueOrNull(DeviceInfo.getInstance(context).deviceType);
        String build_board = valueOrNull(DeviceInfo.getInstance(context).buildBoard);
        boolean isRoot = AppUtils.isRooted(context);
        // Channel and version code skip valueOrNull, so they enter the parameters exactly as read.
        String channel = AppUtils.readMetaData(context, "UMENG_CHANNEL");
        String version_code = String.valueOf(AppUtils.getVersionCode(context));


        params = new RequestParams();
        params.put("imei", imei);
        params.put("mac", mac);
        params.put("imsi", imsi);
        params.put("sdk_version", String.valueOf(sdk_version));
        params.put("device_type", device_type);
        params.put("build_board", build_board);
        params.put("is_root", String.valueOf(isRoot));
        params.put("channel", channel);
        params.put("version_code", version_code);
    }

    /**
     * Returns the four-character text "null" for both a null and an empty input. For example, an
     * empty mac becomes "null", while "02:00" is returned unchanged.
     */
    private String valueOrNull(String value){
        return (TextUtils.isEmpty(value)?"null":value);
    }

    // Sends the collected device and install info to the analytics endpoint.
    public void report(){
        ApiClient.postWithParams("http://analysis.example/api.php?", params, new AnalyticsResponseHandler(this));
    }
}
