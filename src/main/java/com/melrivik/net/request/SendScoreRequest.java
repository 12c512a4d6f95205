/*
 * Submits a score for one post through the "user/send_score" action. State 200 returns the data
 * string, and any other state returns the msg string, each with its state. A reply that is not one
 * element, or that lacks state, data or msg, returns errorResult, with JSON errors logged at
 * verbose level.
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

public class SendScoreRequest extends ApiRequest {
    private String postId;
    private String score;

    public SendScoreRequest(Context context, String postId, String score, ApiCallback callback) {
        super(context, callback);
        this.postId = postId;
        this.score = score;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject obj = array.getJSONObject(0);
                int state = obj.getInt("state");
                if (state == 200){
                    // getString throws when data is absent, sending even a state 200 reply to
                    // errorResult.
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
            request.put("action", "user/send_score");
            JSONObject params = new JSONObject();
            // score is held and sent as a JSON string, not a number. For example, "5" goes out as
            // "score":"5".
            params.put("score", score);
            params.put("post_id", postId);
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
