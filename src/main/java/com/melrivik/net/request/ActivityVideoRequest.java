/*
 * Builds the request body for the activity video list endpoint and turns its reply into a list of
 * VideoSummaryBean2. buildParams wraps the action path and the activity_id, start and size values
 * in one object inside a JSON array; parseResponse expects a reply array with exactly one object.
 * Unlike most sibling requests, a non-200 state is passed on together with the server's msg
 * instead of collapsing to the shared error result.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.VideoSummaryBean2;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoRequest extends ApiRequest {

    private String activityId;
    private int start;
    private int size;

    /**
     * Sent as the "action" value of the request object.
     */
    private final String path = "activity/get_activity_video";

    public ActivityVideoRequest(Context context, String activityId, int start, int size, ApiCallback requestListener) {
        super(context, requestListener);
        this.activityId = activityId;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray responseArray) {
        // A reply that is null, or holds more or fewer than one element, falls through to
        // errorResult, which is inherited from ApiRequest.
        if (responseArray != null && responseArray.length() == 1) {
            try {
                JSONObject response = responseArray.getJSONObject(0);
                // optInt yields 0 when "state" is absent, so a reply without it takes the else
                // branch and is returned with status 0.
                int status = response.optInt("state");
                if (status == 200) {
                    JSONArray data = response.optJSONArray("data");
                    ArrayList<VideoSummaryBean2> bean = new ArrayList<>();
                    for (int i = 0; i < data.length(); ++i) {
                        bean.add(new VideoSummaryBean2(data.getJSONObject(i)));
                    }
                    return new ApiResult<>(200, bean);
                } else {
                    String msg = response.optString("msg");
                    return new ApiResult<>(status, msg);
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
        try {
            JSONObject api = new JSONObject();
            api.put("action", path);
            JSONObject extra = new JSONObject();
            extra.put("activity_id", activityId);
            extra.put("start", start);
            extra.put("size", size);
            api.put("params", extra);
            params.put(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
