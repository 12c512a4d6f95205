/*
 * Requests the top users for one game from games/get_top_user and parses them into ItemBean
 * objects. buildParams builds the params object first and then wraps it with the action in a
 * one-element array. parseResponse returns early with status 200 once the data array has been
 * converted; every other path falls to the final errorResult, inherited from ApiRequest.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.ItemBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUserRequest extends ApiRequest {

    private String gameId;

    public TopUserRequest(Context context, String gameId, ApiCallback requestListener) {
        super(context, requestListener);
        this.gameId = gameId;
    }

    private final String path = "games/get_top_user";

    @Override
    public Object parseResponse(JSONArray responseArray) {
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        List<ItemBean> dataList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject json = data.getJSONObject(i);
                            dataList.add(new ItemBean(json));
                        }
                        return new ApiResult<>(200, dataList);
                    }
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
        // If extra.put throws, the outer catch skips the rest, so api is never added and the
        // returned array is empty.
        JSONObject api;
        try {
            JSONObject extra = new JSONObject();
            extra.put("game_id", gameId);
            api = new JSONObject();
            // A failure here is caught on its own, so the api object is still added to the array
            // even if it lacks action or params.
            try {
                api.put("action", path);
                api.put("params", extra);
            } catch (JSONException ignored) {
            }
            params.put(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
