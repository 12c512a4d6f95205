/*
 * Searches video posts by keyword, optionally limited to one game, and returns one page of results
 * as a list of FeedItemBean. buildParams sends the "search_posts" action with type fixed to
 * "video" plus the paging start and size. parseResponse builds the list from the data array of a
 * state 200 reply. Every failure, including a non-200 state and any JSON error, returns
 * errorResult without logging.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.bean.FeedItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPostsRequest extends ApiRequest {
    private String gameId;
    private String keywords;
    private int start;
    private int size;

    public SearchPostsRequest(Context context, String gameId, String keywords, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.gameId = gameId;
        this.keywords = keywords;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        if (array!=null && array.length()==1){
            try {
                JSONObject object = array.getJSONObject(0);
                int state = object.getInt("state");
                if (state == 200){
                    // getJSONArray throws when data is missing or not an array, so the null check
                    // never sees null.
                    JSONArray data = object.getJSONArray("data");
                    if (data!=null){
                        List<FeedItemBean> feedItemList = new ArrayList<FeedItemBean>();
                        for(int i=0; i<data.length(); i++){
                            // getJSONObject throws on an element that is not an object, so one bad
                            // entry discards the whole page in favour of errorResult.
                            feedItemList.add(new FeedItemBean(data.getJSONObject(i)));
                        }
                        return new ApiResult(state, feedItemList);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            request.put("action", "search_posts");
            JSONObject params = new JSONObject();
            // game_id is sent only when gameId is non-null. An empty string is still sent as
            // given.
            if (gameId!=null){
                params.put("game_id", gameId);
            }
            params.put("type", "video");
            params.put("keywords", keywords);
            // Paging values go out as JSON integers. For example, start 20 and size 10 produce
            // "start":20 and "size":10.
            params.put("start", start);
            params.put("size", size);
            request.put("params", params);
        } catch (JSONException e) {
        }
        array.put(request);
        return array;
    }
}
