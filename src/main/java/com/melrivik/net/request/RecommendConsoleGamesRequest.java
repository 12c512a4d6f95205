/*
 * Loads the recommended console games as GameSummary objects. The request carries only the action
 * held in the action field, with params set to an empty string rather than an object. The reply
 * must be a one-element array whose first object holds a data array.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.GameSummary;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendConsoleGamesRequest extends ApiRequest{
    private final String action = "games/get_recommand_console_games";

    public RecommendConsoleGamesRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }
    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                // state is not read here, so success depends only on data being an array of
                // objects.
                JSONObject json = jsonArray.getJSONObject(0);
                JSONArray jsonData = json.getJSONArray("data");
                List<GameSummary> games = new ArrayList<GameSummary>();
                for (int i = 0; i < jsonData.length(); i++) {
                    // If an entry is not an object, the cast throws ClassCastException rather than
                    // JSONException, so the catch below does not handle that case.
                    JSONObject json2 = (JSONObject) jsonData.get(i);
                    GameSummary game = new GameSummary(json2);
                    games.add(game);
                }
                result = new ApiResult(200, games);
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
            jsonObject.put("params", "");
        } catch (JSONException e) {
        }
        jsonArray.put(jsonObject);
        return jsonArray;
    }
}
