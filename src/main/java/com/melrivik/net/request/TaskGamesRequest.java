/*
 * Loads the task game list from games/get_task_games and returns it as GameSummary objects.
 * buildParams sends the action with an empty params object, and parseResponse converts each
 * element of the single reply object's data array in order. A reply that is not exactly one
 * object, reports a state other than 200 or fails to parse returns errorResult inherited from
 * ApiRequest, with the exception message logged at verbose level.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GameSummary;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGamesRequest extends ApiRequest {

    public TaskGamesRequest(Context context, ApiCallback requestListener) {
        super(context, requestListener);
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        ApiResult<List<GameSummary>> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        List<GameSummary> gameSummaryList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject json = data.getJSONObject(i);
                            gameSummaryList.add(new GameSummary(json));
                        }
                        result = new ApiResult<>(200, gameSummaryList);

                    }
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
            api.put("action", "games/get_task_games");
            JSONObject extras = new JSONObject();
            // params is an empty object rather than absent, so the body keeps the same
            // action/params shape as the requests that take arguments.
            api.put("params", extras);
        } catch (JSONException ignored) {
        }
        params.put(api);
        return params;
    }
}
