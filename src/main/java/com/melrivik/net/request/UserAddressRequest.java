/*
 * Fetches the current user's address and stores it in the session. The request sends the
 * user/get_address action with an empty params object. A one-element reply with state 200 and an
 * object under data becomes an AddressBean, which is saved through SessionManager and then
 * returned.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.AddressBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressRequest extends ApiRequest {
    public UserAddressRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        AddressBean addressBean = new AddressBean(dataJson);
                        // The session is updated before the result is returned, so the stored
                        // address and the returned bean come from the same parse.
                        SessionManager.getInstance(context).setUserInfo(addressBean);
                        result = new ApiResult(200 , addressBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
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
            jsonObject.put("action", "user/get_address");
            JSONObject paramsObj = new JSONObject();
            // params is sent as an empty object; the user is not named in the request.
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
