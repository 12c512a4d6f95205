/*
 * Builds a check_resources API call from a list of ResourceBeans and parses the reply into an
 * ApiResult holding ResourceBeans.
 */
package com.melrivik.download.task;

import android.content.Context;
import android.util.Log;

import com.melrivik.bean.ResourceBean;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceCheckRequest extends ApiRequest {
	private List resources;

	public ResourceCheckRequest(Context context, List resources,
			ApiCallback callback) {
		super(context, callback);
		this.resources = resources;
	}

	@Override
	public Object parseResponse(JSONArray response) {
		// 访问整体成功，但不表示参数返回
		Log.v("TAG1", String.valueOf(response));

		// Only a reply array of exactly one element whose state is 200 is accepted. Any other
		// shape, or any exception while parsing, yields errorResult.
		if (response != null && response.length() == 1) {
			try {
				JSONObject res1 = response.getJSONObject(0);
				int global_state = res1.getInt("state");
				List resources = new ArrayList();

				if (global_state == 200) {
					JSONArray data = res1.getJSONArray("data");
					for (int j = 0; j < data.length(); j++) {
						JSONObject res = data.getJSONObject(j);
						resources.add(new ResourceBean(res));
					}

					// The result list keeps the order of the reply's data array.
					return new ApiResult(Integer.valueOf(200), resources);
				}

			} catch (Exception e) {
			}
		}
		return this.errorResult;
	}

	@Override
	public JSONArray buildParams() {
		// For one bean with resId "r1" and md5 "m1", this builds
		// [{"action":"check_resources","params":[{"res_id":"r1","md5":"m1"}]}].
		JSONArray params = new JSONArray();
		JSONObject request = new JSONObject();
		try {
			request.put("action", "check_resources");

			JSONArray service_params = new JSONArray();

			// A null list still sends the action, with an empty params array.
			if (resources != null) {
				for (int i = 0; i < resources.size(); i++) {
					JSONObject res = new JSONObject();
					res.put("res_id", ((ResourceBean) resources.get(i)).resId);
					res.put("md5", ((ResourceBean) resources.get(i)).md5);

					service_params.put(res);
				}
			}

			request.put("params", service_params);
		} catch (JSONException e) {
		}
		// The request object is added even if a JSONException stopped it part way.
		params.put(request);

		Log.v("TAG1", params.toString());
		return params;
	}

}
