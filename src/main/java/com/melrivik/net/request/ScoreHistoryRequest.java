/*
 * Fetches one page of a user's score history and maps each data entry to a ScoreRecordBean. The
 * user id, start and size passed to the constructor go out under params of the user/score_history
 * action. Only a one-element reply whose state is 200 produces a list; anything else yields the
 * inherited errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ScoreRecordBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreHistoryRequest extends ApiRequest {
    private String userId;
    private int start;
    private int size;

    public ScoreHistoryRequest(Context context, String userId, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.userId = userId;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                // A non-200 state is not reported separately: its msg is ignored, and the caller
                // sees only errorResult.
                if (json.getInt("state") == 200) {
                    JSONArray dataJson = json.getJSONArray("data");
                    if (dataJson != null) {
                        List<ScoreRecordBean> list = new ArrayList<>();
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject jsonObject = dataJson.getJSONObject(i);
                            // Entries keep server order, and a failure on any entry drops the
                            // whole page.
                            list.add(new ScoreRecordBean(jsonObject));
                        }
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
            jsonObject.put("action", "user/score_history");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("user_id", userId);
            paramsObj.put("start", start);
            paramsObj.put("size", size);
            // For user "u1", start 10 and size 10, params holds user_id "u1", with start 10 and
            // size 10 sent as JSON numbers.
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
