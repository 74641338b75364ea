/*
 * Hosts a web page inside a sub-fragment of the app's activity and turns certain page navigations
 * into native success dialogs. processLogic reads url, title, type and main from the fragment
 * arguments, configures the WebView and attaches the two inner clients. NewsClient shows and
 * closes the loading dialog around page loads and, when a URL matches a success or add-card
 * pattern, posts a delayed dialog chosen by the type argument. The type and main fields are set in
 * processLogic and read later by those posted runnables, so processLogic must run before
 * navigation reaches them. The title-bar back button goes through htmlGoBack, which walks web
 * history before leaving the page.
 */
package app.renterio.p2p.activity.subpage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.engine.UserEngine;

import com.event.EventMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewPage extends BaseSubFragment {
	private WebView mWebView;
	
	/**
	 * Page name given to the analytics page start and end calls in onResume and onPause; both must
	 * pass the same string so each visit pairs up.
	 */
	private final String mPageName = "WebViewPage";
	/** 页面统计 */
	public static final String SEARCH_HISTORY = "WebViewPage";

	/**
	 * Copied from the "type" argument; it selects which success dialog NewsClient shows, and an
	 * empty value shows none of them.
	 */
	private String type;
	/**
	 * Copied from the "main" argument near the end of processLogic, so it stays false if anything
	 * earlier in that try block throws; when true, the open-payment dialog also starts
	 * HomeActivity.
	 */
	private boolean main;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
	{
		View contactsLayout = inflater.inflate(
				R.layout.web_view_page, container, false);
		return contactsLayout;
	}

	@Override
	protected void findViewById(View view)
	{
		mWebView = (WebView) view.findViewById(R.id.webview);
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the title bar's left button is handled; any other id falls into the default case
		// and does nothing.
		switch (v.getId())
		{
			default:
				break;
			
			case R.id.sub_title_left_ll:
				htmlGoBack();
				break;
		}
	}

	@Override
	protected void setListener()
	{
		// These title-bar views belong to the activity, not this fragment, so their visibility is
		// set here: back area shown, both right-side controls hidden.
		mActivity.sub_title_left_ll.setVisibility(View.VISIBLE);
		
		mActivity.sub_title_right_bt.setVisibility(View.GONE);
		mActivity.sub_title_right_tv.setVisibility(View.GONE);
		
		// Routes the left title-bar click to onClick above, which calls htmlGoBack.
		mActivity.sub_title_left_ll.setOnClickListener(this);
	}

	 @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void processLogic()
	 {
		 try {
			 if (mWebView != null) {
				 	// The client is attached before loadUrl so the very first page start already
				 	// shows the loading dialog and runs the URL checks.
				 	mWebView.setWebViewClient(new NewsClient());

					String url = getArguments().getString("url");
					String titleText = getArguments().getString("title");
					type = getArguments().getString("type");

					// Falls back to a fixed home address when the url argument is missing or
					// empty.
					if (StringUtils.isEmpty(url)) {
						url = "http://www.site.example";
					}

					mWebView.loadUrl(url);
					LogUtil.info("url" + url);
					LogUtil.info("title" + titleText);

					WebSettings mWebSettings = mWebView.getSettings();
					mWebSettings.setJavaScriptEnabled(true);
					String appCachePath = mActivity.getCacheDir().getAbsolutePath();
					mWebSettings.setAppCacheEnabled(true);
					mWebSettings.setAppCachePath(appCachePath);
					// 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB application cache stored under
					// the activity's cache directory.
					mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
					mWebSettings.setAllowFileAccess(true);
					mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
					mWebSettings.setDisplayZoomControls(true);
					mWebSettings.setBuiltInZoomControls(true);
					mWebSettings.setUseWideViewPort(true);
					mWebSettings.setSupportZoom(true);
					//! add user agent
					String ua = mWebSettings.getUserAgentString();
					// Appends a token of the form "RenteRio/<versionName>" to the default user
					// agent, so every request made by this WebView carries the app version.
					ua += " " + String.format("RenteRio/%s",PackageUtils.getAppVersionName(mContext));
					mWebSettings.setUserAgentString(ua);
					//增加友盟与js交互
					MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
					// The analytics JS interface is built around the same chrome client that is
					// then set on the WebView, linking page scripts to the analytics library.
					new MobclickAgentJSInterface(mActivity, mWebView, myWebChromeClient);
					mWebView.setWebChromeClient(myWebChromeClient);
					
					// Requests focus on touch down and up so form fields in the page can take
					// keyboard input; returning false leaves the touch to the WebView's normal
					// handling.
					mWebView.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction())
				            {
				                case MotionEvent.ACTION_DOWN:
				                case MotionEvent.ACTION_UP:
				                    if (!v.hasFocus())
				                    {
				                        v.requestFocus();
				                    }
				                    break;
				            }
				           
							return false;
						}
					});
				}
			//定时3s关闭loading页面，防止长时间阻塞
			final Timer timer = new Timer();
					// Closes the web loading dialog once, 3000 ms after setup; the 1000 ms period
					// never repeats because run cancels the timer on its first pass.
					timer.scheduleAtFixedRate(new TimerTask() {

						@Override
						public void run() {
							PromptManager.closeWebviewLoadDataDialog();
							timer.cancel();
							
						}
					}, 3000, 1000);
			
				 main = getArguments().getBoolean("main");
			} catch (Exception e) {
				// Any exception, including one from a missing arguments bundle, is only logged,
				// leaving whatever setup finished before it.
				LogUtil.info(String.valueOf(e.getMessage()));
			}
	 }

	@Override
	public void onEventMainThread(EventMessage event) {

	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		//友盟统计
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mActivity);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		//友盟统计
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mActivity);
	}

	/**
	 * Shows each page's title in the centre of the activity's title bar; concatenating with an
	 * empty string turns a null title into the text "null".
	 */
	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			mActivity.sub_title_center_tv.setText(""+title);
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}
	 
	 
	 /**
	  * Drives the loading dialog and maps navigations to success dialogs.
	  */
	 class NewsClient extends WebViewClient
	 {

		 /**
		  * The most recent success dialog; each dialog's button dismisses it through this field,
		  * and the add-card runnables check it so repeated loads do not stack dialogs.
		  */
		 private AlertDialog alertDialog;

		 @Override
		 public void onPageStarted(WebView view, String url, Bitmap favicon) {
			 super.onPageStarted(view, url, favicon);
			 // The loading dialog appears only while this fragment is visible; either way a close
			 // is posted 3000 ms later so it cannot stay up if onPageFinished never arrives.
			 if(!isHidden()){
					PromptManager.showLoadDataDialog(mActivity,"正在加载...");
			 }
				mWebView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						PromptManager.closeWebviewLoadDataDialog();
					}
				}, 3000);
			 // Any page start whose URL contains "bankcard/addCard" schedules the bind-card dialog
			 // 200 ms later; only the "bindBankCard" type reacts.
			 if (url != null && url.contains("bankcard/addCard")) {
				 mWebView.postDelayed(new Runnable() {
					 @Override
					 public void run() {
						 final Bundle bundle = new Bundle();
						 if (alertDialog != null && alertDialog.isShowing()) return;
						 if (StringUtils.isEmpty(type)) {
						 } else {
							 switch (type) {
								 case "bindBankCard":
									 alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "绑定银行卡成功", "确认", new View.OnClickListener() {
										 @Override
										 public void onClick(View v) {
											 if (alertDialog != null) {
												 alertDialog.dismiss();
											 }
											 // Pops this page, then opens the withdrawal page with
											 // a title argument in its place.
											 popBackStack();
											 bundle.clear();
											 bundle.putString("title", "提现");
											 mActivity.changeSubFragment(new WithdrawDepositPage(), bundle, true);
										 }
									 });
									 if (alertDialog != null) {
										 alertDialog.show();
									 }
									 break;
							 }
						 }
					 }
				 }, 200);
			 }
		 }

		 @Override
		 public void onPageFinished(WebView view, String url) {
			 super.onPageFinished(view, url);
			 PromptManager.closeWebviewLoadDataDialog();
		 }

		 @Override 
		 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 try {
				 // Every link the page follows is re-sent as a POST whose body is
				 // "RenteRio/appinfo:<versionName> android;" encoded in the platform default
				 // charset.
				 String head = String.format("RenteRio/appinfo:%s android;",PackageUtils.getAppVersionName(mContext));
				 view.postUrl(url, head.getBytes());
				 LogUtil.info("url-->:" + url);
				 // The "success" check comes first, so a URL containing both "success" and
				 // "bankcard/addCard" takes this branch.
				 if (url != null && url.contains("success")){
					 mWebView.postDelayed(new Runnable() {
						 @Override
						 public void run() {
							 final Bundle bundle = new Bundle();
							 if(StringUtils.isEmpty(type)){
							 }else {
								 // Recharge and invest close the activity and click a HomeActivity
								 // tab; bindBankCard and cash replace this page with the
								 // withdrawal page; openPayment refreshes asset and limit data.
								 // Any other type shows nothing.
								 switch (type){
									case "recharge":
										 alertDialog = PromptManager.showSimpleCustomDialog(mActivity,"提示", "充值成功", "确认", new View.OnClickListener() {
											 @Override
											 public void onClick(View v) {
												 if (alertDialog != null) {
													 alertDialog.dismiss();
												 }
												 mActivity.finish();
												 // The static tab view may not exist, so the
												 // simulated click runs only when it is non-null.
												 if(HomeActivity.longining_rl_3!=null){
													 HomeActivity.longining_rl_3.performClick();
												 }
											 }
										 });
											if(alertDialog!=null)
												alertDialog.show();
										 break;

									case "bindBankCard":
										 alertDialog = PromptManager.showSimpleCustomDialog(mActivity,"提示", "绑定银行卡成功", "确认", new View.OnClickListener() {
											 @Override
											 public void onClick(View v) {
												 if (alertDialog != null) {
													 alertDialog.dismiss();
												 }
												 popBackStack();
												 bundle.clear();
												 bundle.putString("title", "提现");
												 mActivity.changeSubFragment(new WithdrawDepositPage(), bundle,true);
											 }
										 });
											if(alertDialog!=null)
											alertDialog.show();
										 break;

									case "invest":
										alertDialog = PromptManager.showSimpleCustomDialog(mActivity,"提示", "投资成功", "确认", new View.OnClickListener() {
											 @Override
											 public void onClick(View v) {
												 if (alertDialog != null) {
													 alertDialog.dismiss();
												 }
												 mActivity.finish();
												 if(HomeActivity.longining_rl_2!=null){
													 HomeActivity.longining_rl_2.performClick();
												 }
											 }
										 });
										if(alertDialog!=null){
											alertDialog.show();
										}

										break;

									case "cash":
										alertDialog = PromptManager.showSimpleCustomDialog(mActivity,"提示", "申请提现成功", "确认", new View.OnClickListener() {
											 @Override
											 public void onClick(View v) {
												 if (alertDialog != null) {
													 alertDialog.dismiss();
												 }
												 popBackStack();
												 // Shows a withdrawal toast before the withdrawal
												 // page replaces this one.
												 BaseSubFragment.showToast("提现成功");
												 bundle.clear();
												 bundle.putString("title", "提现");
												 mActivity.changeSubFragment(new WithdrawDepositPage(), bundle,true);
											 }
										 });
										if(alertDialog!=null)
											alertDialog.show();
										 break;

									 case "openPayment":
										alertDialog = PromptManager.showSimpleCustomDialog(mActivity,"提示", "开通三方支付成功", "确认", new View.OnClickListener() {
											 @Override
											 public void onClick(View v) {
												 // Requests fresh user assets with the stored user's
												 // token before this page is popped.
												 UserEngine engine = new UserEngine(mActivity);
												 engine.getUserAsset(0, RenteRioApp.getInstance().getUser_2().getToken());
												 popBackStack();
												 if (alertDialog != null) {
													 alertDialog.dismiss();
												 }
												 if (HomeActivity.homePage != null) {
													 //刷新首页数据
													 try {
														 // Refresh failures are only logged so the dialog
														 // still completes its navigation below.
														 HomeActivity.homePage.initLimit();
														 ProjectDeatilPage.initLimit();
													 } catch (Exception e) {
														 LogUtil.info( String.valueOf( e.getMessage( ) ) );
													 }
												 }
												// Only with main=true is HomeActivity started, at
												// page index 3 with the login-state flag set.
												if(main){
													Intent intent = new Intent(mActivity,
															HomeActivity.class);
													intent.putExtra(AppConstants.pageIndex, 3);
													intent.putExtra(AppConstants.login_state, true);
													startActivity(intent);
												}
												 
											 }
										 });
										if(alertDialog!=null)
											alertDialog.show();
										 break;
								 }
							 }

						 }
					 },200);
				 }else if(url != null && url.contains("bankcard/addCard")) {
					 mWebView.postDelayed(new Runnable() {
						 @Override
						 public void run() {
							 final Bundle bundle = new Bundle();
							 if (alertDialog != null && alertDialog.isShowing()) return;
							 if (StringUtils.isEmpty(type)) {
							 } else {
								 switch (type) {
									 case "bindBankCard":
										 alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "绑定银行卡成功", "确认", new View.OnClickListener() {
											 @Override
											 public void onClick(View v) {
												 if (alertDialog != null) {
													 alertDialog.dismiss();
												 }
												 popBackStack();
												 bundle.clear();
												 bundle.putString("title", "提现");
												 mActivity.changeSubFragment(new WithdrawDepositPage(), bundle, true);
											 }
										 });
										 if (alertDialog != null) {
											 alertDialog.show();
										 }
										 break;
								 }
							 }
						 }
					 }, 200);
				 }
			 } catch (Exception e) {
				 LogUtil.info( String.valueOf( e.getMessage( ) ) );
			}
			 // Returning true tells the WebView this method handled the navigation, so the postUrl
			 // above is the only load; a tapped link ending in "success" is posted and also opens
			 // the type's dialog.
			 return true; 
		 }	    
	 } 
	 
	 /**
	  * Goes back in web history when possible; otherwise pops this fragment when the WebView has a
	  * current URL, or finishes the activity with a slide-right animation when it has none.
	  */
	 private void htmlGoBack()
	 {
		 try {
			 String currentGoBackUrl = this.mWebView.getUrl();
			  if (this.mWebView != null ) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				else if (currentGoBackUrl!=null) {
					popBackStack();
	              }else{
	            	  mActivity.finish();
	            	  mActivity.overridePendingTransition(R.anim.push_right_in,
	  						R.anim.push_right_out);
	              }
	           }
		 } catch (Exception e) {
			 LogUtil.info( String.valueOf( e.getMessage( ) ) );
		}
		 
		}
	 
	 @Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any load dialog still open when the fragment is destroyed.
		PromptManager.closeLoadDataDialog();
	}
}
