/*
 * Fetches one page of rejected posts of a given type and turns it into PostAuditBean objects. The
 * constructor's type, start and size are sent unchanged as integers under params. A one-element
 * reply with state 200 has its data array mapped entry by entry, in order.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.PostAuditBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RejectPostListRequest extends ApiRequest{
    private int start;
    private int size;
    private int type;

    /**
     * Mind the argument order: type comes before start and size here, unlike the field
     * declarations.
     */
    public RejectPostListRequest(Context context,int type, int start, int size , ApiCallback callback) {
        super(context, callback);
        this.start = start;
        this.size = size;
        this.type = type;
    }
    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                if (json.getInt("state") == 200) {
                    JSONArray dataJson = json.getJSONArray("data");
                    if (dataJson != null) {
                        List<PostAuditBean> list = new ArrayList<>();
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject jsonObject = dataJson.getJSONObject(i);
                            list.add(new PostAuditBean(jsonObject));
                        }
                        // Reached only after every entry converts; one bad entry makes the method
                        // return errorResult instead.
                        result = new ApiResult(200 , list);
                    }
                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return result;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "articles/get_reject_post_list");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("type",type);
            paramsObj.put("start", start);
            paramsObj.put("size", size);
            // With type 1, start 0 and size 20, the single element sent holds the
            // articles/get_reject_post_list action and params with type 1, start 0 and size 20.
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
