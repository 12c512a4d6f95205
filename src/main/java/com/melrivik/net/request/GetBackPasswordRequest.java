/*
 * Submits a password reset through "get_back_password", sending the user name, check code and new
 * password. parseResponse reads the single reply object and returns the state with the "data"
 * string on 200 or with the "msg" string otherwise, so the caller can show the server's reason for
 * a rejected reset. Null, wrongly sized or malformed replies give errorResult.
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

public class GetBackPasswordRequest extends ApiRequest {
    private String checkCode;
    private String newPassword;
    private String userName;

    /**
     * The arguments come in the order userName, newPassword, checkCode, which differs from the
     * order the params are written; callers must follow this constructor order.
     */
    public GetBackPasswordRequest(Context context, String userName, String newPassword, String checkCode, ApiCallback callback) {
        super(context, callback);
        this.userName = userName;
        this.newPassword = newPassword;
        this.checkCode = checkCode;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if ((response != null) && (response.length() == 1)) {
            try {
                JSONObject json = response.getJSONObject(0);
                int state = json.getInt("state");
                // Any state other than 200 is still returned as a normal ApiResult carrying "msg",
                // not as errorResult.
                if (state == 200) {
                    String data = json.getString("data");
                    ApiResult result = new ApiResult(Integer.valueOf(state), data);
                    return result;
                }
                String msg = json.getString("msg");
                ApiResult result = new ApiResult(Integer.valueOf(state), msg);
                return result;
            } catch (JSONException e) {
                // Reached when "state", "data" or "msg" is missing; the message is logged and
                // errorResult returned.
                LogUtils.verbose(e.getMessage());
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "get_back_password");
            JSONObject params = new JSONObject();
            params.put("user_name", this.userName);
            params.put("check_code", this.checkCode);
            params.put("new_pwd", this.newPassword);
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
