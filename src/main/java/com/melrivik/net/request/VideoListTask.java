/*
 * Requests a page of detail videos of a given type and turns the reply into FeedItemBean objects.
 * buildParams wraps the type, start and size in a one-element array with the get_detail_videos
 * action. parseResponse reads a one-element reply back into an ApiResult with code 200 and the
 * item list, or returns errorResult for any other shape.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.FeedItemBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListTask extends ApiRequest {
    private String type;
    private int start;
    private int size;

    public VideoListTask(Context context,String type,int start,int size,ApiCallback listener) {
        super(context, listener);
        this.type = type;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray jsonArray) {
        ApiResult result = errorResult;
        // The reply must hold exactly one object. For example,
        // [{"state":200,"data":[{...},{...}]}] yields ApiResult(200, a list of two beans), while
        // an empty array or any state other than 200 yields errorResult.
        if(jsonArray != null && jsonArray.length() == 1){
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                int code = jsonObj.getInt("state");
                if(code == 200){
                    JSONArray dataArray = jsonObj.getJSONArray("data");
                    if(dataArray != null){
                        List<FeedItemBean> dataList = new ArrayList<>();
                        // A JSONException on any element jumps to the catch and discards the items
                        // built so far, so the outcome is either every item or errorResult.
                        for(int i = 0; i < dataArray.length(); i++){
                            JSONObject itemObj = dataArray.getJSONObject(i);
                            dataList.add(new FeedItemBean(itemObj));
                        }
                        return new ApiResult(200,dataList);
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
        // The server receives one request object shaped {action, params: {type, start, size}},
        // wrapped in an array.
        JSONArray array = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action","get_detail_videos");
            JSONObject obj = new JSONObject();
            obj.put("type",type);
            obj.put("start",start);
            obj.put("size",size);
            jsonObject.put("params",obj);
        } catch (JSONException e) {

        }
        array.put(jsonObject);
        return array;
    }
}
