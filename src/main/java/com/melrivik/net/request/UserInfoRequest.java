/*
 * Fetches the current user's info, stores it in the session and signals a tick. buildParams sends
 * the user/info action with an empty params object. On a one-element reply with state 200 and a
 * data object, parseResponse builds UserInfoBean2, updates SessionManager, notifies TickNotifier
 * and returns the bean.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.api.TickNotifier;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends ApiRequest {
    public UserInfoRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                // Any other state, or a data value that is missing or not an object, leaves the
                // session untouched and returns errorResult.
                if (json.getInt("state") == 200) {
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson != null) {
                        UserInfoBean2 info = new UserInfoBean2(dataJson);
                        // The session is updated before notifyTick, so anything that reacts to the
                        // tick by reading SessionManager gets the new user.
                        SessionManager.getInstance(context).updateUser(info);
                        TickNotifier.getInstance().notifyTick();
                        result = new ApiResult(200 , info);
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
            jsonObject.put("action", "user/info");
            JSONObject paramsObj = new JSONObject();
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
