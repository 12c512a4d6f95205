/*
 * Calls gift/pull for one gift and returns either a RedeemCode or the server's message.
 * parseResponse keeps the reply's state in the ApiResult, so callers can tell a non-200 outcome
 * apart from errorResult. errorResult is returned only for a reply that is not exactly one object
 * or that fails to parse.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;
import android.text.TextUtils;

import com.melrivik.bean.RedeemCode;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftPullRequest extends ApiRequest {

    private String giftId;
    private String phoneNum;
    private String code;

    public GiftPullRequest(Context context, String giftId, String phoneNum, String code, ApiCallback requestListener) {
        super(context, requestListener);
        this.giftId = giftId;
        this.phoneNum = phoneNum;
        this.code = code;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        ApiResult<?> result = errorResult;
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                int status = response.getInt("state");
                if (status == 200) {
                    JSONObject data = response.getJSONObject("data");
                    if (data != null) {
                        // This local shadows the code field, which holds the request's code
                        // string; here the name refers to the parsed RedeemCode.
                        RedeemCode code = new RedeemCode(data);
                        result = new ApiResult<>(status, code);
                    }
                } else {
                    // getString throws when msg is missing, so a non-200 reply without it ends as
                    // errorResult instead of carrying its status.
                    String msg = response.getString("msg");
                    result = new ApiResult<>(status, msg);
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
            api.put("action", "gift/pull");
            JSONObject data = new JSONObject();
            data.put("gift_id", giftId);
            // TextUtils.isEmpty treats null and empty strings alike. If only one of the two values
            // is given, neither is sent and the body holds only gift_id.
            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)) {
                data.put("phone_num", phoneNum);
                data.put("code", code);
                data.put("type", "check");
            }
            api.put("params", data);
        } catch (JSONException e) {
        }
        params.put(api);
        return params;
    }
}
