/*
 * Paged API request for star/fans_list. It builds one action object with user_id, start and size,
 * and parses the reply into FansBean items. Any reply other than a single object with state 200
 * and a data array yields the shared errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.FansBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansListRequest extends ApiRequest {

	private int start,size;
	private String userId;
	
	public FansListRequest(Context context, String userId, int start, int size, ApiCallback listener) {
		super(context, listener);
		
		this.userId = userId;
		this.start = start;
		this.size = size;
	}
	
	@Override
	public Object parseResponse(JSONArray response) {
		if ((response == null) || (1 != response.length())) {
            return errorResult;
        }

        try {
            JSONObject json = response.getJSONObject(0);
            int state = json.getInt("state");
            if (state != 200) {
                // A non-200 state returns errorResult without reading the server's msg, unlike the
                // game requests.
                return errorResult;
            }
            
            JSONArray dataArray = json.getJSONArray("data");
            if(dataArray == null) {
            	return errorResult;
            }
            
            List<FansBean> ret = new ArrayList<FansBean>();
            // Items are converted in order, and one malformed entry fails the whole page with
            // errorResult.
            for (int i = 0; i < dataArray.length(); i++) {
            	JSONObject item = dataArray.getJSONObject(i);
            	ret.add(new FansBean(item));
            }
            
            return new ApiResult(200, ret);
            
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
			// Produces
			// [{"action":"star/fans_list","params":{"user_id":...,"start":...,"size":...}}].
			data.put("action", "star/fans_list");
			
			JSONObject params = new JSONObject();
			params.put("user_id", userId);
			params.put("start", start);
			params.put("size", size);
			
			data.put("params", params);
		} catch (JSONException e) {
		}
		// Added outside the try, so the array holds one element even if a put failed.
		ret.put(data);
		return ret;
	}

}
