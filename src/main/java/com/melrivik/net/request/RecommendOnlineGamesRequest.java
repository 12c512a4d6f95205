/*
 * Loads the recommended online games and maps each data entry to a GameSummary in server order.
 * buildParams sends the fixed action with an empty-string params value. parseResponse needs a
 * one-element reply and builds the list without looking at state.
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

public class RecommendOnlineGamesRequest extends ApiRequest{
    private final String action = "games/get_recommand_online_games";

    public RecommendOnlineGamesRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        // Returned unchanged when the reply is null, has other than one element, or has a missing
        // or malformed data.
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                JSONArray jsonData = json.getJSONArray("data");
                List<GameSummary> games = new ArrayList<GameSummary>();
                for (int i = 0; i < jsonData.length(); i++) {
                    // An entry that is not a JSONObject fails the cast with ClassCastException,
                    // which the JSONException handler does not catch.
                    JSONObject json2 = (JSONObject) jsonData.get(i);
                    GameSummary gameSummary = new GameSummary(json2);
                    games.add(gameSummary);
                }
                // An empty data array gives 200 with an empty list.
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
