/*
 * Delivers a batched reply to its CompositeApiRequest's callback: the whole list of sub-results on
 * success or one error, and nothing once the request is stopped. Unlike ApiResponseHandler it does
 * not look at any result's code.
 */
package com.melrivik.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;

class CompositeResponseHandler extends AsyncHttpResponseHandler{
	final CompositeApiRequest owner;
	CompositeResponseHandler(CompositeApiRequest owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		if(owner.stopped){
			return;
		}
		Object result;
		if(statusCode == 200){
			try {
				
				String jsonStr = new String(responseBody, getCharset());
				JSONArray array = new JSONArray(jsonStr);
				result = owner.parseResponse(array);
				if (result == null) {
					if(owner.callback != null){
						owner.callback.onError(-1, "数据解析出错");
					}
				} else {
					if(owner.callback != null){
						try{
							// A throw from the caller's onSuccess is printed and not reported as
							// an error.
							owner.callback.onSuccess(result);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(owner.callback != null){
					owner.callback.onError(-1, "数据解析出错");
				}
			}
		}else{
			if(owner.callback != null){
				owner.callback.onError(statusCode, "数据解析出错");
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if(owner.stopped){
			return;
		}
		if(owner.callback != null){
			// Transport failures pass the HTTP status on with the same message used for parse
			// errors.
			owner.callback.onError(statusCode, "数据解析出错");
		}
	}
}
