/*
 * Activity shown as a floating window of 90% by 80% of the display. It loads the target URL from
 * the "PUSH" intent extra into a rounded CusWebView, with a loading dialog until progress reaches
 * 100. A failed load is replaced by inline error HTML. The page's scripts get a
 * JavaScriptInterfaceForDialog that shares this activity's handler. The same handler receives
 * account and project-detail requests sent with codes 6–9, and toOrder and toExperienceOrder
 * convert a ProjectdetailData into the order beans.
 */
package com.renterio.and.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.ExperienceOrder;
import com.renterio.and.bean.Jpushbean2;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.Tools;
import com.renterio.and.view.CusWebView;
import com.renterio.and.web.JavaScriptInterface;
import com.renterio.and.web.JavaScriptInterfaceForDialog;

import java.util.HashMap;

/**
 * WEB页面-弹层形式
 */
public class WebViewDialogPage extends BaseActivity {

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_FIVE = 5;

	/**
	 * Success and failure codes handed to sendGetRequest, so WebViewDialogHandler can tell the two
	 * requests' outcomes apart.
	 */
	static final int REQUEST_PROJECT = 6;
	static final int REQUEST_PROJECT_FAILED = 7;
	protected static final int REQUEST_TOKEN = 8;
	protected static final int REQUEST_TOKEN_FAILED = 9;

	/**
	 * Reset to false in initData.
	 */
	public boolean loadFailed;
	/**
	 * Empty until initData assigns the error page, and onReceivedError loads whatever this field
	 * holds.
	 */
	private String errorHtml = "";

	private CusWebView webView;

	private ProgressBar progressBar;

	/**
	 * Parameter map from getParamsMap in initData; each request method clears it first, so only
	 * its own keys are sent.
	 */
	private HashMap<String, String> requestParams;

	private Button finishButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			finish();
			// Called right after finish() so that the fade animations replace the default exit
			// transition.
			overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
			break;
		}
	}

	@Override
	protected void initListeners() {
		// The handler is created here and is used by the JS interface in setupWebView and by both
		// request methods, so it must exist before they run.
		handler = new WebViewDialogHandler(this, this);
		finishButton.setOnClickListener(this);
	}

	/**
	 * The experience order keeps the base yield without the award and takes its invest amount from
	 * the valuation and repay amount; it has no investable balance.
	 */
	protected ExperienceOrder toExperienceOrder(ProjectdetailData dataObj) {
		ExperienceOrder order = new ExperienceOrder();
		order.setProjectid(dataObj.getProjectId());
		order.setProjectname(dataObj.getName());
		order.setProject_yield(dataObj.getYield());
		order.setRecyle(dataObj.getPeriod());
		order.setRepaymenttype(dataObj.getRepaymentTypeName());
		order.setStartyidtime(dataObj.getStartInterestDate());
		order.setStartrepytime(dataObj.getEndInterestDate());
		order.setMinInvest(dataObj.getMinInvest());
		order.setMaxInvest(dataObj.getMaxInvest());
		order.setInverstamount(dataObj.getValuation());
		order.setType(dataObj.getType());
		order.setMode(dataObj.getMode());
		order.setRepayAmount(dataObj.getRepayAmount());
		return order;
	}

	protected Order toOrder(ProjectdetailData dataObj) {
		Order order = new Order();
		order.setProjectid(dataObj.getProjectId());
		order.setProjectname(dataObj.getName());
		// Unlike the experience order, the yield here includes the award yield.
		order.setProject_yield(dataObj.getYield() + dataObj.getAwardYield());
		order.setRecyle(dataObj.getPeriod());
		order.setRepaymenttype(dataObj.getRepaymentTypeName());
		order.setStartrepytime(dataObj.getEndInterestDate());
		order.setStartyidtime(dataObj.getStartInterestDate());
		// The remaining investable amount is total minus completed, for example 100000 − 25000 =
		// 75000.
		order.setCaninverst(ArithUtils.sub(dataObj.getAmount(), dataObj.getCompletedAmount()));
		order.setContractDemoMethod(dataObj.getContractDemoMethod());
		order.setMinInvest(dataObj.getMinInvest());
		order.setMaxInvest(dataObj.getMaxInvest());
		order.setType(dataObj.getType());
		order.setMode(dataObj.getMode());
		return order;
	}

	public void requestAccount() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.REGIST_HF_URL, handler, REQUEST_TOKEN, REQUEST_TOKEN_FAILED, true, true, false);
	}

	/**
	 * The project is identified by id, type and mode, and the response returns to the handler as
	 * REQUEST_PROJECT or REQUEST_PROJECT_FAILED.
	 */
	public void requestProjectDetail(String type, String mode, String projectId) {
		requestParams.clear();
		requestParams.put("projectId", projectId);
		requestParams.put("type", type);
		requestParams.put("mode", mode);
		sendGetRequest(requestParams, AppConfig.PROJECT_INFO_URL, handler, REQUEST_PROJECT, REQUEST_PROJECT_FAILED, true, true, true);
	}

	public void adjustDialogSize() {
		Display display = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		// For a 1080×1920 display the window becomes 972 wide and 1536 high.
		windowParams.width = (int) (display.getWidth() * 0.9);
		windowParams.height = (int) (display.getHeight() * 0.8);
		getWindow().setAttributes(windowParams);
	}

	public void setupWebView() {
		if (null != webView) {
			// The intent must carry a Jpushbean2 under "PUSH". Its target replaces the default URL
			// only when it is not empty.
			Jpushbean2 mJpushbean2 = (Jpushbean2) getIntent().getSerializableExtra("PUSH");

			String targetUrl = "http://www.p2p-portal.example";
			if (!StringUtils.isEmpty(mJpushbean2.getTarget())) {
				targetUrl = mJpushbean2.getTarget();
			}
			// 加载URL
			webView.loadUrl(targetUrl);

			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			String name = getCacheDir().getAbsolutePath();
			settings.setAppCacheEnabled(true);
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setAppCachePath(name);
			// The app cache limit is 8 × 1024 × 1024 = 8,388,608 bytes.
			settings.setAppCacheMaxSize(1024 * 1024 * 8);
			settings.setAllowFileAccess(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);

			// setDisplayZoomControls exists only from API 11, so older versions skip the call.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				settings.setDisplayZoomControls(false);
			}
			settings.setBuiltInZoomControls(false);
			settings.setUseWideViewPort(false);
			settings.setLoadWithOverviewMode(true);
			settings.setSupportZoom(true);
			settings.setUserAgentString(Tools.getUserAgent(context));

			// The same client instance goes to the analytics JS interface and to the WebView, so
			// the loading dialog logic applies to both.
			ProgressChromeClient client = new ProgressChromeClient();
			new com.umeng.analytics.MobclickAgentJSInterface(this, webView, client);
			webView.setWebChromeClient(client);
			webView.setWebViewClient(new DialogWebViewClient());
			// The script bridge is registered under JavaScriptInterface.name() and receives the
			// WebView, this activity and the handler.
			webView.addJavascriptInterface(new JavaScriptInterfaceForDialog(webView, this, handler), JavaScriptInterface.name());
		}
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		loadFailed = false;
		// The error page is assigned before setupWebView starts loading, so a failure during the
		// first load already has content to show.
		errorHtml = "<html><body><h1>Page not find!</h1><h2>load failure</h2></body></html>";
		adjustDialogSize();
		setupWebView();
		
		// Logs the push service registration ID for this device.
		LogUtil.info("Registration ID:" + cn.jpush.android.api.JPushInterface.getRegistrationID(context));
	}

	@Override
	protected void setupView(View v) {
		webView = (CusWebView) v.findViewById(R.id.wv_dialog);
		// Gives the WebView rounded corners of radius 15.
		webView.setRadius(15.0f);
		progressBar = (ProgressBar) v.findViewById(R.id.web_dialog_progressbar);
		finishButton = (Button) v.findViewById(R.id.btn_finish);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		// Inflated without a parent, so the window size comes from adjustDialogSize and not from
		// the layout root.
		return inflater.inflate(R.layout.dialog_web_view_page, null);
	}

	/**
	 * The back key closes the page with the same fade as the finish button; an exception is logged
	 * as its message, or "null" if it has none.
	 */
	@Override
	protected void handleBackKey() {
		try {
			finish();
			overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Keeps at most one loading dialog open: it is created on the first progress below 100, and
	 * closed and cleared at 100 so the next load gets a new one.
	 */
	public class ProgressChromeClient extends WebChromeClient {

		Dialog loadingDialog = null;

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		// 当前进度
		public void onProgressChanged(WebView view, int newProgress) {
			// For example, progress 10 then 60 opens one dialog, and 100 closes it.
			if (newProgress == 100) {
				PromptManager.closeLoadDataDialog(loadingDialog);
				loadingDialog = null;
			} else {
				if (null == loadingDialog) {
					loadingDialog = PromptManager.showLoadDataDialog(context, "正在加载...");
				}
			}
		}
	};

	/**
	 * Navigation stays inside the WebView, page starts are logged, and any load error is replaced
	 * in place by errorHtml.
	 */
	class DialogWebViewClient extends WebViewClient {

		// 开始加载网页时要做的工作
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Logged under the WebViewPage class tag, not under this activity's tag.
			LogUtil.info(WebViewPage.class, "页面开始的地址" + url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// 这里进行无网络或错误处理，具体可以根据errorCode的值进行判断，做跟详细的处理。
			view.loadData(errorHtml, "text/html; charset=UTF-8", null);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView itself load every URL the page navigates to.
			return false;
		}

	}

}
