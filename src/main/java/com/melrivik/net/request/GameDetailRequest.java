/*
 * Fetches the detail record for one game from games/get_game_detail and wraps it in an ApiResult.
 * buildParams sends only game_id, and parseResponse reads the single reply object's data into a
 * GameDetail.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GameDetail;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailRequest extends ApiRequest {

    private String gameId;

    /**
     * Public and set as a side effect of parseResponse, so code holding the request can read the
     * last parsed detail; it stays null until a reply with state 200 has been parsed.
     */
    public GameDetail detail;

    private final String path = "games/get_game_detail";

    public GameDetailRequest(Context context, String gameId, ApiCallback requestListener) {
        super(context, requestListener);
        this.gameId = gameId;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        ApiResult<GameDetail> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    // getJSONObject throws if data is absent or not an object; that falls into the
                    // catch and returns errorResult.
                    detail = new GameDetail(response.getJSONObject("data"));
                    result = new ApiResult<>(200, detail);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();
        JSONObject api = new JSONObject();
        try {
            api.put("action", path);
            JSONObject extra = new JSONObject();
            extra.put("game_id", gameId);
            api.put("params", extra);
        } catch (JSONException e) {
        }
        params.put(api);
        return params;
    }
}
