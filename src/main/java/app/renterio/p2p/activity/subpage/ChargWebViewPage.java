/*
 * Hosts a WebView for payment flows such as investing, recharging, card binding, withdrawing and
 * opening payment. It loads the "url" argument, or a fixed start page when that argument is empty.
 * Navigations passed to shouldOverrideUrlLoading are re-sent as POSTs whose body carries the app
 * version. A URL containing "success" then shows, after 300 ms, a confirmation dialog chosen by
 * the "type" argument, which finishes the activity or opens another sub-page. The loading dialog
 * opens when a page starts and is closed on finish, 3 seconds later, and by a repeating timer
 * until the fragment is destroyed; the title bar's left area steps back through web history before
 * leaving.
 */
package app.renterio.p2p.activity.subpage;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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

import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 充值或提现
 */
public class ChargWebViewPage extends BaseSubFragment {
	public final static String SEARCH_HISTORY = "WebViewPage";
	private WebView mWebView;
	/**
	 * Flow name from the "type" argument; it selects which success dialog appears.
	 */
	private String type;
	/**
	 * Repeating timer that keeps closing the web loading dialog; onDestroy cancels it.
	 */
	private Timer timer;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflated against the container for layout parameters but not attached, since the
		// fragment manager attaches the returned view.
		View contactsLayout = inflater.inflate(R.layout.charge_web_view_page, container, false);
		return contactsLayout;
	}

	@Override
	protected void findViewById(View view) {
		mWebView = (WebView) view.findViewById(R.id.webview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left_ll:
			htmlGoBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		mActivity.sub_title_left_ll.setVisibility(View.VISIBLE);
		mActivity.sub_title_right_bt.setVisibility(View.GONE);
		mActivity.sub_title_right_tv.setVisibility(View.GONE);
		mActivity.sub_title_left_ll.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	protected void processLogic() {
		try {
			if(mWebView != null ){
				// The client is set before loadUrl, so the first page load already goes through
				// its loading-dialog handling.
				mWebView.setWebViewClient(new NewsClient());
				
				String url = getArguments().getString("url");
				String titleText = getArguments().getString("title");
				type = getArguments().getString("type");
				if(StringUtils.isEmpty(url)){
					// An empty or missing url falls back to a fixed start page.
					url = "http://www.p2p-site.example";
				}
				mWebView.loadUrl(url);
				LogUtil.info("url"+url);
				
				LogUtil.info("title"+titleText);
				//添加cache支持
				WebSettings mWebSettings = mWebView.getSettings();
				mWebSettings.setJavaScriptEnabled(true);
				String appCachePath = mActivity.getCacheDir().getAbsolutePath();
				mWebSettings.setAppCacheEnabled(true);
				mWebSettings.setAppCachePath(appCachePath);//webView缓存目录
				mWebSettings.setAppCacheMaxSize(1024*1024*8);//缓存最多可以有8M
				mWebSettings.setAllowFileAccess(true);
				mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据
				mWebSettings.setDisplayZoomControls(true);//设置可以被显示的屏幕控制  
				mWebSettings.setBuiltInZoomControls(true);//设置是否支持内置缩放
				mWebSettings.setUseWideViewPort(true);  //设置此属性, 可任意比例缩放
				mWebSettings.setSupportZoom(true);  //设置可以支持缩放
				String ua = mWebSettings.getUserAgentString();
				// Appends a space and a token holding the app's version name to the WebView's
				// default user agent string.
				ua += " " + String.format("RenteRio/%s", PackageUtils.getAppVersionName(mContext));  
				mWebSettings.setUserAgentString(ua);
				mWebView.setWebChromeClient(new MyWebChromeClient());
				//点击获取焦点否则不能输入  
				mWebView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if (!v.hasFocus()) {
								v.requestFocus();
							}
							break;
						}
						// Returning false lets the WebView still handle the touch; the listener
						// only makes sure the view has focus so fields accept input.
						return false;
					}
				});
			}
			//超过3秒之后隐藏加载框
			timer = new Timer();  
			// Runs first after 3000 ms and then every 1000 ms until onDestroy cancels the timer,
			// calling closeWebviewLoadDataDialog each time.
			timer.scheduleAtFixedRate(new TimerTask() {  
				@Override  
				public void run() {
					PromptManager.closeWebviewLoadDataDialog();
				}  
			}, 3000, 1000);
		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}
	}

    /**
     * Puts each loaded page's title in the activity's title bar; the "title" argument is only
     * logged.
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
	
	class NewsClient extends WebViewClient {
		private AlertDialog alertDialog;
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// No loading dialog is shown while this fragment is hidden.
			if(!isHidden()){
				PromptManager.showLoadDataDialog(mActivity, "正在加载...");
			}
			// Closes the dialog 3 seconds after the page starts, even if onPageFinished has not
			// yet been called.
			mWebView.postDelayed(new Runnable() {
				@Override
				public void run() {
					PromptManager.closeWebviewLoadDataDialog();
				}
			}, 3000);
		}
		
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			PromptManager.closeWebviewLoadDataDialog();
		};
		
		@Override 
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try{
				// postUrl loads the URL as a POST whose body is this app-info string containing
				// the version name.
				String head = String.format("RenteRio/appinfo:%s android;", PackageUtils.getAppVersionName(mContext));  
				view.postUrl(url, head.getBytes());  
				// Any URL containing "success" counts as a completed flow; after a 300 ms delay
				// the dialog is built on the UI thread, once the POST load has begun.
				if (url != null && url.contains("success")) {
					mWebView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// One bundle is shared by the dialog callbacks and cleared before
							// reuse, so only the title argument reaches the next page.
							final Bundle bundle = new Bundle();
							// An empty or unrecognised type shows no dialog and leaves the result
							// page in view.
							if(!StringUtils.isEmpty(type)){
								switch (type) {
								case "invest":
									alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "投资成功","确认",new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if(alertDialog != null) alertDialog.dismiss();
											mActivity.finish();
											// After finishing the activity, it triggers the click
											// handler of a view held statically by HomeActivity,
											// when that view exists.
											if(HomeActivity.longining_rl_2 != null )HomeActivity.longining_rl_2.performClick();
										}
									});
									if(alertDialog != null)alertDialog.show();
									break;
								case "recharge":
									alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "充值成功","确认",new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if(alertDialog != null) alertDialog.dismiss();
											mActivity.finish();
											if(HomeActivity.longining_rl_3 != null )HomeActivity.longining_rl_3.performClick();
										}
									});
									if(alertDialog != null)alertDialog.show();
									break;
								case "bindBankCard":
									alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "绑定银行卡成功","确认",new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if(alertDialog != null) alertDialog.dismiss();
											// Leaves this page and opens the withdrawal page with
											// a title argument, so card binding leads straight to
											// withdrawing.
											popBackStack();
											bundle.clear();
											bundle.putString("title", "提现");
											mActivity.changeSubFragment(new WithdrawDepositPage(), bundle, true);
										}
									});
									if(alertDialog != null)alertDialog.show();
									break;
								case "cash":
									alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "提现成功","确认",new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if(alertDialog != null) alertDialog.dismiss();
											popBackStack();
											showToast("提现成功");
											bundle.clear();
											bundle.putString("title", "提现");
											mActivity.changeSubFragment(new WithdrawDepositPage(), bundle, true);
										}
									});
									if(alertDialog != null)alertDialog.show();
									break;
								case "openPayment":
									alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "开通三方支付成功","确认",new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											popBackStack();
											if(alertDialog != null) alertDialog.dismiss();
										}
									});
									if(alertDialog != null)alertDialog.show();
									break;
								default:
									break;
								}
							}
						}
					}, 300);
				}
			}catch(Exception e){
				LogUtil.info(String.valueOf(e.getMessage()));
			}
			// Returning true stops the WebView from loading the URL itself; the postUrl call above
			// has already started loading it.
			return true; 
		}
	}
	
	@Override
	public void onEventMainThread(EventMessage eventMessage) {
		
	}

	/**
	 * With web history, goes back one page. With no history but a current URL, pops this sub-page.
	 * Only with neither does it finish the activity with a slide-out animation.
	 */
	private void htmlGoBack(){
		try {
			String currentGoBackUrl = mWebView.getUrl();
			if(mWebView != null){
				if(currentGoBackUrl != null && !mWebView.canGoBack()){
					popBackStack();
				}else{
					if(mWebView.canGoBack()){
						mWebView.goBack();
					}else{
						mActivity.finish();
						mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}
	}
	
	public void onDestroy() {
		super.onDestroy();
		// Stops the repeating close timer, then closes the general loading dialog when the
		// fragment is destroyed.
		if (timer != null) timer.cancel();
		PromptManager.closeLoadDataDialog();
	};
}
