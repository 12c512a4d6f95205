/*
 * Sends a "click_up" action for one post id and reports the server's answer. State 200 returns the
 * data string, and any other state returns the msg string, each with its state. A reply that is
 * not exactly one element, or that lacks these keys, gives errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClickUpRequest extends ApiRequest {
    private String postId;

    public ClickUpRequest(Context context, String postId, ApiCallback callback) {
        super(context, callback);
        this.postId = postId;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject obj = array.getJSONObject(0);
                // getInt throws on a missing state, so this case cannot slip into the non-200
                // branch with a default value.
                int state = obj.getInt("state");
                if (state == 200){
                    String data = obj.getString("data");
                    return new ApiResult(state, data);
                }else {
                    // A non-200 reply without a msg key throws here and ends in errorResult, not
                    // in an ApiResult.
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
            request.put("action", "click_up");
            JSONObject params = new JSONObject();
            params.put("post_id", postId);
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
