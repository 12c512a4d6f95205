/*
 * Unfollows a user through the "user/follow_remove" action, sending the target id as to_uid. On
 * state 200, parseResponse tells the TextNotifier singleton that this user id was removed, then
 * returns the data string. Other states return the msg text and send no notification.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;
import com.melrivik.api.TextNotifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnfollowRequest extends ApiRequest {
    private String userId;

    public UnfollowRequest(Context context, String userId, ApiCallback callback) {
        super(context, callback);
        this.userId = userId;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject obj = array.getJSONObject(0);
                int state = obj.getInt("state");
                if (state == 200){
                    String data = obj.getString("data");

                    // Runs only after data was read successfully, so a state 200 reply without
                    // data throws first and no removal is announced.
                    TextNotifier.getInstance().notifyRemoved(userId);

                    return new ApiResult(state, data);
                }else {
                    String msg = obj.getString("msg");
                    return new ApiResult(state, msg);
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
            request.put("action", "user/follow_remove");
            JSONObject params = new JSONObject();
            // Same to_uid key as FollowRequest, so both actions identify the target user the same
            // way.
            params.put("to_uid", userId);
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
