/*
 * Pages through games/get_games_more, filtered by a type string, and returns the items as
 * PosterGame objects. buildParams puts start, size and type under params, and parseResponse reads
 * data from the single reply object.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.PosterGame;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesMoreRequest extends ApiRequest {

    private int start;
    private int size;
    private String type;

    public GamesMoreRequest(Context context, int start, int size, String type, ApiCallback requestListener) {
        super(context, requestListener);
        this.start = start;
        this.size = size;
        this.type = type;
    }

    /**
     * Sent as the action. Although it is declared after the constructor, this instance field gets
     * its initial value during construction, so it is set before buildParams can run.
     */
    private final String path = "games/get_games_more";

    @Override
    public Object parseResponse(JSONArray responseArray) {
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                // No state check is made: any reply whose data is an array is reported as status
                // 200, while a missing or non-array data throws into the catch and gives
                // errorResult.
                JSONArray data = response.getJSONArray("data");
                List<PosterGame> tags = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    tags.add(new PosterGame(data.getJSONObject(i)));
                }
                return new ApiResult<>(200, tags);
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();

        JSONObject request = new JSONObject();
        try {
            request.put("action", path);
            JSONObject params = new JSONObject();
            params.put("start", start);
            params.put("size", size);
            params.put("type", type);
            request.put("params", params);
        } catch (JSONException ignored) {
        }
        array.put(request);
        return array;
    }
}
