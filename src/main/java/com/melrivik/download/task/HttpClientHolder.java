package com.melrivik.download.task;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Singleton holding the one HTTP client that the upload tasks share. The client pools its
 * connections, so tasks on several worker threads can use it at once.
 */
public final class HttpClientHolder {
	private static HttpClientHolder instance = null;
	private static Object lock = new Object();
	/**
	 * No https scheme is registered, so this client can only send http requests.
	 */
	private final HttpClient client;

	private HttpClientHolder() {
		// The upload hosts are plain http. Registering only that scheme keeps the builder off its
		// default TLS factory, whose verifier class the platform's older org.apache.http replaces.
		client = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
	}

	/**
	 * Built on the first call; the lock keeps two threads that both see null from building two
	 * clients.
	 */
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
