/*
 * Sends several ApiRequests as one signed post: the body is a JSON array of each sub-request's
 * first params object, in the order added, and the reply array is split back by position so each
 * sub-request parses its own element. The list of results goes to this request's callback through
 * a CompositeResponseHandler; the sub-requests' own callbacks are not called here.
 */
package com.melrivik.net;

import android.content.Context;

import com.melrivik.utils.AppUtils;
import com.melrivik.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompositeApiRequest extends ApiRequest {
	protected List requests = new ArrayList<ApiRequest>();
	public boolean stopped;
	
	public CompositeApiRequest(Context context, ApiCallback callback) {
		super(context, callback);
	}

	@Override
	public Object parseResponse(JSONArray response) {
		List results = null;
		JSONArray cacheArray = response;
		if(cacheArray == null){
			return results;
		}else if(cacheArray.length() != requests.size()){
			return results;
		}else{
			results = new ArrayList();
			for(int i =0; i < requests.size(); i++){
				ApiRequest request = (ApiRequest)requests.get(i);
				// each sub-request parses a one-element array holding its own response
				JSONArray tempFakeArray = new JSONArray();
				try {
					tempFakeArray.put(cacheArray.getJSONObject(i));
				} catch (JSONException e) {
					// One non-object element makes the whole batch fail.
					return null;
				}
				Object resultOfOne = request.parseResponse(tempFakeArray);
				// A null from one sub-request is kept in its slot, so positions still line up.
				results.add(resultOfOne);
			}
		}
		return results;
	}
	
	@Override
	public JSONArray buildParams() {
		JSONArray multiParams = new JSONArray();
		for(int i = 0; i < requests.size(); i++){
			ApiRequest request = (ApiRequest)requests.get(i);
			JSONArray array= request.buildParams();
			try{
				
				JSONObject tempParams = array.getJSONObject(0);
				multiParams.put(tempParams);
			}catch(Exception e){
				// A sub-request with no usable first object is skipped, so the batch is one
				// element short and the reply will then fail the length check in parseResponse.
				LogUtils.errorFormat("composite protocol exception: generateParams");
			};
			
		}
		return multiParams;
	}

	@Override
	public void setCancelled(boolean b) {
		// Sets stopped, which CompositeResponseHandler checks; the inherited cancelled flag is
		// left as it is.
		this.stopped = b;
	}

	public void addRequests(ApiRequest... requests) {
		for(int i = 0; i < requests.length; i++){
			this.requests.add(requests[i]);
		}
	}
	
	@Override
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
			entity = new ByteArrayEntity(params.toString().getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient.postEntity(context, url, entity, new CompositeResponseHandler(this));
	}
}
