/*
 * API request for the user/attend_all action with a list of user ids. buildParams produces
 * [{"action":"user/attend_all","params":{"user_ids":[...]}}]. parseResponse expects a one-element
 * array and turns its state and msg into an ApiResult, whatever the state.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendAllRequest extends ApiRequest {

	private final String action = "user/attend_all";
	private JSONArray userIds;
	
	public AttendAllRequest(Context context, JSONArray userIds, ApiCallback listener) {
		super(context, listener);
		this.userIds = userIds;
	}
	
	@Override
	public Object parseResponse(JSONArray response) {
		// Stays the shared error result when the array does not hold exactly one entry or when
		// state or msg is missing.
		ApiResult ret = ApiRequest.errorResult;
		
		if(response.length() != 1) {
			return ret;
		}
		
		try {
			JSONObject json = response.getJSONObject(0);
			
			int state = json.getInt("state");
			String msg = json.getString("msg");
			
			ret = new ApiResult(state, msg);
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
			params.put("user_ids", userIds);
			data.put("params", params);
			
			ret.put(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

}
