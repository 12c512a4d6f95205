package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resets a password using the user name, a check code and the new password.
 */
public class GetBackPasswordRequest extends ApiRequest {
    private String checkCode;
    private String newPassword;
    private String userName;

    /**
     * Argument order is user name, new password, check code, which differs from the order of keys
     * sent.
     */
    public GetBackPasswordRequest(Context paramContext, String paramString1, String paramString2, String paramString3, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.userName = paramString1;
        this.newPassword = paramString2;
        this.checkCode = paramString3;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1)) {
            try {
                JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
                int j = localJSONObject.getInt("state");
                // On 200 the "data" string is returned; any other state returns the server's "msg"
                // with that state.
                if (j == 200) {
                    String str2 = localJSONObject.getString("data");
                    ApiResult localApiResult2 = new ApiResult(Integer.valueOf(j), str2);
                    return localApiResult2;
                }
                String str1 = localJSONObject.getString("msg");
                ApiResult localApiResult1 = new ApiResult(Integer.valueOf(j), str1);
                return localApiResult1;
            } catch (JSONException localJSONException) {
                // A missing key or non-integer state is logged and turned into errorResult.
                LogUtils.verbose(localJSONException.getMessage());
                return errorResult;
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "get_back_password");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("user_name", this.userName);
            localJSONObject2.put("check_code", this.checkCode);
            // The new password is sent under "new_pwd" alongside the check code.
            localJSONObject2.put("new_pwd", this.newPassword);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
