/*
 * Asks the server for file information with the "systems/check_dub_file" action and an empty
 * params object. On state 200 it returns that information as a FileInfo inside an ApiResult. Any
 * other state, reply shape or JSON error returns errorResult, and JSON errors are printed as stack
 * traces.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.bean.FileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDubFileRequest extends ApiRequest {
    private final String action = "systems/check_dub_file";

    public CheckDubFileRequest(Context context, ApiCallback callback) {
        super(context, callback);
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject obj = array.getJSONObject(0);
                // optInt yields 0 when state is missing, so such a reply reaches errorResult
                // without an exception.
                int state = obj.optInt("state");
                if (state == 200){
                    // getJSONObject throws when data is absent or not an object, which also ends
                    // in errorResult.
                    JSONObject data = obj.getJSONObject("data");
                    FileInfo fileInfo = new FileInfo(data);
                    return new ApiResult(state, fileInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("params", params);
            array.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
