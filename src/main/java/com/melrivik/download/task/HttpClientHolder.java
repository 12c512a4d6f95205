package com.melrivik.download.task;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Singleton holding the one HTTP client that the upload tasks share. The client pools its
 * connections, so tasks on several worker threads can use it at once.
 */
public final class HttpClientHolder {
	private static HttpClientHolder instance = null;
	private static Object lock = new Object();
	private final HttpClient client;

	private HttpClientHolder() {
		client = HttpClients.createDefault();
	}

	public static HttpClientHolder getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new HttpClientHolder();
			}
		}
		return instance;
	}

	public HttpClient getClient() {
		return client;
	}
}
