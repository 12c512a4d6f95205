/*
 * Searches games by keywords with paging and returns the matches as a list of GameBean.
 * buildParams sends keywords, start and size under "search/games". parseResponse turns each
 * element of the reply's "data" array into a GameBean, in array order.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.GameBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGamesRequest extends ApiRequest {

    private String keywords;
    /**
     * start and size are sent unchanged; this code puts no bounds on them.
     */
    private int start;
    private int size;

    public SearchGamesRequest(Context context, String keywords,int start,int size, ApiCallback apiCallback) {
        super(context,apiCallback);
        this.keywords = keywords;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray response) {

        if (response != null && response.length() == 1) {
            try {
                JSONObject json_ = response.getJSONObject(0);
                // A non-200 state returns errorResult with no server message, since msg is never
                // read.
                if (json_.getInt("state") == 200) {
                    JSONArray subArray = json_.getJSONArray("data");
                    if(subArray != null){
                        List<GameBean> searchGameList = new ArrayList<GameBean>();
                        // Example: a data array of 3 objects yields a list of 3 GameBeans, and an
                        // empty array yields an empty list with state 200.
                        for(int i = 0;i<subArray.length();i++){
                            // If any element is not an object, the JSONException is swallowed and
                            // the partly built list is dropped in favour of errorResult.
                            searchGameList.add(new GameBean(subArray.getJSONObject(i)));
                        }
                        return new ApiResult(200,searchGameList);
                    }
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
            action1.put("action","search/games");
            JSONObject subParams = new JSONObject();
            subParams.put("keywords",keywords);
            subParams.put("start",start);
            subParams.put("size",size);
            action1.put("params", subParams);
        } catch (JSONException e) {
        }
        params.put(action1);
        return params;
    }

}
