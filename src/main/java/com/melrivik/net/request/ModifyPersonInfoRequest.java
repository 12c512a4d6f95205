/*
 * Updates the signed-in user's profile (photo, nickname, password, signature and sex) through the
 * "modify_person_info" action. On state 200 the returned data becomes a UserInfoBean2 that
 * replaces the user in SessionManager, then TickNotifier fires and the user is returned in an
 * ApiResult. On any other state, the server's msg is kept in errorMsg and returned with that
 * state. Bad or missing JSON yields the inherited errorResult.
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

/**
 * 修改个人信息
 */
public class ModifyPersonInfoRequest extends ApiRequest{
    private String photo;
    private String nickName;
    private String newPwd;
    private String oldPwd;
    /**
     * A value of 0 makes buildParams leave the "sex" key out entirely.
     */
    private int sex;
    private String signature;
    private String errorMsg;

    /**
     * The constructor takes signature before sex, and both come after oldPwd, so argument order
     * differs from field order.
     */
    public ModifyPersonInfoRequest(Context context, String photo, String nickName, String newPwd,
                                   String oldPwd, String signature, int sex, ApiCallback apiCallback) {
        super(context,apiCallback);
        this.photo = photo;
        this.nickName = nickName;
        this.newPwd = newPwd;
        this.oldPwd = oldPwd;
        this.signature = signature;
        this.sex = sex;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                int state = json_.getInt("state");
                if (state == 200) {
                    // A missing or non-object "data" throws here, so the session is left untouched
                    // and errorResult is returned.
                    JSONObject data = json_.getJSONObject("data");
                    if(data != null){
                        UserInfoBean2 user = new UserInfoBean2(data);
                        // updateUser runs before notifyTick, so the session already holds the new
                        // user when the tick goes out.
                        SessionManager.getInstance(context).updateUser(user);
                        TickNotifier.getInstance().notifyTick();
                        return new ApiResult(200, user);
                    }
                }else{
                    String msg = json_.getString("msg");
                    if(msg != null){
                        errorMsg = msg;
                    }
                    return new ApiResult(state,msg);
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
            action1.put("action", "modify_person_info");
            JSONObject subParams = new JSONObject();
            // These five values are put unconditionally, and with Android's org.json a null value
            // drops its key from the request.
            subParams.put("photo",photo);
            subParams.put("nick_name",nickName);
            subParams.put("new_pwd",newPwd);
            subParams.put("old_pwd",oldPwd);
            subParams.put("signature",signature);
            // Example: sex 0 sends no "sex" key, while any nonzero value such as 1 is sent as a
            // number.
            if(sex != 0){
                subParams.put("sex",sex);
            }
            action1.put("params", subParams);
        } catch (Exception e) {
        }
        // Any exception while filling subParams is ignored, and action1 is still appended with the
        // keys set so far.
        params.put(action1);
        return params;
    }

}
