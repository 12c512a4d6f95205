/*
 * Resubmits a post's id, title and content through the "articles/update_reject_post" action. On
 * state 200, parseResponse passes the post id to the MessageNotifier singleton and returns the
 * data string. On other states it returns the msg string with that state. A reply that is not a
 * single object with the expected keys ends in errorResult with no notification.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;
import com.melrivik.api.MessageNotifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RejectPostRequest extends ApiRequest {
    private String postId;
    private String postTitle;
    private String postContent;

    public RejectPostRequest(Context context, String postId, String postTitle, String postContent, ApiCallback callback) {
        super(context, callback);
        this.postId = postId;
        this.postTitle = postTitle;
        this.postContent = postContent;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject obj = array.getJSONObject(0);
                int state = obj.getInt("state");
                if (state == 200){
                    String data = obj.getString("data");

                    // Reached only after getString("data") succeeds, so a state 200 reply without
                    // data notifies nobody.
                    MessageNotifier.getInstance().notifyMessage(postId);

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
            request.put("action", "articles/update_reject_post");
            JSONObject params = new JSONObject();
            params.put("post_id", postId);
            // Title and content are sent as given, and a null one is dropped from params by
            // JSONObject.put.
            params.put("post_title", postTitle);
            params.put("post_content", postContent);
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
