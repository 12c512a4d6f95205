/*
 * API request for user/get_diaobao_recommend with user_id, start and size. Besides returning an
 * ApiResult, parseResponse leaves results on public fields. On state 200, recommendations gets the
 * parsed RecommendCelebrityBean list; otherwise errorMessage gets the server's msg.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.RecommendCelebrityBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendCelebrityRequest extends ApiRequest {

	private final String action = "user/get_diaobao_recommend";
	private String userId;
	private int start, size;
	/**
	 * Set only by a state-200 parse, and null until then.
	 */
	public ArrayList recommendations;
	/**
	 * Overwritten on each non-200 reply. optString returns a default instead of throwing when msg
	 * is absent.
	 */
	public String errorMessage = "";
	
	public RecommendCelebrityRequest(Context context, String userId, int start, int size, ApiCallback listener) {
		super(context, listener);
		this.userId = userId;
		this.start = start;
		this.size = size;
	}
	
	@Override
	public Object parseResponse(JSONArray response) {
		if(response.length() != 1)
			return errorResult;

        try {
            ArrayList<RecommendCelebrityBean> list = new ArrayList<>();
            JSONObject json = response.getJSONObject(0);
            int state = json.optInt("state");
            if (state == 200) {
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    RecommendCelebrityBean bean = new RecommendCelebrityBean(jsonObject);
                    list.add(bean);
                }

				// The same list object goes into the field and into the returned result.
				recommendations = list;
                return new ApiResult(state, list);
            }

			// Reached only for a non-200 state; the method then falls through to errorResult.
			errorMessage = json.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return errorResult;
	}
	
	@Override
	public JSONArray buildParams() {
		JSONArray ret = new JSONArray();
		
		try {
			JSONObject data = new JSONObject();
			data.put("action", action);
			
			JSONObject params = new JSONObject();
			params.put("user_id", userId);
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
