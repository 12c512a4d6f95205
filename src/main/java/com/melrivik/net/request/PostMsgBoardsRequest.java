/*
 * Posts a message to a message board with the "user/post_msg_boards" action, along with a message
 * id and mentioned users. On state 200, the reply's data becomes a ReplyDetailBean handed to
 * ConfigNotifier, and the caller gets a fixed success text instead of the server data. Other
 * states return the server's msg. A reply that is not one element or fails to parse returns the
 * inherited errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.api.ConfigNotifier;
import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostMsgBoardsRequest extends ApiRequest{
    private String boardsId;
    private String content;
    private String msgId;
    /**
     * Raw List put into params unchanged under user_at.
     */
    private List userAt;

    public PostMsgBoardsRequest(Context context, String boardsId, String content,
                                String msgId,List userAt,ApiCallback apiCallback) {
        super(context,apiCallback);
        this.boardsId = boardsId;
        this.content = content;
        this.msgId = msgId;
        this.userAt = userAt;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                int state = json_.getInt("state");
                if (state == 200) {
                    // optJSONObject returns null rather than throwing when "data" is absent or not
                    // an object, so ReplyDetailBean may receive null.
                    ReplyDetailBean b = new ReplyDetailBean(json_.optJSONObject("data"));
                    // ConfigNotifier is notified before the result reaches the caller.
                    ConfigNotifier.getInstance().notifyConfig(b);
                    // The success text is fixed, so any msg the server sends with state 200 is not
                    // passed on.
                    return new ApiResult(200, "留言成功~");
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
            action1.put("action", "user/post_msg_boards");
            JSONObject subParams = new JSONObject();
            subParams.put("msg_boards_id",boardsId);
            subParams.put("content",content);
            subParams.put("msg_id",msgId);
            subParams.put("user_at",userAt);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        // Runs after the try, so the action is appended even when a put inside it failed.
        params.put(action1);
        return params;
    }
}
