/*
 * Searches user cards by keyword through the "star/search_user" action with paging start and size.
 * The data array of a state 200 reply is returned as a list of UserCardBean. Other states, reply
 * shapes or JSON errors give errorResult, and JSON errors are printed as stack traces.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.bean.UserCardBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserRequest extends ApiRequest {
    private final String action = "star/search_user";
    private String keywords;
    private int start;
    private int size;

    public SearchUserRequest(Context context, String keywords, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.keywords = keywords;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array != null && array.length() == 1) {
            try {
                // The list is created before the state check. An empty list is returned only when
                // state is 200 and data has no entries, and never for a failed reply.
                List<UserCardBean> resultList = new ArrayList<UserCardBean>();
                JSONObject obj = array.getJSONObject(0);
                // optInt yields 0 for a missing state, which leads to errorResult without an
                // exception.
                int state = obj.optInt("state");
                if (state == 200) {
                    // getJSONArray throws when data is missing, and a non-object element throws in
                    // the loop below. Either way the result is errorResult rather than a partial
                    // list.
                    JSONArray dataArr = obj.getJSONArray("data");
                    for(int i=0; i<dataArr.length(); i++){
                        resultList.add(new UserCardBean(dataArr.getJSONObject(i)));
                    }
                    return new ApiResult(state, resultList);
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
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", action);
            JSONObject params = new JSONObject();
            params.put("keywords", keywords);
            params.put("start", start);
            params.put("size", size);
            obj.put("params", params);
            array.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
