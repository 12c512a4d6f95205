/*
 * Sends a "user/give_score" action with a user id, package name, file MD5 and auth code, and maps
 * the reply into an ApiResult. A one-element reply with state 200 returns its data text, and a
 * reply with another state returns the server's msg. Anything else returns the inherited
 * errorResult.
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

/**
 * 发送积分
 */
public class GiveScoreRequest extends ApiRequest{

    /**
     * The four constructor values go into params unchanged, each under its snake_case key:
     * user_id, pkg, file_md5 and auth_code.
     */
    private String userId;
    private String pkg;
    private String fileMd5;
    private String authCode;

    public GiveScoreRequest(Context context, String userId,String pkg,String fileMd5,
                            String authCode,ApiCallback apiCallback) {
        super(context,apiCallback);
        this.userId = userId;
        this.pkg = pkg;
        this.fileMd5 = fileMd5;
        this.authCode = authCode;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // Only a one-element reply array is parsed; getInt throws when "state" is missing or not
        // numeric, which lands in the catch and then errorResult.
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                int state = json_.getInt("state");
                if (state == 200) {
                    String data = json_.getString("data");
                    return new ApiResult(state, data);
                }else{
                    String msg = json_.getString("msg");
                    return new ApiResult(state, msg);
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
            action1.put("action", "user/give_score");
            JSONObject subParams = new JSONObject();
            subParams.put("user_id", userId);
            subParams.put("pkg", pkg);
            subParams.put("file_md5", fileMd5);
            subParams.put("auth_code", authCode);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        // Appended after the try, so if a put fails the action still goes out with only the keys
        // set so far.
        params.put(action1);
        return params;
    }

}
