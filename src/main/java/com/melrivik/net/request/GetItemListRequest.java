/*
 * Fetches a page of mall items with "mall/get_item_list" using start and size, and turns each
 * object in the reply's "data" array into a ScoredItem. A 200 state returns the list with code
 * 200. Any other state, a missing key, a non-object element or a reply that is not exactly one
 * element returns errorResult, and no server message is passed on.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ScoredItem;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetItemListRequest extends ApiRequest {
    private int size;
    private int start;

    public GetItemListRequest(Context context, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray response) {
        // Without braces the try block is the whole body of the if, so all failing paths share the
        // errorResult return at the end.
        if ((response != null) && (response.length() == 1))
            try {
                JSONObject json = response.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    // getJSONArray throws when "data" is missing or not an array, so that case
                    // goes to the catch block rather than past the null check.
                    JSONArray data = json.getJSONArray("data");
                    if (data != null) {
                        ArrayList scoredItems = new ArrayList();
                        // Order is preserved: three objects in "data" give three ScoredItems in
                        // the same order, and an empty array gives an empty list with code 200.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            ScoredItem scoredItem = new ScoredItem(item);
                            scoredItems.add(scoredItem);
                        }
                        ApiResult result = new ApiResult(Integer.valueOf(200), scoredItems);
                        return result;
                    }
                }
            } catch (JSONException e) {
                // Only the exception message is logged, at verbose level.
                LogUtils.verbose(e.getMessage());
            }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "mall/get_item_list");
            JSONObject params = new JSONObject();
            params.put("start", this.start);
            params.put("size", this.size);
            request.put("params", params);

        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
