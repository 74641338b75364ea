/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.HttpUtils (no registry serves xUtils 2.x), written
 * from the app's callers (util/HttpUtil, service/UpdateService). It makes real HTTP requests with
 * HttpURLConnection on a background thread and calls the RequestCallBack on the main thread:
 * onStart, then onSuccess with the body, or onFailure when the request fails or the status is not
 * 2xx. A GET sends the query string parameters in the URL; a POST sends the body parameters as a
 * UTF-8 form. download() streams a GET reply into a file and reports onLoading as it goes.
 * A failed GET is tried again up to the configured retry count; a POST is sent once. No response
 * cache is kept: the cache settings are accepted and stored (the app sets the cache size to 0).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final int TIMEOUT_MILLIS = 15 * 1000;
	private static final long LOADING_INTERVAL_MILLIS = 100;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String userAgent;
	private int retryCount;
	private long currentHttpCacheExpiry;
	private int httpCacheSize;

	public HttpUtils() {
	}

	public HttpUtils configUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		this.retryCount = count;
		return this;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
		this.currentHttpCacheExpiry = expiryMillis;
		return this;
	}

	public HttpUtils configHttpCacheSize(int size) {
		this.httpCacheSize = size;
		return this;
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		postStart(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int attempts = method == HttpRequest.HttpMethod.GET ? retryCount + 1 : 1;
				for (int i = 1;; i++) {
					try {
						HttpURLConnection conn = open(method, url, params);
						try {
							int code = conn.getResponseCode();
							if (code < 200 || code >= 300) {
								postFailure(callBack, new HttpException(code, statusText(conn, code)));
								return;
							}
							String body = readBody(conn);
							postSuccess(callBack, new ResponseInfo<String>(body, code));
							return;
						} finally {
							conn.disconnect();
						}
					} catch (IOException e) {
						if (i >= attempts) {
							postFailure(callBack, new HttpException(0, errorText(e)));
							return;
						}
					}
				}
			}
		});
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		postStart(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(HttpRequest.HttpMethod.GET, url, null);
					try {
						int code = conn.getResponseCode();
						if (code < 200 || code >= 300) {
							postFailure(callBack, new HttpException(code, statusText(conn, code)));
							return;
						}
						File file = new File(target);
						File dir = file.getParentFile();
						if (dir != null && !dir.exists()) {
							dir.mkdirs();
						}
						final long total = conn.getContentLengthLong();
						long current = 0;
						long lastReport = 0;
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
								current += n;
								long now = System.currentTimeMillis();
								if (now - lastReport >= LOADING_INTERVAL_MILLIS) {
									lastReport = now;
									postLoading(callBack, total, current);
								}
							}
						} finally {
							out.close();
							in.close();
						}
						postLoading(callBack, total, current);
						postSuccess(callBack, new ResponseInfo<File>(file, code));
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					postFailure(callBack, new HttpException(0, errorText(e)));
				}
			}
		});
	}

	private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws IOException {
		String fullUrl = url;
		if (params != null) {
			String query = params.getQueryString();
			if (query.length() > 0) {
				fullUrl = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
		conn.setConnectTimeout(TIMEOUT_MILLIS);
		conn.setReadTimeout(TIMEOUT_MILLIS);
		conn.setUseCaches(false);
		if (userAgent != null) {
			conn.setRequestProperty("User-Agent", userAgent);
		}
		if (method == HttpRequest.HttpMethod.POST) {
			byte[] body = (params == null ? "" : params.getBodyString()).getBytes("UTF-8");
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		} else {
			conn.setRequestMethod("GET");
		}
		return conn;
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		String charset = "UTF-8";
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					charset = part.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString(charset);
		} finally {
			in.close();
		}
	}

	private static String statusText(HttpURLConnection conn, int code) {
		String message = null;
		try {
			message = conn.getResponseMessage();
		} catch (IOException ignored) {
		}
		return message == null ? String.valueOf(code) : code + " " + message;
	}

	private static String errorText(IOException e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	private <T> void postStart(final RequestCallBack<T> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private <T> void postLoading(final RequestCallBack<T> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private <T> void postFailure(final RequestCallBack<T> callBack, final HttpException error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
