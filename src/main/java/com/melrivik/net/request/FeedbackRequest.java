/*
 * Submits feedback text together with device and app details under the "feedback" action, and maps
 * the one-element reply into an ApiResult. buildParams gathers content, an optional contact,
 * several DeviceInfo fields and the app version code. parseResponse returns the data text on state
 * 200, or the server's msg with its state otherwise. Any other reply, including malformed JSON,
 * yields the inherited errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.DeviceInfo;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends ApiRequest {

    private String content;
    private String contact;

    public FeedbackRequest(Context context, String content, String contact, ApiCallback apiCallback) {
        super(context,apiCallback);
        this.content = content;
        this.contact = contact;
    }


    @Override
    public Object parseResponse(JSONArray response) {
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                int state = json_.getInt("state");
                if (state == 200) {
                    String data = json_.getString("data");
                    return new ApiResult(state, data);
                }else{
                    // A non-200 reply must still carry "msg"; without it, JSONException leads to
                    // errorResult instead of this result.
                    String msg = json_.getString("msg");
                    return new ApiResult(state , msg);
                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();
        JSONObject action1 = new JSONObject();
        try {
            action1.put("action", "feedback");
            JSONObject subParams = new JSONObject();
            subParams.put("content", content);
            // contact is optional, and when it is null the key is left out of the request.
            if(contact != null){
                subParams.put("contact", contact);
            }
            // DeviceInfo.getInstance(context) is called once per key, using the context field
            // inherited from ApiRequest.
            subParams.put("sdkint", DeviceInfo.getInstance(context).sdkInt);
            subParams.put("sdk_release", DeviceInfo.getInstance(context).sdkRelease);
            subParams.put("dis_id", DeviceInfo.getInstance(context).disId);
            subParams.put("device_type", DeviceInfo.getInstance(context).deviceType);
            subParams.put("version_code", AppUtils.getVersionCode(context));
            subParams.put("board", DeviceInfo.getInstance(context).board);
            subParams.put("hardware", DeviceInfo.getInstance(context).hardware);

            action1.put("params", subParams);
            // Appending inside the try means that any failure above, caught as Exception, returns
            // an empty array rather than a half-built action.
            params.put(action1);
        } catch (Exception e) {
        }
        return params;
    }


}
