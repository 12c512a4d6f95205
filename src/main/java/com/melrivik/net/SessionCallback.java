/*
 * Sits between innerRequest and the SessionApiRequest's own callback, stripping the login result
 * from the front of the list and resetting the login when it or the whole request fails.
 */
package com.melrivik.net;

import com.melrivik.net.request.LoginRequest;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

class SessionCallback implements ApiCallback{
	final SessionApiRequest owner;
	SessionCallback(SessionApiRequest owner){
		this.owner = owner;
	}
	@Override
	public void onSuccess(Object result) {
		@SuppressWarnings("unchecked")
		List<ApiResult> resultList = (List<ApiResult>)result;
		// the first result belongs to the login request added by SessionApiRequest
		if(owner.innerRequest.requests.size() >= 1
				&& resultList != null
				&& resultList.size() >= 1
				&& owner.innerRequest.requests.get(0) instanceof LoginRequest){
			if(((Integer) resultList.get(0).code).intValue() != 200){
				SessionManager.getInstance(owner.context).resetLogin();
			}
			// The list is changed in place, so the result passed to onSuccess below no longer
			// holds it; for results [login, a, b], parseList gets [a, b].
			resultList.remove(0);
		}
		owner.parsed = owner.parseList(resultList);
		// parseList returning false turns a successful reply into error -1.
		if(owner.callback != null && owner.parsed){
			owner.callback.onSuccess(result);
		}else if(owner.callback != null){
			owner.callback.onError(-1, "数据解析失败");
		}
	}

	@Override
	public void onError(int code, String msg) {
		if(owner.sessionEnabled){
			SessionManager.getInstance(owner.context).resetLogin();
		}
		if(owner.callback != null){
			owner.callback.onError(code, msg);
		}
	}

}
