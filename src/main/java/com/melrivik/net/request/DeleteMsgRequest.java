/*
 * Asks the server to delete one message by id and turns its reply into an ApiResult. buildParams
 * wraps a single "user/delete_msg_id" action in a JSON array. parseResponse expects a one-element
 * reply array and, on state 200, tells ConfigNotifier which message id was removed before it
 * returns the data text.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.api.ConfigNotifier;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMsgRequest extends ApiRequest{

    /**
     * Id sent as msg_id, and also passed to ConfigNotifier after a successful delete.
     */
    private String msgId;

    public DeleteMsgRequest(Context context, String msgId,ApiCallback apiCallback) {
        super(context, apiCallback);
        this.msgId = msgId;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // A reply that is null or is not exactly one element skips parsing and returns the
        // inherited errorResult.
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                int state = json_.getInt("state");
                if (state == 200) {
                    String data = json_.getString("data");
                    // Reached only after "data" was read, so a reply without it raises
                    // JSONException and no notification goes out.
                    ConfigNotifier.getInstance().notifyMessage(msgId);
                    return new ApiResult(state, data);
                }else{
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
            action1.put("action", "user/delete_msg_id");
            JSONObject subParams = new JSONObject();
            subParams.put("msg_id",msgId);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        // This runs after the try, so if a put throws, the empty catch still lets action1 be
        // appended with whatever keys were set before the failure.
        params.put(action1);
        return params;
    }
}
