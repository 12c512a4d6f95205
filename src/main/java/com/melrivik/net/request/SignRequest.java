/*
 * Sends the "user/sign" action with an empty params object, so the request carries only the action
 * name. It returns the data string on state 200 or the msg string otherwise, each with its state.
 * A malformed reply or a JSON error returns errorResult.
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

public class SignRequest extends ApiRequest {
    public SignRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject obj = array.getJSONObject(0);
                // A missing state throws here rather than defaulting to 0, so such a reply reaches
                // errorResult through the catch.
                int state = obj.getInt("state");
                if (state == 200){
                    String data = obj.getString("data");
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
            request.put("action", "user/sign");
            // An empty params object is still attached, so the request keeps the same
            // action-plus-params shape as the other requests.
            JSONObject params = new JSONObject();
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
