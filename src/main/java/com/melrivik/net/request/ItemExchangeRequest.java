/*
 * Exchanges one mall item through "mall/item_exchange", sending its item id and reading the
 * reply's "data" object back as a ScoredItem. State 200 returns that item with the state code.
 * Other states, missing keys and replies that are not exactly one element return errorResult
 * without the server's message.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ScoredItem;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemExchangeRequest extends ApiRequest {
    private String itemId;

    public ItemExchangeRequest(Context context, String itemId, ApiCallback callback) {
        super(context, callback);
        this.itemId = itemId;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        if ((response != null) && (response.length() == 1))
            try {
                JSONObject json = response.getJSONObject(0);
                int state = json.getInt("state");
                if (state == 200) {
                    // getJSONObject throws when "data" is missing or not an object, so that reply
                    // ends in the catch block and errorResult.
                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        ScoredItem scoredItem = new ScoredItem(data);
                        ApiResult result = new ApiResult(Integer.valueOf(state), scoredItem);
                        return result;
                    }
                }
            } catch (JSONException e) {
                // Both the full stack trace and the message are logged before falling through to
                // errorResult.
                e.printStackTrace();
                LogUtils.verbose(e.getMessage());
            }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "mall/item_exchange");
            JSONObject params = new JSONObject();
            params.put("item_id", this.itemId);
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
