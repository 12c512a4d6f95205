/*
 * Fetches the top-user ranking for one game as UserRankBean objects. buildParams nests a game_id
 * object under the fixed action, in a one-element array. parseResponse maps a state-200 data array
 * entry by entry.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.UserRankBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUserRequest2 extends ApiRequest {
    /**
     * Only buildParams reads this.
     */
    private final String action = "games/get_top_user";
    private String gameId;

    public TopUserRequest2(Context context, String gameId, ApiCallback callback) {
        super(context, callback);
        this.gameId = gameId;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    JSONArray dataJson = json.getJSONArray("data");
                    if (dataJson != null) {
                        List<UserRankBean> list = new ArrayList<>();
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject jsonObject = dataJson.getJSONObject(i);
                            list.add(new UserRankBean(jsonObject));
                        }
                        // Each rank entry is converted in server order, and any conversion error
                        // leaves errorResult.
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
        // The outer try covers paramsObj.put, which declares JSONException. If that put fails, the
        // trace is printed and an empty array is returned.
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("game_id", gameId);
            JSONObject jsonObject = new JSONObject();
            // The inner try covers only the two puts on jsonObject. If it fails, the possibly
            // incomplete object is still added to the array.
            try {
                jsonObject.put("action", action);
                jsonObject.put("params", paramsObj);
            } catch (JSONException e) {
            }
            array.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
