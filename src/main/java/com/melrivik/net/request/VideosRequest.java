/*
 * Fetches one page of videos of a given type and maps each data entry to a VideoSummaryBean2. The
 * constructor's start, size and type are sent under params of the get_videos action. Only a
 * one-element reply with state 200 yields a list; every other case returns errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.bean.VideoSummaryBean2;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosRequest extends ApiRequest {
    private int start;
    private int size;
    private String type;

    /**
     * type here is a String and is sent as given, while start and size go out as JSON numbers.
     */
    public VideosRequest(Context context, String type, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.type = type;
        this.start = start;
        this.size = size;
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
                        List<VideoSummaryBean2> list = new ArrayList<>();
                        for (int i = 0; i < dataJson.length(); i++) {
                            JSONObject jsonObject = dataJson.getJSONObject(i);
                            // Entries keep server order, and a bad entry aborts the page and
                            // leaves errorResult.
                            list.add(new VideoSummaryBean2(jsonObject));
                        }
                        // An empty data array still returns 200 with an empty list.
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
            jsonObject.put("action", "get_videos");
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("start", start);
            paramsObj.put("size", size);
            // With type "a", start 0 and size 10, params holds start 0, size 10 and type "a".
            paramsObj.put("type", type);
            jsonObject.put("params", paramsObj);
        } catch (JSONException e) {
        }
        array.put(jsonObject);
        return array;
    }
}
