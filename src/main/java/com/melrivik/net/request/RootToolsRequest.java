/*
 * Fetches root tools of a given type and builds one StoreBean per data entry, choosing the
 * concrete bean by type. Parsed beans are appended to the items field. That field is both wrapped
 * in the ApiResult and exposed through getItems, so callers of either see the same list object.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.ApkBean;
import com.melrivik.bean.GameStarBean;
import com.melrivik.bean.StoreBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RootToolsRequest extends ApiRequest {
    private String type;
    /**
     * Shared by parseResponse and getItems. Each parse adds to it, including the beans added
     * before a failing entry, and nothing here clears it.
     */
    private List items = new ArrayList<>();

    public RootToolsRequest(Context context, String type, ApiCallback callback) {
        super(context, callback);
        this.type = type;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        if (jsonArray != null && jsonArray.length() == 1) {
            try {
                JSONObject json = jsonArray.getJSONObject(0);
                if ( json.getInt("state") == 200) {
                    JSONArray jsonData = json.getJSONArray("data");
                    if(jsonData!= null){
                        for (int i = 0; i < jsonData.length(); i++) {
                            JSONObject itemJson = jsonData.getJSONObject(i);
                            StoreBean bean = null;
                            // Only the exact string "phone" selects ApkBean. Any other value,
                            // including a different case, selects GameStarBean, and a null type
                            // throws NullPointerException.
                            if (type.equals("phone")) {
                                bean = new ApkBean(itemJson);
                            } else {
                                bean = new GameStarBean(itemJson);
                            }
                            items.add(bean);
                        }
                        // The result holds the field itself, so later additions to items show
                        // through it.
                        result = new ApiResult(200, items);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray jsonArray = new JSONArray();
        JSONObject apiObj = new JSONObject();
        try {
            apiObj.put("action", "get_root_tools");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("type", type);
            apiObj.put("params", paramsObj);
        } catch (Exception e1) {
        }
        jsonArray.put(apiObj);
        return jsonArray;
    }

    public List getItems() {
        return items;
    }

}
