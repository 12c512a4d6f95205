/*
 * Runs the "user/search_related_me" action with a keyword, type, start and size, and turns each
 * entry of the reply's data array into an AtUserSpanBean. A one-element reply with state 200
 * returns the list. A missing state reads as 0 through optInt and, like any other non-200 state,
 * returns the inherited errorResult. Parse failures print their stack trace and also return
 * errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.widget.atuser.AtUserSpanBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRelatedMeRequest extends ApiRequest {

    /**
     * Sent under "keyword" (singular), unlike the "keywords" key used by the game and gift
     * searches.
     */
    private String keyword;
    private int size;
    private int start;
    /**
     * Sent unchanged in the "type" key.
     */
    private String type;

    public SearchRelatedMeRequest(Context context, String keyword,String type,int start,int size, ApiCallback apiCallback) {
        super(context,apiCallback);
        this.keyword = keyword;
        this.size = size;
        this.start = start;
        this.type = type;
    }

    @Override
    public Object parseResponse(JSONArray response) {

        if (response != null && response.length() == 1) {
            try {
                // The list is created before the state check but is returned only on state 200;
                // otherwise it is discarded.
                List<AtUserSpanBean> atUserList = new ArrayList<AtUserSpanBean>();
                JSONObject json_ = response.getJSONObject(0);
                if (json_.optInt("state") == 200) {
                    // getJSONArray throws when "data" is missing or is not an array, which leads
                    // to errorResult.
                    JSONArray subArray = json_.getJSONArray("data");
                    AtUserSpanBean atUserBean;
                    // Entries keep the server's order, and a single non-object element aborts the
                    // whole list.
                    for(int i =0;i< subArray.length();i++){
                        atUserBean = new AtUserSpanBean(subArray.getJSONObject(i));
                        atUserList.add(atUserBean);
                    }
                    return new ApiResult(200,atUserList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray params = new JSONArray();
        JSONObject action1 = new JSONObject();
        try {
            action1.put("action", "user/search_related_me");
            JSONObject subParams = new JSONObject();
            subParams.put("keyword", keyword);
            subParams.put("start",start);
            subParams.put("size",size);
            subParams.put("type",type);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        params.put(action1);
        return params;
    }

}
