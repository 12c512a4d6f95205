/*
 * Fetches the post tags for one game. buildParams puts the game id under params.game_id with the
 * games/get_post_tags action, inside a one-element array. parseResponse turns a one-element reply
 * with state 200 into a list of VideoTagBean, one per entry of data, in server order.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.VideoTagBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostTagsRequest extends ApiRequest{
    private String gameId;

    public PostTagsRequest(Context context, String gameId, ApiCallback callback) {
        super(context, callback);
        this.gameId = gameId;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        // Starts as the inherited errorResult and is replaced only once the whole data array has
        // been converted.
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    JSONArray dataJson = json.getJSONArray("data");
                    if (dataJson != null) {
                        List<VideoTagBean> list = new ArrayList<>();
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject jsonObject = dataJson.getJSONObject(i);
                            // A JSONException from any entry ends the loop, so the partly built
                            // list is dropped and errorResult is returned instead of a short list.
                            list.add(new VideoTagBean(jsonObject));
                        }
                        // An empty data array still yields state 200 with an empty list.
                        result = new ApiResult(200 , list);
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
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "games/get_post_tags");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("game_id", gameId);
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
