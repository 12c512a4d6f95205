/*
 * Fetches the details of one gift from get_gift_details and parses the reply's data object into a
 * GiftDetailBean. The body carries only gift_id under params, in a one-element array.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GiftDetailBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailRequest extends ApiRequest {

    private String giftId;

    public GiftDetailRequest(Context context, String giftId, ApiCallback requestListener) {
        super(context, requestListener);
        this.giftId = giftId;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        // Replaced only when the reply is a single object with state 200 and a data object. Every
        // other path, including a JSONException logged at verbose level, returns errorResult from
        // ApiRequest.
        ApiResult<GiftDetailBean> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                if (response.getInt("state") == 200) {
                    JSONObject data = response.getJSONObject("data");
                    GiftDetailBean bean = new GiftDetailBean(data);
                    result = new ApiResult<>(200, bean);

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
            api.put("action", "get_gift_details");
            JSONObject data = new JSONObject();
            // giftId is sent as given; no emptiness check happens before sending.
            data.put("gift_id", giftId);
            api.put("params", data);
        } catch (JSONException e) {
        }
        params.put(api);
        return params;
    }
}
