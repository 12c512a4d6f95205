/*
 * Requests one page of the star/found_list endpoint and parses the reply into UserProfileBean
 * objects. buildParams produces a one-element JSON array holding the action name and a params
 * object with start and size. parseResponse reads the single reply object back and returns an
 * ApiResult with status 200 and the list. Every other outcome, including a non-200 state, a
 * missing field or a malformed item, yields errorResult inherited from ApiRequest.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.UserProfileBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundListRequest extends ApiRequest {

    private int start;
    private int size;

    public FoundListRequest(Context context, int start, int size, ApiCallback requestListener) {
        super(context, requestListener);
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        // Starts as the failure value and is replaced only once every item has parsed, so a
        // JSONException part-way through leaves the error in place.
        ApiResult<List<UserProfileBean>> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        List<UserProfileBean> recommendList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject json = data.getJSONObject(i);
                            recommendList.add(new UserProfileBean(json));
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
            api.put("action", "star/found_list");

            JSONObject extras = new JSONObject();
            // start and size are sent exactly as given; no range check happens here.
            extras.put("start", start);
            extras.put("size", size);
            api.put("params", extras);
        } catch (JSONException ignored) {
        }

        params.put(api);
        return params;
    }
}
