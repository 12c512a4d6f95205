/*
 * Checks for a newer app version by sending the current version code and channel under the
 * "check_update" action. parseResponse turns the data object of a state 200 reply into a
 * VersionInfo. That object is both returned in the ApiResult and kept in a field, so getUpdate()
 * can read it later. A failed parse leaves the field as it was.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;
import com.melrivik.bean.VersionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateRequest extends ApiRequest {
    /**
     * Set only by a successful parseResponse. It is null until then and is not cleared by later
     * failures.
     */
    private VersionInfo update;
    private String versionCode;
    private String channel;

    public CheckUpdateRequest(Context context, String version_code, String channel, ApiCallback callback) {
        super(context, callback);
        this.versionCode = version_code;
        this.channel = channel;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject obj = array.getJSONObject(0);
                int state = obj.getInt("state");
                if (state == 200){
                    JSONObject data = obj.getJSONObject("data");
                    if (data!=null){
                        update = new VersionInfo(data);
                        return new ApiResult(state, update);
                    }
                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "check_update");
            JSONObject params = new JSONObject();
            // version_code is sent as a JSON string, just as the constructor received it. A null
            // value for either key is dropped by JSONObject.put.
            params.put("version_code", versionCode);
            params.put("channel", channel);
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }

    /**
     * Returns the last VersionInfo parsed from a state 200 reply, or null if none has been parsed
     * yet.
     */
    public VersionInfo getUpdate(){
        return update;
    }
}
