package com.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

/**
 * 所有引擎共用的一个 AsyncHttpClient。AsyncHttpClient 只弱引用回调对象，回调送到主线程之前对象可能已被回收、
 * 结果就丢了；所以请求期间由这里持有回调，结束消息处理完后放开。
 */
public class AsyncHttpClientHelper {

	private static AsyncHttpClient client;

	/** 还没送完结果的回调 */
	private static final Set<ResponseHandlerInterface> pending = new HashSet<ResponseHandlerInterface>();

	public static synchronized AsyncHttpClient getInstance(Context context) {
		if (client == null) {
			client = new AsyncHttpClient() {
				@Override
				protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
						HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
						Context context) {
					pending.add(responseHandler);
					// 每个请求用自己的子上下文（Cookie 等仍从共用上下文读）：共用一个上下文时，并发请求会互相读到对方已放回连接池的连接
					return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
							new HeldHandler(responseHandler), context);
				}
			};
		}
		return client;
	}

	/** 转给原回调；结束消息之后在主线程放开原回调（消息按顺序处理，放开时结果已送到） */
	private static class HeldHandler implements ResponseHandlerInterface {

		private final ResponseHandlerInterface handler;

		HeldHandler(ResponseHandlerInterface handler) {
			this.handler = handler;
		}

		@Override
		public void sendResponseMessage(HttpResponse response) throws IOException {
			handler.sendResponseMessage(response);
		}

		@Override
		public void sendStartMessage() {
			handler.sendStartMessage();
		}

		@Override
		public void sendFinishMessage() {
			handler.sendFinishMessage();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					pending.remove(handler);
				}
			});
		}

		@Override
		public void sendProgressMessage(int bytesWritten, int bytesTotal) {
			handler.sendProgressMessage(bytesWritten, bytesTotal);
		}

		@Override
		public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
			handler.sendSuccessMessage(statusCode, headers, responseBody);
		}

		@Override
		public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			handler.sendFailureMessage(statusCode, headers, responseBody, error);
		}

		@Override
		public void sendRetryMessage() {
			handler.sendRetryMessage();
		}

		@Override
		public URI getRequestURI() {
			return handler.getRequestURI();
		}

		@Override
		public Header[] getRequestHeaders() {
			return handler.getRequestHeaders();
		}

		@Override
		public void setRequestURI(URI requestURI) {
			handler.setRequestURI(requestURI);
		}

		@Override
		public void setRequestHeaders(Header[] requestHeaders) {
			handler.setRequestHeaders(requestHeaders);
		}

		@Override
		public void setUseSynchronousMode(boolean useSynchronousMode) {
			handler.setUseSynchronousMode(useSynchronousMode);
		}
	}
}
