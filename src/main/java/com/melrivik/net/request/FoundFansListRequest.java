/*
 * Paged API request for star/found_fans_list that sends only start and size. parseResponse returns
 * an ApiResult holding a UserProfile list when the single reply object has state 200, and the
 * shared errorResult otherwise.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.UserProfile;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundFansListRequest extends ApiRequest {

	private final String action = "star/found_fans_list";
	private int start, size;
	
	public FoundFansListRequest(Context context, int start, int size, ApiCallback listener) {
		super(context, listener);
		
		this.start = start;
		this.size = size;
	}
	
	@Override
	public Object parseResponse(JSONArray response) {
		ApiResult ret = ApiRequest.errorResult;
		
		if ((response == null) || (1 != response.length())) {
            return ret;
        }

        try {
            JSONObject json = response.getJSONObject(0);
            // optInt gives 0 for a missing or non-numeric state, which falls through to
            // errorResult instead of throwing.
            int state = json.optInt("state");
            
            if (state == 200) {
				JSONArray jsonArray = json.getJSONArray("data");
				List<UserProfile> profiles = new ArrayList<UserProfile>();
				
				// A JSONException partway through the list discards the profiles already built,
				// because ret still holds errorResult.
				for(int i=0;i<jsonArray.length(); i++) {
					UserProfile profile = new UserProfile(jsonArray.getJSONObject(i));
					profiles.add(profile);
				}
				
				ret = new ApiResult(state, profiles);
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }

		return ret;
	}
	
	@Override
	public JSONArray buildParams() {
		JSONArray ret = new JSONArray();
		
		try {
			JSONObject data = new JSONObject();
			data.put("action", action);
			
			JSONObject params = new JSONObject();
			params.put("start", start);
			params.put("size", size);
			
			data.put("params", params);
			// Inside the try, so a failed put leaves the returned array empty.
			ret.put(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

}
