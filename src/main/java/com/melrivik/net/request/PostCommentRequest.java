/*
 * Posts a comment on a post under the "post_comment" action, with a follow id, floor and list of
 * mentioned users, and returns the reply as an ApiResult. A one-element reply with state 200
 * yields its data text, and other states yield the server's msg. Anything else, including a reply
 * without the expected keys, yields the inherited errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentRequest extends ApiRequest{

    private String postId;
    private String content;
    /**
     * followId and floor are sent unchanged under follow_id and floor; both are Strings, not
     * numbers.
     */
    private String followId;
    private String floor;
    /**
     * Raw List placed into params as the object given, with no conversion to a JSONArray here.
     */
    private List userAt;

    public PostCommentRequest(Context context,String postId,String content,String followId,String floor,List userAt,ApiCallback apiCallback) {
        super(context,apiCallback);
        this.postId = postId;
        this.content = content;
        this.followId = followId;
        this.floor = floor;
        this.userAt = userAt;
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
                    // A non-200 reply without "msg" throws here and ends in errorResult.
                    String msg = json_.getString("msg");
                    return new ApiResult(state,msg);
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
            action1.put("action", "post_comment");
            JSONObject subParams = new JSONObject();
            subParams.put("post_id",postId);
            subParams.put("content",content);
            subParams.put("follow_id",followId);
            subParams.put("floor",floor);
            subParams.put("user_at",userAt);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        // Appended outside the try, so a failed put still sends action1 with the keys set before
        // the failure.
        params.put(action1);
        return params;
    }
}
