/*
 * Asks video/get_game_area_video_list for one page of posts in a game's area and parses them into
 * HotPostBean objects. The constructor only stores the five query values, and buildParams sends
 * them as game_id, start, size, user_id and is_essence under params in a single-object array.
 * parseResponse accepts only a one-object reply with state 200 and otherwise returns errorResult
 * inherited from ApiRequest. Here a JSONException is caught with no logging.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.HotPostBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameAreaVideoRequest extends ApiRequest {

    private String gameId;
    private String userId;
    private int start;
    private int size;
    /**
     * Sent as an int under is_essence; this class never inspects its value.
     */
    private int isEssence;

    public GameAreaVideoRequest(Context context, String gameId, String userId, int start, int size, int isEssence, ApiCallback requestListener) {
        super(context, requestListener);
        this.gameId = gameId;
        this.start = start;
        this.size = size;
        this.userId = userId;
        this.isEssence = isEssence;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        // Stays errorResult unless the whole data array converts, so one bad element discards the
        // page rather than returning a partial list.
        ApiResult<List<HotPostBean>> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        List<HotPostBean> postList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject json = data.getJSONObject(i);
                            postList.add(new HotPostBean(json));
                        }
                        result = new ApiResult<>(200, postList);

                    }
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();

        JSONObject api = new JSONObject();
        try {
            api.put("action", "video/get_game_area_video_list");
            JSONObject data = new JSONObject();
            data.put("game_id", gameId);
            data.put("start", start);
            data.put("size", size);
            data.put("user_id", userId);
            data.put("is_essence", isEssence);
            api.put("params", data);
        } catch (JSONException e) {
        }
        params.put(api);
        return params;
    }
}
