/*
 * Asks the mall endpoint for the real score of one item and reduces the reply to a single int. The
 * item id goes out under params.item_id. A one-element reply with state 200 and an object under
 * data becomes an ApiResult carrying that score.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealScoreRequest extends ApiRequest {
    private String itemId;

    public RealScoreRequest(Context context, String itemId, ApiCallback callback) {
        super(context, callback);
        this.itemId = itemId;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    // getJSONObject throws if data is absent or not an object, and the catch turns
                    // that into errorResult.
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        // optInt yields 0 when score is missing or not numeric, so a reply without
                        // a score still reports 200 with 0.
                        int score = dataJson.optInt("score");
                        result = new ApiResult(200 , score);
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
            jsonObject.put("action", "mall/get_real_score");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("item_id", itemId);
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
