/*
 * Fetches one page of barrage text entries for a post. buildParams puts the action name, post id,
 * start offset and page size into a one-element JSON array. parseResponse turns a matching
 * one-element reply into an ApiResult holding a list of TextBean. Any other reply shape, a state
 * other than 200, or a JSON error yields the inherited errorResult.
 */
package com.melrivik.net.request;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;
import com.melrivik.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarrageRequest extends ApiRequest {
    private String postId;
    private int start;
    private int size;

    public BarrageRequest(Context context, String postId, int start, int size, ApiCallback callback) {
        super(context, callback);
        this.postId = postId;
        this.start = start;
        this.size = size;
    }

    @Override
    public Object parseResponse(JSONArray array) {
        // Only a reply with exactly one element is parsed. An empty array or a two-element array
        // falls straight through to errorResult.
        if (array!=null && array.length() == 1){
            try {
                JSONObject obj = array.getJSONObject(0);
                // getInt throws when state is missing or not a number, which sends control to the
                // catch and then to errorResult.
                int state = obj.getInt("state");
                if (state == 200){
                    JSONArray data = obj.getJSONArray("data");
                    if(data!=null){
                        List<TextBean> list = new ArrayList<TextBean>();
                        for (int i=0; i<data.length(); i++){
                            // optJSONObject gives null for an element that is not an object, and
                            // that null goes to the TextBean constructor instead of ending the
                            // loop.
                            list.add(new TextBean(data.optJSONObject(i)));
                        }
                        return new ApiResult(state, list);
                    }
                }
            } catch (JSONException e) {
                LogUtils.verbose(e.getMessage());
            }
        }
        return errorResult;
    }

    @Override
    public JSONArray buildParams() {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            // Builds the shape
            // [{"action":"video/barrage","params":{"post_id":...,"start":...,"size":...}}]. start
            // and size are sent as JSON integers.
            obj.put("action", "video/barrage");
            JSONObject params = new JSONObject();
            params.put("post_id", postId);
            params.put("start", start);
            params.put("size", size);
            obj.put("params", params);
        } catch (JSONException e) {
        }
        array.put(obj);
        return array;
    }
}
