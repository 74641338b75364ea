/*
 * Posted by JavaScriptInterface.userInfo. On the WebView's thread, it serializes the user map to
 * JSON with fastjson and calls the page's userInfoCallBack through a javascript: URL.
 */
package com.renterio.and.web;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

class UserInfoCallback implements Runnable {

	 final JavaScriptInterface jsInterface;
	 private final HashMap infoMap;

	 UserInfoCallback(JavaScriptInterface jsInterface,HashMap infoMap){
		 this.jsInterface = jsInterface;
		 this.infoMap = infoMap;
	 }
	 
	@Override
	public void run() {
		String call = String.format("javascript:userInfoCallBack(%s)", JSONObject.toJSONString(infoMap));
		jsInterface.mwebView.loadUrl(call);
	
	}

}
