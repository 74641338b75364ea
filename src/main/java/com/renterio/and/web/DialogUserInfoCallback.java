/*
 * Runs when posted to the WebView by JavaScriptInterfaceForDialog.userInfo. It passes the
 * user-info map to the page by loading a javascript: URL that calls userInfoCallBack with the map
 * serialized to JSON by fastjson.
 */
package com.renterio.and.web;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

class DialogUserInfoCallback implements Runnable {

	 final JavaScriptInterfaceForDialog jsInterfaceForDialog;
	 private final HashMap infoMap;

	 DialogUserInfoCallback(JavaScriptInterfaceForDialog jsInterfaceForDialog,HashMap infoMap){
		 this.jsInterfaceForDialog = jsInterfaceForDialog;
		 this.infoMap = infoMap;
	 }
	 
	@Override
	public void run() {
		String call = "javascript:userInfoCallBack("+JSONObject.toJSONString(infoMap).toString()+")";
		jsInterfaceForDialog.mwebView.loadUrl(call);
	
	}

}
