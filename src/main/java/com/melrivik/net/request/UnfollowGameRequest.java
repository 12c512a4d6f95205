/*
 * Removes a game from the user's followed list on the server and tells local listeners when that
 * succeeds. buildParams sends the game id under the user/follow_game_remove action. parseResponse
 * reports both success and a server-side refusal, each with the returned state.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnfollowGameRequest extends ApiRequest {
    private String gameId;
    private final String action = "user/follow_game_remove";
    public UnfollowGameRequest(Context context,String gameId, ApiCallback callback) {
        super(context, callback);
        this.gameId = gameId;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                // Read once, so the same value goes into whichever result is built.
                int state = json.getInt("state");
                if (state == 200) {
                    String data = json.getString("data");
                    // Runs only on state 200 and before the result is built, so listeners hear of
                    // the removal only after the server confirms it.
                    ItemEventDispatcher.getInstance().notifyItemRemoved(gameId);
                    result = new ApiResult(state, data);
                }else {
                    String msg = json.getString("msg");
                    result = new ApiResult(state, msg);
                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return result;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("game_id", gameId);
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        jsonArray.put(jsonObject);
        return jsonArray;
    }
}
