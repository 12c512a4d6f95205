/*
 * Requests a check code for a user name and type, then pulls it out of the reply. buildParams
 * produces a one-element array with the get_check_code action. parseResponse accepts only a
 * one-element reply whose state is 200, and keeps the data string both in the ApiResult and in a
 * field read by getCheckCode.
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

public class CheckCodeRequest extends ApiRequest {
    /**
     * Filled only by a successful parseResponse, so it stays null until then and keeps its last
     * value after a later failed parse.
     */
    private String checkCode;
    private String userName;
    private String type;

    public CheckCodeRequest(Context context, String userName, String type, ApiCallback callback) {
        super(context, callback);
        this.userName = userName;
        this.type = type;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                // Any other state, a missing key or a first element that is not an object leaves
                // result as the inherited errorResult.
                if (json.getInt("state") == 200) {
                    checkCode = json.getString("data");
                    result = new ApiResult(200 , checkCode);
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
            jsonObject.put("action", "get_check_code");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("user_name", userName);
            paramsObj.put("type", type);
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }

    public String getCheckCode(){
        return checkCode;
    }
}
