/*
 * Turns one HTTP reply into a single callback for its ApiRequest: nothing if the request was
 * cancelled, onSuccess for a 200 reply whose parsed ApiResult code is 200, and onError otherwise.
 */
package com.melrivik.net;

import android.util.Log;

import com.melrivik.utils.result.ApiResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;

class ApiResponseHandler extends AsyncHttpResponseHandler {
	final ApiRequest owner;
	ApiResponseHandler(ApiRequest owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		if(owner.cancelled){
			return;
		}
		Object result;
		ApiResult apiResult;
		if(statusCode == 200){
		String jsonStr = null;
		JSONArray array = null;
			try {
				
				// Any throw from decoding, JSON parsing, parseResponse or the ApiResult cast is
				// caught below and reported as error -1.
				jsonStr = new String(responseBody, getCharset());
				array = new JSONArray(jsonStr);
				result = owner.parseResponse(array);
				if (result == null) {
					if(owner.callback != null){
						owner.callback.onError(-1, "数据解析出错");
					}
				} else {
					apiResult = (ApiResult) result;
					if (apiResult != null && ((Integer) apiResult.code).intValue() == 200) {
						if(owner.callback != null){
							try{
								// A throw from the caller's onSuccess is logged and swallowed, so
								// it never turns into a second, error callback.
								owner.callback.onSuccess(result);
							}catch(Exception e){
								Log.i("TAG", "Exception:" + e.getMessage());
							}
							}
					} else {
						if(owner.callback != null){
							// A String in data becomes the error message; otherwise a fixed
							// message goes with the result code.
							if(apiResult.data != null && apiResult.data instanceof String)
								owner.callback.onError(((Integer) apiResult.code).intValue(), (String)apiResult.data);
							else
								owner.callback.onError(((Integer) apiResult.code).intValue(), "数据解析出错");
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
				// A non-200 status that still reached onSuccess is passed on as the error code.
				owner.callback.onError(statusCode, "数据解析出错");
			}
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if(owner.cancelled){
			return;
		}
		if(owner.callback != null){
			owner.callback.onError(statusCode, "网络请求错误！");
		}
	}
}
