/*
 * Hosts a recharge web flow in a WebView. initData loads the url extra, or a fixed default address
 * when it is empty, with JavaScript, an app cache, zoom and a user agent that carries the app
 * version. Links the user follows are caught and sent again as POST requests, and a link
 * containing success schedules a dialog runnable. A timer started in initData runs a load task
 * repeatedly; onDestroy cancels it and also closes the loading dialog.
 */
package com.renterio.and.activity.account.recharge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.Timer;

public class RechargeWebViewPage extends BaseActivity {
	public static final String TAG = "WebViewPage";
	private WebView webView;
	private Timer timer;
	String type;

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.charge_web_view_page, null);
		return view;
	}

	@Override
	protected void setupView(View viewParent) {
		webView = (WebView) viewParent.findViewById(R.id.webview);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left_ll:
			if (!ViewUtils.isFastDoubleClick(v)) {
				goBackOrExit();
			}
			break;
		}
	}

	@Override
	protected void initListeners() {
		// No-op: This is intentional.
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void initData() {
		try {
			if (webView != null) {
				webView.setWebViewClient(new PageLoadClient());

				String url = getIntent().getStringExtra("url");
				String title = getIntent().getStringExtra("title");
				type = getIntent().getStringExtra("type");
				if (StringUtils.isEmpty(url)) {
					url = "http://www.lendora.example";
				}
				webView.loadUrl(url);
				LogUtil.info("url" + url);
				LogUtil.info("title" + title);

				WebSettings webSettings = webView.getSettings();

				// 设置与Js交互的权限
				webSettings.setJavaScriptEnabled(true);
				String cacheDirPath = getCacheDir().getAbsolutePath();

				webSettings.setAppCacheEnabled(true);
				webSettings.setAppCachePath(cacheDirPath);
				// 1024 * 1024 * 8 is 8,388,608 bytes.
				webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

				webSettings.setAllowFileAccess(false);
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

				// 显示缩放按钮
				webSettings.setDisplayZoomControls(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setSupportZoom(true);

				String userAgent = webSettings.getUserAgentString();
				// Appends a space and an app tag ending in the version name to the stock agent;
				// for example, version 2.1 ends the string with /2.1.
				webSettings.setUserAgentString(userAgent + " " + String.format("Lendora/%s", PackageUtils.getAppVersionName(context)));
				webView.setWebChromeClient(new ProgressChromeClient());

				webView.setOnTouchListener(new WebViewTouchListener(this));
			}
			// 3秒后开始，每1秒执行一次
			timer = new Timer();
			// The task receives this page, and only the cancel in onDestroy stops it.
			timer.scheduleAtFixedRate(new WebViewLoadTimerTask(this), 3000, 1000);
		} catch (Exception e) {
			LogUtil.info(e.getMessage() + "");
		}
	}

	/**
	 * If the WebView reports any current url, the page is closed outright. Going back through the
	 * history is tried only when getUrl returns null.
	 */
	private void goBackOrExit() {
		try {
			String url = webView.getUrl();
			if (webView != null) {
				if (url != null) {
					finishActivity();
				} else {

					if (webView.canGoBack()) {
						webView.goBack();
						return;
					} else {
						this.finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.info(e.getMessage() + "");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is null when initData threw before creating it.
		if (timer != null) {
			timer.cancel();
		}
		PromptManager.closeLoadDataDialog();
	}

	@Override
	protected void handleBackKey() {
	}

	/**
	 * 开通三方支付成功：记下用户已开户并关闭页面
	 */
	void onOpenPaymentSuccess() {
		// Sets the flag on the current user, then hands the same user back to setUser so the
		// change is stored.
		app.getCurrentUser().hasOpenThirdAct = true;
		app.setUser(app.getCurrentUser());
		finishActivity();
	}

	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}

	class PageLoadClient extends WebViewClient {
		AlertDialog loadingDialog;
		final RechargeWebViewPage webViewPage = RechargeWebViewPage.this;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the webview loading dialog each time a page finishes loading.
			PromptManager.closeWebviewLoadDataDialog();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true means the WebView never loads the url by itself. Instead, the url is
			// posted with a body that carries the app version, for example appinfo:2.1 android;.
			try {
				view.postUrl(url, String.format("Lendora/appinfo:%s android;", PackageUtils.getAppVersionName(RechargeWebViewPage.this.context)).getBytes());
				// Any url containing success, for example .../pay/success?id=1, runs
				// WebViewDialogRunnable 300 ms later. A null url skips this step.
				if (null != url && url.contains("success")) {
					webView.postDelayed(new WebViewDialogRunnable(this), 300);
				}
			} catch (Exception e) {
				// Failures are only logged, and the method still returns true.
				LogUtil.info(e.getMessage() + "");
			}
			return true;
		}
		
	}
}
