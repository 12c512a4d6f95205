/*
 * Sends the "articles/delete_reject_post" action for one post id and turns the single-object reply
 * into an ApiResult. buildParams wraps the post id in a params object inside a one-element array.
 * parseResponse returns the state code paired with "data" on 200 or with "msg" otherwise, and the
 * inherited errorResult for any other reply shape or JSON error.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteRejectPostRequest extends ApiRequest {
    private String postId;

    public DeleteRejectPostRequest(Context context, String postId, ApiCallback callback) {
        super(context, callback);
        this.postId = postId;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // Replies that are null or not exactly one element long go straight to errorResult.
        if ((response != null) && (response.length() == 1)) {
            try {
                JSONObject json = response.getJSONObject(0);
                int state = json.getInt("state");
                // A non-200 state still yields a normal ApiResult carrying the server's "msg", so
                // callers can tell a rejected deletion from a malformed reply.
                if (state == 200) {
                    String data = json.getString("data");
                    ApiResult result = new ApiResult(Integer.valueOf(state), data);
                    return result;
                }
                String msg = json.getString("msg");
                ApiResult result = new ApiResult(Integer.valueOf(state), msg);
                return result;
            } catch (JSONException e) {
                // A missing "state", "data" or "msg" key lands here; the message is logged and
                // errorResult returned.
                LogUtils.verbose(e.getMessage());
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "articles/delete_reject_post");
            JSONObject params = new JSONObject();
            params.put("post_id", this.postId);
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
