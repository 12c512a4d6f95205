/*
 * Binds a push-service user id to the account through the "bind_yun_push" action and reports the
 * outcome. On state 200 the result carries the server's "data" string. On any other state it
 * carries the "msg" string together with that state, so callers must check the state to tell the
 * two apart.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPushRequest extends ApiRequest {
    private String baiduUid;

    public BindPushRequest(Context context, String baiduUid, ApiCallback callback) {
        super(context, callback);
        this.baiduUid = baiduUid;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        // A reply with zero or several elements, or one missing its state, data or msg key, ends
        // in errorResult.
        if (array!=null && array.length()==1){
            try {
                JSONObject obj= array.getJSONObject(0);
                int state = obj.getInt("state");
                if (state == 200){
                    String data = obj.getString("data");
                    return new ApiResult(state, data);
                }else {
                    String msg = obj.getString("msg");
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
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "bind_yun_push");
            JSONObject params = new JSONObject();
            // JSONObject.put removes the key when the value is null, so a null baiduUid sends an
            // empty params object.
            params.put("baidu_uid", baiduUid);
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
