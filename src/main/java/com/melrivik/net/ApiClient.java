/*
 * Holds one AsyncHttpClient shared by every request in the app, with client-wide headers and a
 * cookie store. postEntity refreshes the device-id and session headers before each post; because
 * headers live on the shared client, they also go out with later postWithParams calls, which set
 * none themselves.
 */
package com.melrivik.net;

import android.content.Context;

import com.melrivik.utils.DeviceInfo;
import com.melrivik.utils.SessionManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class ApiClient {
	private static AsyncHttpClient client = new AsyncHttpClient() {
		// The client's requests run at once on its pool's threads: each gets a context of its own
		// over the shared one (the cookies), or one reads the connection that another has released.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

	public static void clearCookies() {
		if (client != null) {
			// Swaps in a new empty store instead of clearing the old one, so cookies from earlier
			// responses are dropped for later requests.
			BasicCookieStore store = new BasicCookieStore();
			store.clear();
			client.setCookieStore(store);
		}
	}

	public static void setDeviceIds(Context context) {
		// Removed first so each header is set afresh from the current DeviceInfo values.
		client.removeHeader("IMEI");
		client.removeHeader("MAC");
		client.addHeader("IMEI", DeviceInfo.getInstance(context).imei);
		client.addHeader("MAC", DeviceInfo.getInstance(context).mac);
	}
	
	public static void postEntity(Context context, String url, HttpEntity entity, AsyncHttpResponseHandler responseHandler) {
		setDeviceIds(context);
		// The session header is added after the device ids and before posting, so this request
		// carries both.
		SessionManager.getInstance(context).addSessionHeader(client);
		client.post(context, url, entity, "application/x-www-form-urlencoded",
				responseHandler);
	}

	public static void postWithParams(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}
}
