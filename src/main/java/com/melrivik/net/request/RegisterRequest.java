/*
 * Registers a new account through the "register" action and, on success, signs the user in. On
 * state 200 it builds a UserInfoBean2 from "data", saves userName and pwd as a "normal" login with
 * the new user id, calls onLogin and fires TickNotifier before returning the user. A non-200 state
 * stores the server's msg for getErrorMsg and still returns the inherited errorResult, as does any
 * malformed reply.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.UserInfoBean2;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.api.TickNotifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends ApiRequest {

    private String userName;
    private String nickName;
    private String pwd;
    /**
     * checkCode and inviteCode are sent unchanged under check_code and invite_code.
     */
    private String checkCode;
    private String inviteCode;

    /**
     * Holds the user built from the reply data after a successful registration.
     */
    private UserInfoBean2 user;
    private String errorMsg;

    public RegisterRequest(Context context,String userName,String nickName,String pwd,String checkCode,String inviteCode, ApiCallback apiCallback) {
        super(context,apiCallback);
        this.userName = userName;
        this.nickName = nickName;
        this.pwd = pwd;
        this.checkCode = checkCode;
        this.inviteCode = inviteCode;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                if (json_.getInt("state") == 200) {
                    JSONObject subObject = json_.getJSONObject("data");
                    if(subObject != null){
                        user = new UserInfoBean2(subObject);
                        // The credentials are saved with the fixed type "normal" and the
                        // server-assigned user id before the session is opened.
                        SessionManager.getInstance(context).saveLogin(context,userName,pwd,"normal",user.userId);
                        SessionManager.getInstance(context).onLogin(user, true);
                        // The order is saveLogin, then onLogin, then notifyTick, all before the
                        // result is returned.
                        TickNotifier.getInstance().notifyTick();
                        return new ApiResult(200, user);
                    }
                } else {
                    // This stored message is the only failure detail, because the method then
                    // returns errorResult.
                    errorMsg = json_.getString("msg");
                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();
        JSONObject action1 = new JSONObject();
        try {
            action1.put("action", "register");
            JSONObject subParams = new JSONObject();
            subParams.put("user_name",userName);
            subParams.put("nick_name",nickName);
            subParams.put("pwd",pwd);
            subParams.put("check_code",checkCode);
            subParams.put("invite_code",inviteCode);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        params.put(action1);
        return params;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
