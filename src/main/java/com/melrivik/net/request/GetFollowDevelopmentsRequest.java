package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.FollowDevelopments;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the follow developments summary; the request carries an empty params object.
 */
public class GetFollowDevelopmentsRequest extends ApiRequest {

    public GetFollowDevelopmentsRequest(Context paramContext, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
            try {
                JSONObject localJSONObject1 = paramJSONArray.getJSONObject(0);
                int i = localJSONObject1.getInt("state");
                // Only state 200 is parsed; other states and missing keys return errorResult.
                if (i == 200) {
                    // "data" must be an object; an array or missing value throws and is treated as
                    // failure.
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
                    FollowDevelopments localFollowDevelopments = new FollowDevelopments(localJSONObject2);
                    ApiResult localApiResult = new ApiResult(Integer.valueOf(i), localFollowDevelopments);
                    return localApiResult;
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "articles/follow_developments");
            JSONObject localJSONObject2 = new JSONObject();
            // The empty "params" object is still sent, keeping the same envelope shape as the
            // other requests.
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
