/*
 * Base for one signed API call: a subclass supplies buildParams and parseResponse, and execute
 * signs the params JSON with the current time in seconds, posts it as the UTF-8 body through
 * ApiClient, and hands the reply to an ApiResponseHandler that calls back.
 */
package com.melrivik.net;

import android.content.Context;

import com.melrivik.utils.AppUtils;
import com.melrivik.utils.result.ApiResult;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;

public abstract class ApiRequest {
	public static final ApiResult errorResult = new ApiResult(-1, "Error");
	protected Context context;
	protected ApiCallback callback;
	public boolean cancelled;
	public abstract Object parseResponse(JSONArray response);
	public String buildSign(String params, long timestamp) {
		String sign = AppUtils.md5String(params);
		// The numeric sum is taken before appending, so for timestamp 1000 the text 20142209 is
		// appended; substring(16) keeps the characters from index 16 on.
		sign = AppUtils.md5String(sign+(20141209+timestamp)).substring(16);
		return sign;
	}
	public abstract JSONArray buildParams();
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public ApiRequest(Context context, ApiCallback callback) {
		super();
		this.context = context;
		this.callback = callback;
	}
	
	public void execute(){
		JSONArray params = buildParams();
		long timestamp = System.currentTimeMillis()/1000;
		String sign = buildSign(params.toString(), timestamp);
		
		int versionCode = AppUtils.getVersionCode(context);
		String url = String.format("http://api.videoapp.example/v2/api.php?sign=%s&timestamp=%d&code=%d",  
				sign,
				timestamp,
				versionCode);
		ByteArrayEntity entity = null;
		try {
			// If the encoding fails the entity stays null and the post still goes out.
			entity = new ByteArrayEntity(params.toString().getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient.postEntity(context, url, entity, new ApiResponseHandler(this));
	}
}
