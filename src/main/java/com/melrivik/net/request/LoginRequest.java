/*
 * Logs a user in, either with a user name and password or with an open id and access token, and
 * records the session on success. buildParams picks the request keys by loginType. On state 200,
 * parseResponse builds a UserInfoBean2 from "data", saves the credentials and user id through
 * SessionManager, calls onLogin and stores the user in MsgUserDao. After the reply is parsed,
 * callers can read the user with getUser and a server failure message with getErrorMsg. execute
 * runs a SessionManager check before the request is sent.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.UserInfoBean2;
import com.melrivik.db.msg.MsgUserDao;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends ApiRequest {

    /**
     * "normal" selects the name and password keys; "qq" and "weibo" add an app_id; any other value
     * sends open_id and access_token without an app_id.
     */
    private String loginType;
    private String account;
    /**
     * Holds the password for "normal" logins and the access token otherwise, and is passed
     * unchanged to saveLogin on success.
     */
    private String secret;

    private UserInfoBean2 user;
    /**
     * Set only when the server answers with a non-200 state, and parseResponse still returns
     * errorResult in that case.
     */
    private String errorMsg;

    public LoginRequest(Context context,String loginType,String account,String secret, ApiCallback apiCallback) {
        super(context,apiCallback);
        this.loginType = loginType;
        this.account = account;
        this.secret = secret;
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
                        // The credentials and the server's user id are stored first, and only then
                        // is onLogin told about the new user.
                        SessionManager.getInstance(context).saveLogin(context,account,secret,loginType,user.userId);
                        SessionManager.getInstance(context).onLogin(user, true);
                        // Any failure while writing the user to MsgUserDao is swallowed, so the
                        // login still returns success.
                        try {
                            MsgUserDao.insertUser(context, user.userId, user.nickName,
                                    user.userIcon);
                        } catch(Exception e) {
                        }
                        return new ApiResult(200,user);
                    }
                } else {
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
            action1.put("action", "login");
            JSONObject subParams = new JSONObject();
            subParams.put("type",loginType);
            // loginType must not be null, because equals is called on it and a
            // NullPointerException is not caught by the JSONException handler.
            if(loginType.equals("normal")){
                subParams.put("user_name",account);
                subParams.put("pwd",secret);
            }else{
                subParams.put("open_id",account);
                subParams.put("access_token",secret);
                if(loginType.equals("qq")){
                    subParams.put("app_id","YOUR_QQ_APP_ID");
                }else if(loginType.equals("weibo")){
                    subParams.put("app_id","YOUR_WEIBO_APP_ID");
                }
            }
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        params.put(action1);
        return params;
    }


    @Override
    public void execute() {

        // When SessionManager reports no logged-in user, notifyLoginFailed is called first; the
        // request is sent in either case.
        if(!SessionManager.getInstance(context).isLoggedIn()){
            SessionManager.getInstance(context).notifyLoginFailed();
        }
        super.execute();
    }

    public UserInfoBean2 getUser() {
        return user;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
