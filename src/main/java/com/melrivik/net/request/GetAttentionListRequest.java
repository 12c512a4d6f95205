/*
 * Loads a page of a user's followed entries with "star/attention_list", sending the user id, start
 * offset and page size. parseResponse converts each object in the reply's "data" array into an
 * AttentionBean and returns the list with code 200. Every other outcome, including non-200 states
 * and JSON errors, ends at the single errorResult return, with no server message passed back.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.AttentionBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAttentionListRequest extends ApiRequest {
    private String userId;
    private int start;
    private int size;

    public GetAttentionListRequest(Context context, String userId, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.userId = userId;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // The if has no braces, so the try block is its whole body, and the final return handles
        // both a failed size check and every unsuccessful parse.
        if ((response != null) && (response.length() == 1))
            try {
                JSONObject json = response.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    // getJSONArray throws instead of returning null when "data" is missing or not
                    // an array, so that case reaches the catch block and then errorResult.
                    JSONArray data = json.getJSONArray("data");
                    if (data != null) {
                        ArrayList attentions = new ArrayList();
                        // Items keep the server's order; for example, two objects in "data" give a
                        // two-element list, and an empty array gives an empty list with code 200.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            AttentionBean attention = new AttentionBean(item);
                            attentions.add(attention);
                        }
                        ApiResult result = new ApiResult(Integer.valueOf(200), attentions);
                        return result;
                    }
                }
            } catch (JSONException e) {
                // The error is only logged at verbose level; the caller sees errorResult.
                LogUtils.verbose(e.getMessage());
            }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "star/attention_list");
            JSONObject params = new JSONObject();
            params.put("user_id", this.userId);
            params.put("start", this.start);
            params.put("size", this.size);
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
