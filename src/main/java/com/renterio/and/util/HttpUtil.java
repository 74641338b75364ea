/*
 * Sends HTTP GET and POST requests through the xUtils HttpUtils client, turning a string map into
 * query-string or form-body parameters. getDate adds a version, a 32-character random nonce and a
 * signature, then issues a GET, or shows a toast when there is no network. Every request builds a
 * fresh client with its own user agent, retry and cache settings.
 */
package com.renterio.and.util;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Http工具类
 */
public class HttpUtil {

	public void getDate(Context context, HashMap<String, String> params,
			String url, RequestCallBack<String> callBack) {
		if (NetWorkUtil.isNetworkConnected(context)) {
			// Added before signing, so the version is covered by the signature; the caller's map
			// is modified in place.
			params.put("version", "2");
			String nonceStr = RandomUtils.getRandomNumbersAndLetters(32);
			String sign = Signature.getSign(params, AppConfig.API_SECRET,
					nonceStr);
			LogUtil.info(HttpUtil.class, "-----签名" + sign);
			// The nonce and sign go into the map only after signing, so neither is part of the
			// signed map; the nonce reaches getSign as a separate argument.
			params.put("nonceStr", nonceStr);
			params.put("sign", sign);
			LogUtil.info(BaseActivity.class, url + "?" + params.toString());
			doGet(context, url, params, callBack);
		} else {
			PromptManager.showCustomToast(context, "网络不可用，请检查您的网络连接");
		}
	}

	/**
	 * GET请求
	 */
	public static void doGet(Context context, String url,
			HashMap<String, String> params, RequestCallBack<String> callBack) {
		getHttpClient(context).send(HttpRequest.HttpMethod.GET, url,
				createParams(params), callBack);
	}

	/**
	 * POST请求
	 */
	public static void doPost(Context context, String url,
			HashMap<String, String> params, RequestCallBack<String> callBack) {
		getHttpClient(context).send(HttpRequest.HttpMethod.POST, url,
				createPostParams(params), callBack);
	}

	private static RequestParams createPostParams(HashMap<String, String> params) {
		RequestParams requestParams = new RequestParams();
		// When MapUtils.isEmpty reports the map as empty, the request is sent with no body
		// parameters.
		if (!MapUtils.isEmpty(params)) {
			Iterator<String> iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = params.get(key);
				requestParams.addBodyParameter(key, value);
			}
		}
		return requestParams;
	}

	/**
	 * 设置请求参数
	 */
	public static RequestParams createParams(HashMap<String, String> params) {
		RequestParams requestParams = new RequestParams();
		// When MapUtils.isEmpty reports the map as empty, the URL gets no query string from here.
		if (!MapUtils.isEmpty(params)) {
			Iterator<String> iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = params.get(key);
				requestParams.addQueryStringParameter(key, value);
			}
		}
		return requestParams;
	}

	/**
	 * 获得HTTP网络请求对象
	 */
	public static HttpUtils getHttpClient(Context context) {
		// A new client is built per call, so no settings or state carry over between requests.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configUserAgent(Tools.getUserAgent(context));
		// 1000 * 10 gives 10,000 ms of cache expiry.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
		httpUtils.configRequestRetryCount(2);
		httpUtils.configHttpCacheSize(0);
		return httpUtils;
	}
}
