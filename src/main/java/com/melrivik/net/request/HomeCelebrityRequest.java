/*
 * Fetches the home-page celebrity list from star/get_home_game_celebrity and parses it into
 * SimpleCelebrityBean objects. The request takes no query values, so buildParams sends only the
 * action. parseResponse needs a one-object reply with state 200 and a data array. Any other reply,
 * or a parse failure logged at verbose level, returns errorResult inherited from ApiRequest.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.SimpleCelebrityBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCelebrityRequest extends ApiRequest {

    public HomeCelebrityRequest(Context context, ApiCallback requestListener) {
        super(context, requestListener);
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        ApiResult<List<SimpleCelebrityBean>> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null) {
                        List<SimpleCelebrityBean> recommendList = new ArrayList<>();
                        for (int i = 0; i < data.length(); ++i) {
                            JSONObject json = data.getJSONObject(i);
                            recommendList.add(new SimpleCelebrityBean(json));
                        }
                        // Status 200 with the list in server order; an empty data array gives an
                        // empty list.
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
            api.put("action", "star/get_home_game_celebrity");

            // params is put as a string value rather than an object, and no fields are sent.
            api.put("params", "");
        } catch (JSONException ignored) {
        }

        params.put(api);
        return params;
    }
}
