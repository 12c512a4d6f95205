/*
 * Sends its work through innerRequest, a composite whose callback is a SessionCallback; when
 * SessionManager says auto-login is due, a LoginRequest is placed first in that composite so login
 * and work go out in one post.
 */
package com.melrivik.net;

import android.content.Context;

import com.melrivik.net.request.LoginRequest;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.result.ApiResult;

import java.util.List;

public abstract class SessionApiRequest extends CompositeApiRequest {
	protected CompositeApiRequest innerRequest;
	protected boolean parsed = true;
	boolean sessionEnabled = false;
	public SessionApiRequest(Context context, ApiCallback callback) {
		super(context, callback);
		innerRequest = new CompositeApiRequest(context, new SessionCallback(this));
		if(SessionManager.getInstance(context)
				.shouldAutoLogin()){
			sessionEnabled = true;
			LoginRequest loginRequest = SessionManager.getInstance(context)
			.createLoginTask(context, null);
			innerRequest.addRequests(loginRequest);
		}
	}
	
	@Override
	public void setCancelled(boolean cancelled){
		super.setCancelled(cancelled);
		// Passes the flag on so the inner request's handler drops the reply too.
		innerRequest.setCancelled(this.stopped);
	}
	
	protected abstract boolean parseList(List<ApiResult> result);
	
	@Override
	public void execute(){
		// If auto-login was set up but the session is not logged in, a login failure is signalled,
		// yet the request is still sent.
		if(sessionEnabled && !SessionManager.getInstance(context).isLoggedIn()){
			SessionManager.getInstance(context).notifyLoginFailed();
		}
		innerRequest.execute();
	}
}
