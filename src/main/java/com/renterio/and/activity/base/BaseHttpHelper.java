/*
 * Sends a signed GET request and reports its outcome to a caller's Handler. request first checks
 * connectivity. It then adds a version, a 32-character random nonce and a signature made with
 * AppConfig.API_SECRET. Finally it passes the map to HttpUtil.doGet with a RequestCallback, which
 * handles the loading dialog and posts msgWhat or errorWhat.
 */
package com.renterio.and.activity.base;

import android.content.Context;
import android.os.Handler;

import com.renterio.and.AppConfig;
import com.renterio.and.util.HttpUtil;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.NetWorkUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.RandomUtils;
import com.renterio.and.util.Signature;

import java.util.HashMap;

public class BaseHttpHelper {
	protected Context context;

	public BaseHttpHelper(Context context){
		this.context = context;
	}
	/**
	 * 网络请求
	 * 
	 * @param params
	 *            请求参数封装
	 * @param uri
	 *            接口地址
	 * @param handler
	 *            handler消息传递处理器
	 * @param msgWhat
	 *            消息标识
	 * @param errorWhat
	 *            失败消息标识
	 * @param needDialog
	 *            是否提示加载dialog
	 */
	public void request(HashMap<String, String> params,
			String uri, final Handler handler, int msgWhat, int errorWhat,
			boolean needDialog) {
		// When offline, only a prompt appears and the handler gets no message.
		if (!NetWorkUtil.isNetworkConnected(context)) {
			PromptManager.showLoadDataDialog(context,
					"网络不可用，请检查您的网络连接");
		} else {
			params.put("version", 2 + "");
			String nonceStr = RandomUtils.getRandomNumbersAndLetters(32);
			// The signature covers version plus the caller's keys. The nonce is passed in
			// separately, and it is put into the map together with sign only after signing, so the
			// caller's map is changed in place.
			String sign = Signature.getSign(params, AppConfig.API_SECRET,
					nonceStr);
			params.put("nonceStr", nonceStr);
			params.put("sign", sign);
			LogUtil.info(BaseActivity.class, uri + "?" + params.toString());
			HttpUtil.doGet(context,uri, params,new RequestCallback(this, needDialog, msgWhat, handler, errorWhat));
		}
	}

}
