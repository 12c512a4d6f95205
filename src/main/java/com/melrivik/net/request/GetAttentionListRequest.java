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

/**
 * Fetches one page of a user's attention list under "star/attention_list".
 */
public class GetAttentionListRequest extends ApiRequest {
    private String userId;
    private int start;
    private int size;

    public GetAttentionListRequest(Context paramContext, String paramString, int paramInt1, int paramInt2, ApiCallback paramApiCallback) {
        super(paramContext, paramApiCallback);
        this.userId = paramString;
        this.start = paramInt1;
        this.size = paramInt2;
    }

    @Override
    public Object parseResponse(JSONArray paramJSONArray) {
        // The reply must be a single-element array; otherwise errorResult.
        if ((paramJSONArray != null) && (paramJSONArray.length() == 1))
            try {
                JSONObject localJSONObject = paramJSONArray.getJSONObject(0);
                if (localJSONObject.getInt("state") == 200) {
                    // getJSONArray throws instead of returning null, so a missing "data" reaches
                    // the catch and the null check never fires.
                    JSONArray localJSONArray = localJSONObject.getJSONArray("data");
                    if (localJSONArray != null) {
                        ArrayList localArrayList = new ArrayList();
                        // One bad element aborts the whole page, so a partial list is never
                        // returned.
                        for (int i = 0; i < localJSONArray.length(); i++) {
                            JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                            AttentionBean localAttentionBean = new AttentionBean(localJSONObject2);
                            localArrayList.add(localAttentionBean);
                        }
                        ApiResult localApiResult = new ApiResult(Integer.valueOf(200), localArrayList);
                        return localApiResult;
                    }
                }
            } catch (JSONException localJSONException1) {
                LogUtils.verbose(localJSONException1.getMessage());
            }
        // Non-200 states also land here, with no server message passed on.
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject1 = new JSONObject();
        try {
            localJSONObject1.put("action", "star/attention_list");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("user_id", this.userId);
            localJSONObject2.put("start", this.start);
            localJSONObject2.put("size", this.size);
            localJSONObject1.put("params", localJSONObject2);

        } catch (JSONException localJSONException) {
        }
        localJSONArray.put(localJSONObject1);
        return localJSONArray;
    }
}
