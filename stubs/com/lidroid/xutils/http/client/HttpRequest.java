/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest (no registry serves xUtils
 * 2.x). The app uses only its nested HttpMethod enum, with GET and POST.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}

	private HttpRequest() {
	}
}
