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

/**
 * Fetches one page of mall items, from start with size entries.
 */
public class GetItemListRequest extends ApiRequest {
    private int size;
    private int start;

    public GetItemListRequest(Context paramContext, int paramInt1, int paramInt2, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.start = paramInt1;
        this.size = paramInt2;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
            try {
                JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
                if (localJSONObject.getInt("state") == 200) {
                    // A missing or non-array "data" throws into the catch instead of reaching the
                    // null check.
                    JSONArray localJSONArray = localJSONObject.getJSONArray("data");
                    if (localJSONArray != null) {
                        ArrayList localArrayList = new ArrayList();
                        // Items are added in server order, and one malformed element drops the
                        // whole page.
                        for (int i = 0; i < localJSONArray.length(); i++) {
                            JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                            ScoredItem localScoredItem = new ScoredItem(localJSONObject2);
                            localArrayList.add(localScoredItem);
                        }
                        ApiResult localApiResult = new ApiResult(Integer.valueOf(200), localArrayList);
                        return localApiResult;
                    }
                }
            } catch (JSONException localJSONException1) {
                LogUtils.verbose(localJSONException1.getMessage());
            }
        // Both failures and non-200 states return errorResult.
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "mall/get_item_list");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("start", this.start);
            localJSONObject2.put("size", this.size);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
