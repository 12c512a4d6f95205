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

/**
 * Exchanges one mall item by id and returns the resulting item.
 */
public class ItemExchangeRequest extends ApiRequest {
    private String itemId;

    public ItemExchangeRequest(Context paramContext, String paramString, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.itemId = paramString;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
            try {
                JSONObject localJSONObject1 = paramJSONArray.getJSONObject(0);
                int i = localJSONObject1.getInt("state");
                if (i == 200) {
                    // getJSONObject throws rather than returning null, so a missing "data" ends in
                    // the catch, not at the null check.
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
                    if (localJSONObject2 != null) {
                        ScoredItem localScoredItem = new ScoredItem(localJSONObject2);
                        ApiResult localApiResult = new ApiResult(Integer.valueOf(i), localScoredItem);
                        return localApiResult;
                    }
                }
            } catch (JSONException localJSONException) {
                // The failure is both printed and logged, then errorResult is returned.
                localJSONException.printStackTrace();
                LogUtils.verbose(localJSONException.getMessage());
            }
        // Non-200 states return errorResult without the server's message.
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "mall/item_exchange");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("item_id", this.itemId);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
