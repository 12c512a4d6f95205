/*
 * Requests a page of gifts for one game from get_game_gifts and parses the reply's data object
 * into a single GameGiftsBean. The body is an array holding one object, with the action and with
 * game_id, start and size under params. Only a one-object reply with state 200 yields a result;
 * anything else returns errorResult from ApiRequest.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GameGiftsBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameGiftsRequest extends ApiRequest {

    private String gameId;
    private int start;
    private int size;

    public GameGiftsRequest(Context context, String gameId, int start, int size, ApiCallback requestListener) {
        super(context, requestListener);
        this.gameId = gameId;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        ApiResult<GameGiftsBean> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    // Unlike in the list requests, data here is a single object; start and size
                    // shape the request only and are not checked against the reply.
                    JSONObject data = response.getJSONObject("data");
                    GameGiftsBean bean = new GameGiftsBean(data);
                    result = new ApiResult<>(200, bean);

                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return result;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();
        JSONObject api = new JSONObject();
        try {
            api.put("action", "get_game_gifts");
            JSONObject data = new JSONObject();
            data.put("game_id", gameId);
            data.put("start", start);
            data.put("size", size);
            api.put("params", data);
        } catch (JSONException e) {
        }
        params.put(api);
        return params;
    }
}
