/*
 * Loads a game's detail with "get_game_posts", sending the game id and converting the reply's
 * "data" object into a GameDetailBean. Success requires state 200 and an object under "data".
 * Anything else returns errorResult without a server message.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.GameDetailBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGamePostsRequest extends ApiRequest {
    private String gameId;

    public GetGamePostsRequest(Context context, String gameId, ApiCallback callback) {
        super(context, callback);
        this.gameId = gameId;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // The unbraced if makes the try block its only body, so a wrongly sized reply and a failed
        // parse both end at the final errorResult.
        if ((response != null) && (response.length() == 1))
            try {
                JSONObject json = response.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    // getJSONObject throws rather than returning null when "data" is missing or
                    // not an object, so that case reaches the catch block.
                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        GameDetailBean gameDetail = new GameDetailBean(data);
                        ApiResult result = new ApiResult(Integer.valueOf(200), gameDetail);
                        return result;
                    }
                }
            } catch (JSONException e) {
                // Logged only at verbose level; the caller receives errorResult.
                LogUtils.verbose(e.getMessage());
            }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "get_game_posts");
            JSONObject params = new JSONObject();
            params.put("game_id", this.gameId);
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
