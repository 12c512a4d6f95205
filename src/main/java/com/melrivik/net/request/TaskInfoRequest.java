/*
 * API request for task/info with an empty params object. A single reply object with state 200
 * becomes a list of TaskReward entries in an ApiResult with code 200. Any other shape, a non-200
 * state or a malformed entry returns the shared errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.TaskReward;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoRequest extends ApiRequest {
	
	public TaskInfoRequest(Context context, ApiCallback listener) {
		super(context, listener);
	}
	
	@Override
	public Object parseResponse(JSONArray response) {
		if ((response == null) || (1 != response.length())) {
            return errorResult;
        }

        try {
            JSONObject json = response.getJSONObject(0);
            int state = json.getInt("state");
            // The server's msg is not read on failure.
            if (state != 200) {
                return errorResult;
            }
            
            JSONArray dataArray = json.getJSONArray("data");
            if(dataArray == null) {
            	return errorResult;
            }
            
            List<TaskReward> items = new ArrayList<TaskReward>();
            // Entries keep the server's order, and an empty data array yields an empty list.
            for (int i = 0; i < dataArray.length(); i++) {
            	JSONObject item = dataArray.getJSONObject(i);
            	items.add(new TaskReward(item));
            }
            
            return new ApiResult(200, items);
            
        } catch (JSONException e) {
        	LogUtils.verbose(e.getMessage());
            return errorResult;
        }
	}
	
	@Override
	public JSONArray buildParams() {
		JSONArray ret = new JSONArray();
		
		JSONObject data = new JSONObject();
		try {
			data.put("action", "task/info");
			// Sent as an empty object rather than left out, giving
			// [{"action":"task/info","params":{}}].
			JSONObject params = new JSONObject();
			data.put("params", params);
		} catch (JSONException e) {
		}
		// Added outside the try, so the array holds one element even if a put failed.
		ret.put(data);
		return ret;
	}

}
