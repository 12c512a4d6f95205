/*
 * Sends a "games/post_down_game_time" action that carries one game id; parseResponse returns null
 * for every response without reading it.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownGameTimeRequest extends ApiRequest{
    private String gameId;

    public DownGameTimeRequest(Context context, String gameId,ApiCallback apiCallback) {
        super(context, apiCallback);
        this.gameId = gameId;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        return null;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();
        JSONObject action1 = new JSONObject();
        try {
            action1.put("action","games/post_down_game_time");
            JSONObject subParams = new JSONObject();
            // gameId is sent as game_id; with Android's org.json, putting a null value removes the
            // key instead of storing it.
            subParams.put("game_id",gameId);
            action1.put("params",subParams);
        } catch (JSONException e) {
        }
        params.put(action1);
        return params;
    }
}
