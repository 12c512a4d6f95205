package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to delete a post under "articles/delete_reject_post", sending only the post id.
 */
public class DeleteRejectPostRequest extends ApiRequest {
    private String postId;

    public DeleteRejectPostRequest(Context paramContext, String paramString, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.postId = paramString;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        // Anything other than a one-element reply array is treated as a failure.
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1)) {
            try {
                JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
                int j = localJSONObject.getInt("state");
                // On success the "data" string is returned, otherwise the server's "msg", both
                // tagged with the state code.
                if (j == 200) {
                    String str2 = localJSONObject.getString("data");
                    ApiResult localApiResult2 = new ApiResult(Integer.valueOf(j), str2);
                    return localApiResult2;
                }
                String str1 = localJSONObject.getString("msg");
                ApiResult localApiResult1 = new ApiResult(Integer.valueOf(j), str1);
                return localApiResult1;
            } catch (JSONException localJSONException) {
                // A missing key or wrong type is logged and mapped to errorResult rather than
                // thrown.
                LogUtils.verbose(localJSONException.getMessage());
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "articles/delete_reject_post");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("post_id", this.postId);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
