/*
 * Loads a page of a game's hot videos from games/get_game_hot_video as VideoSummaryBean objects.
 * buildParams packs game_id, start and size under params in a one-element array. parseResponse
 * walks the reply's data array by index, so the list keeps the server's order. A reply that is not
 * exactly one object, has a state other than 200 or fails to parse yields errorResult inherited
 * from ApiRequest, and the exception message is logged at verbose level.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.VideoSummaryBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameHotVideoRequest extends ApiRequest {

    private int start;
    private int size;
    private String gameId;

    public GameHotVideoRequest(Context context, String gameId, int start, int size, ApiCallback requestListener) {
        super(context, requestListener);
        this.start = start;
        this.size = size;
        this.gameId = gameId;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        // Assigned only after the loop completes, so an exception from any element leaves the
        // error value to be returned.
        ApiResult<List<VideoSummaryBean>> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        List<VideoSummaryBean> recommendList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject json = data.getJSONObject(i);
                            recommendList.add(new VideoSummaryBean(json));
                        }
                        result = new ApiResult<>(200, recommendList);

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
            api.put("action", "games/get_game_hot_video");

            JSONObject extras = new JSONObject();
            extras.put("game_id", gameId);
            extras.put("start", start);
            // Values are read from the fields at build time, so calling buildParams twice gives
            // the same body.
            extras.put("size", size);
            api.put("params", extras);
        } catch (JSONException ignored) {
        }

        params.put(api);
        return params;
    }
}
