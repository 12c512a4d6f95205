/*
 * Fetches one page from star/found_week_list and maps each element of the reply's data array to a
 * WeeklyUserRank. The request body is a one-element array with the action name and start and size
 * under params. The reply must be an array of exactly one object whose state is 200. Any other
 * reply, or a JSONException while reading it, returns errorResult from ApiRequest, and the
 * exception message is logged at verbose level.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.WeeklyUserRank;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundWeekListRequest extends ApiRequest {

    private int start;
    private int size;

    public FoundWeekListRequest(Context context, int start, int size, ApiCallback requestListener) {
        super(context, requestListener);
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {

        ApiResult<List<WeeklyUserRank>> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                // getInt throws when "state" is missing or not numeric; that lands in the catch
                // and keeps the error result.
                if (response.getInt("state") == 200) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        List<WeeklyUserRank> recommendList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject json = data.getJSONObject(i);
                            recommendList.add(new WeeklyUserRank(json));
                        }
                        // An empty data array still succeeds, giving status 200 with an empty
                        // list.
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
            api.put("action", "star/found_week_list");

            JSONObject extras = new JSONObject();
            extras.put("start", start);
            extras.put("size", size);
            api.put("params", extras);
        } catch (JSONException ignored) {
        }

        params.put(api);
        return params;
    }
}
