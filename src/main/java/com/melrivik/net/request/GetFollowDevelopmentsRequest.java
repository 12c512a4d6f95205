/*
 * Requests "articles/follow_developments" with no arguments and wraps the reply's "data" object in
 * a FollowDevelopments bean. Only state 200 yields a result carrying that state. Everything else,
 * including JSON errors and replies that are not a single element, returns errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.FollowDevelopments;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFollowDevelopmentsRequest extends ApiRequest {

    public GetFollowDevelopmentsRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // Without braces the try block is the if's whole body, so every unsuccessful path reaches
        // the one errorResult return at the end.
        if ((response != null) && (response.length() == 1))
            try {
                JSONObject json = response.getJSONObject(0);
                int state = json.getInt("state");
                if (state == 200) {
                    // getJSONObject throws when "data" is missing or not an object, sending
                    // control to the catch and then to errorResult.
                    JSONObject data = json.getJSONObject("data");
                    FollowDevelopments developments = new FollowDevelopments(data);
                    ApiResult result = new ApiResult(Integer.valueOf(state), developments);
                    return result;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "articles/follow_developments");
            JSONObject params = new JSONObject();
            // An empty params object is still sent, since the action needs no arguments.
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
