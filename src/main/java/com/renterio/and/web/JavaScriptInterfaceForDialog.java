/*
 * JavaScript bridge for WebViewDialogPage that mirrors JavaScriptInterface, with fewer methods and
 * its own handler message codes. Navigation methods start activities directly, toPage and toShare
 * send numbered messages to the activity's handler, and userInfo posts a DialogUserInfoCallback
 * that returns the user map to the page. Apart from firstLook, which needs only a BaseActivity,
 * the methods that touch the activity cast it to WebViewDialogPage.
 */
package com.renterio.and.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.renterio.p2p.R;

import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.WebViewDialogPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.project.ExperienceProjectDetailPage;
import com.renterio.and.activity.project.ProjectDetailPage;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.activity.user.RegisterPage;
import com.renterio.and.bean.Share;
import com.renterio.and.bean.User;

import java.util.HashMap;

public class JavaScriptInterfaceForDialog {
	
    protected static final int LOGINFAIL = 1;
    protected static final int LOGINSUCCES = 0;
	private Activity mcontext;
	/**
	 * Package-visible so DialogUserInfoCallback can load the callback URL into it.
	 */
	WebView mwebView;
	private BaseActivityHandler mHandler;

	public static String name() {
		
		return "_TT";
	}
	
	public JavaScriptInterfaceForDialog(WebView mwebView, final Activity mcontext,BaseActivityHandler mHandler) {
	 
		this.mwebView = mwebView;
		this.mcontext = mcontext;
		this.mHandler = mHandler;
	}
	
	@JavascriptInterface
	public void firstLook() {
		//启动首页
		((BaseActivity)mcontext).startActivityWithTransition(new Intent(mcontext,HomeActivity.class), R.anim.push_left_in, R.anim.push_left_out, true) ;
		 
	}
	
	/**
	 * Unlike the page bridge, this sets loadFailed and calls requestAccount instead of requesting
	 * token data.
	 */
	@JavascriptInterface
	public void registHF() { 
		//获取token
		((WebViewDialogPage)mcontext).loadFailed = true;
		((WebViewDialogPage)mcontext).requestAccount();
	}
	
	@JavascriptInterface
	public void toRegist() {
		//跳转到注册页面
		Intent intent = new Intent(mcontext,RegisterPage.class);
		((WebViewDialogPage)mcontext).startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim,false) ;
	}

	/**
	 * Leaves the first-launch flag alone, unlike JavaScriptInterface.toLogin.
	 */
	@JavascriptInterface
	public void toLogin() {
		//跳转到登陆页面
		Intent intent = new Intent(mcontext,LoginPage.class);
		((WebViewDialogPage)mcontext).startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim,false) ;
	}
	

	/**
	 * 跳转到各个入口
	 */
	@JavascriptInterface
	public void toPage(int pageIndex) {
		// Maps indexes 0 to 3 to message codes 1 to 4, so toPage(3) sends 4; index 4 and any other
		// value are ignored.
		switch (pageIndex) {
		case 0:
			mHandler.sendEmptyMessage(1);
			break;
		case 1:
			mHandler.sendEmptyMessage(2);
			break;
		case 2:
			mHandler.sendEmptyMessage(3);
			break;
		case 3:
			mHandler.sendEmptyMessage(4);
			break;
		default:
			break;
		}
	}
	
	@JavascriptInterface
	public void toProjectDetail(String projectType,String status,String projectId) {
		//跳转到项目详情
		// 1：体验
		if("0".equals(projectType)){
			Intent intent = new Intent(mcontext,ProjectDetailPage.class).putExtra("PROJECT_ID", projectId).putExtra("MODE", status);
			((WebViewDialogPage)mcontext).startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,false);  
			
		}else if("1".equals(projectType)){
			Intent intent = new Intent(mcontext,ExperienceProjectDetailPage.class).putExtra("PROJECT_ID", projectId).putExtra("MODE", status);
			((WebViewDialogPage)mcontext).startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,false);  
		} 
	}
	
	/**
	 * Delegates to requestProjectDetail, whereas the page bridge calls requestOrderCheck.
	 */
	@JavascriptInterface
	public void toProjectInvest(String projectId,String status,String account) {
		//跳转到项目认购 
		((WebViewDialogPage)mcontext).requestProjectDetail(projectId,status,account);
	}
	
	@JavascriptInterface
	public void toShare(String shareTitle,String shareContent,String shareUrl,String sharePic) {
		Share share = new Share(); 
		share.setTitle(shareTitle); 
		share.setContent(shareContent);
		share.setUrl(shareUrl);
		share.setPic(sharePic); 
		Message msg = Message.obtain();
		// This bridge sends Share with code 5, not the page bridge's 16.
		msg.what = 5;
		msg.obj = share;
		mHandler.sendMessage(msg); 
	}
	
	@JavascriptInterface
	public void userInfo() {
		//H5主动调用获取用户信息
		User user = null;
		// Without a token no user data is sent, even if the app holds a current user.
		if(((WebViewDialogPage)mcontext).hasToken()){
			user = RenteRioApp.getInstance().getCurrentUser();
		}else{
			user = null;
		}
		final HashMap infoMap = new HashMap(); 
	    // All four keys are always filled, with empty strings when there is no user.
	    if(user!=null){
	    	infoMap.put("name", user.name);
	    	infoMap.put("phone",user.phone);
	    	infoMap.put("thirdAccount",user.thirdAccountName);
	    	infoMap.put("token", ((WebViewDialogPage)mcontext).getToken());
	    }else{
	    	infoMap.put("name", "");
	    	infoMap.put("phone","");
	    	infoMap.put("thirdAccount","");
	    	infoMap.put("token","");
	    }
	    // Posted to the WebView because bridge calls arrive off the UI thread, and loadUrl must
	    // run on the WebView's thread.
	    mwebView.post(new DialogUserInfoCallback(this,infoMap));
	}
	

}
