/*
 * Searches gifts by keywords with paging under the "search_gifts" action and wraps the reply's
 * data object in a GiftListBean. Only a one-element reply with state 200 and an object "data"
 * succeeds. Everything else, including a non-200 state, returns the inherited errorResult without
 * a message.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.GiftListBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGiftsRequest extends ApiRequest {

    private String keywords;
    private int size;
    private int start;

    /**
     * The constructor takes start before size, while the fields declare size first; each value is
     * assigned by name.
     */
    public SearchGiftsRequest(Context context, String keywords,int start,int size, ApiCallback apiCallback) {
        super(context,apiCallback);
        this.keywords = keywords;
        this.size = size;
        this.start = start;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                if (json_.getInt("state") == 200) {
                    // getJSONObject throws if "data" is missing or is an array, and the empty
                    // catch turns that into errorResult.
                    JSONObject subObject = json_.getJSONObject("data");
                    GiftListBean giftListBean = new GiftListBean(subObject);
                    return new ApiResult(200, giftListBean);
                }
            } catch (JSONException e) {
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();
        JSONObject action1 = new JSONObject();
        try {
            action1.put("action", "search_gifts");
            JSONObject subParams = new JSONObject();
            subParams.put("keywords", keywords);
            subParams.put("start",start);
            subParams.put("size",size);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        // Appended outside the try, so a failed put still sends the action with the keys set so
        // far.
        params.put(action1);
        return params;
    }

}
