/*
 * Fetches one page of how a user's score was spent, mapping each data entry to a ShopItemBean.
 * buildParams sends user_id, start and size under the user/get_score_use_details action, in a
 * one-element array. parseResponse requires a one-element reply with state 200 before it reads
 * data.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ShopItemBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreUseDetailsRequest extends ApiRequest {
    private String userId;
    private int start;
    private int size;

    public ScoreUseDetailsRequest(Context context, String userId, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.userId = userId;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        // Stays errorResult for a null or multi-element reply, a non-200 state, or any JSON error.
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    JSONArray dataJson = json.getJSONArray("data");
                    if (dataJson != null) {
                        List<ShopItemBean> list = new ArrayList<>();
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject jsonObject = dataJson.getJSONObject(i);
                            // Each entry must be a JSON object; otherwise getJSONObject throws and
                            // the whole page is discarded.
                            list.add(new ShopItemBean(jsonObject));
                        }
                        // An empty data array still counts as success and gives an empty list, so
                        // callers can tell an exhausted page from a failure.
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
            jsonObject.put("action", "user/get_score_use_details");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("user_id", userId);
            paramsObj.put("start", start);
            paramsObj.put("size", size);
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
