/*
 * Shows a web page in a WebView under a title bar that can also carry an invest or transfer-in
 * button, a share button and a forgot-password link, all chosen from intent extras read in
 * initData. Navigations pass through WebPageClient: a URL whose "tag" query parameter is 0 or 1 is
 * a success or failure callback, and businessType picks the dialog or result page shown. Network
 * calls share one requestParams map, cleared before each request, and report back as message codes
 * on the handler built in initListeners. The script bridge is attached only while the page URL
 * lies under AppConfig.BASE_URL, and a CountdownTask re-posts itself on the handler each second
 * while the project status is 12.
 */
package com.renterio.and.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.project.InverstInputAmountPage;
import com.renterio.and.activity.project.InvestFailurePage;
import com.renterio.and.activity.project.InvestSuccessPage;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.bean.ExperienceOrder;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.bean.Share;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.Tools;
import com.renterio.and.util.URLUtil;
import com.renterio.and.util.UmShearUtils;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.web.JavaScriptInterface;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 加载带浏览器界面的Web Activity
 */
public class WebViewPage extends BaseActivity {

	public static final String TAG = "WebViewPage";
	/**
	 * Values stored in contactType by ContactChoiceListener just before requestContactVerification
	 * runs, recording which contact option the user picked.
	 */
	public static final String TYPE_QQ = "qq";
	public static final String TYPE_TELEPHONE = "telephone";

	/**
	 * Success and failure message codes that requestTokenData hands to sendGetRequest.
	 */
	protected static final int CODE_CARD_BIND_OK = 5;
	protected static final int CODE_CARD_BIND_FAIL = 6;

	public static final int CODE_OPEN_HOME_TAB = 11;
	public static final int CODE_OPEN_PROJECT_TAB = 12;
	public static final int CODE_OPEN_ACCOUNT_TAB = 13;
	public static final int CODE_OPEN_MORE_PAGE = 14;
	public static final int CODE_OPEN_CURRENT_TAB = 15;
	public static final int CODE_SHARE = 16;
	public static final int CODE_SET_SHARE = 17;
	public static final int CODE_EXCHANGE_COUPON = 18;
	public static final int CODE_OPEN_SYS_BROWSER = 19;

	protected static final int CODE_EXCHANGE_OK = 26;
	protected static final int CODE_EXCHANGE_FAIL = 27;

	/**
	 * Compared with the "tag" query parameter in shouldOverrideUrlLoading; a missing tag defaults
	 * to 5, which matches neither, so the URL loads normally.
	 */
	private static final int TAG_CALLBACK_OK = 0;
	private static final int TAG_CALLBACK_FAIL = 1;
	/**
	 * The literal 2 sent by scheduleBindCardRefresh has the same value as this code.
	 */
	static final int CODE_BIND_CARD_REFRESH = 2;
	static final int CODE_WITHDRAW_BANK_QUERY_OK = 3;
	static final int CODE_WITHDRAW_BANK_QUERY_FAIL = 4;
	static final int CODE_USER_INFO_QUERY_OK = 7;
	private static final int CODE_USER_INFO_QUERY_FAIL = 8;
	static final int CODE_PROJECT_INFO_OK = 9;
	static final int CODE_PROJECT_INFO_FAIL = 10;

	/**
	 * Used both as the request code for child pages opened for a result and as the success message
	 * code of requestAutoInvest.
	 */
	static final int REQUEST_CODE_INVEST = 20;
	static final int CODE_AUTO_INVEST_FAIL = 21;
	static final int CODE_PROJECT_X_OPEN_OK = 22;
	static final int CODE_PROJECT_X_OPEN_FAIL = 23;
	static final int CODE_CONTACT_QUERY_OK = 24;
	static final int CODE_CONTACT_QUERY_FAIL = 25;

	/**
	 * Values of the BACK_MODE extra, checked first in handleBackKey before falling back to WebView
	 * history.
	 */
	public static final String BACK_DIRECT = "back_direct";
	public static final String BACK_TO_HOME = "back_to_home";

	/**
	 * Values of the BUSINESS_TYPE extra; shouldOverrideUrlLoading compares businessType against
	 * each to choose its success or failure handling.
	 */
	public static final String BUSINESS_INVEST_ENDLESS = "investendless";
	public static final String BUSINESS_INVEST_TENDER = "investtender";
	public static final String BUSINESS_INVEST_DEBT = "investdebt";
	public static final String BUSINESS_CASE = "case";
	public static final String BUSINESS_PAYMENT_REGIST = "payment_regist";
	public static final String BUSINESS_RECHARGE_HF_DIRECT = "recharge_hf_derect";
	public static final String BUSINESS_RECHARGE_HF_ORDER = "recharge_hf_order";
	public static final String BUSINESS_OPEN_AUTO_PROJECT = "open_auto_project";

	private final String logTag = "WebViewPage";

	private String businessType;

	WebView webView;
	Share share;
	private Button investButton;
	private TextView titleView;
	private TextView forgotPasswordView;
	String url;
	String checkTag;
	String resultMessage;
	private LinearLayout leftBackLayout;
	private ImageView leftButton;
	private ProgressBar progressBar;
	private ImageView shareButton;
	/**
	 * Shared by every request method; each one clears it before adding its own keys, so parameters
	 * from an earlier call never leak into a later one.
	 */
	HashMap<String, String> requestParams;
	private ProjectdetailData project;
	/**
	 * Created only when the project status is 12; stays null otherwise, so onPause and onResume
	 * skip it.
	 */
	private CountdownTask countdownTask;
	/**
	 * Together with project this selects the button mode: project set and tigerHost null means
	 * invest, project null and tigerHost set means transfer-in; with both or neither set, no
	 * button branch runs.
	 */
	private String tigerHost;
	private String backMode;
	/**
	 * Filled in initData and loaded in place of a page that fails to load.
	 */
	private String errorPage = "";
	String contactType;

	public boolean pageReady;

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.to_inverst:
			// Ignores a second tap that arrives too soon after the first, so one press cannot
			// start two flows.
			if (!ViewUtils.isFastDoubleClick(v)) {
				if (project != null && tigerHost == null) {
					// Only status 21 leads anywhere; for any other status the tap does nothing.
					if (project.getStatus() == 21) {
						// Without a token the user goes to LoginPage, with the button id passed as
						// the FROM extra.
						if (!hasToken()) {
							startActivityWithTransition(new Intent(this, LoginPage.class).putExtra("FROM",
									R.id.to_inverst), R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
						} else if (!isThirdActOpened()) {
							// A logged-in user without the third-party account gets a confirm
							// dialog handled by WebViewCancelListener.
							PromptManager.showConfirmAlertCommon(this, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续",
									true, new WebViewCancelListener(this));
						} else if ((project.getAmount() != 0)) {
							// Only reached when the project amount is not zero; the amount page is
							// opened for a result so onActivityResult can forward its outcome.
							Order order = buildOrder(project);
							startActivityForResultWithTransition(new Intent(context, InverstInputAmountPage.class).putExtra(
									"ORDER", order), R.anim.slide_in_from_bottom, R.anim.silent_anim, REQUEST_CODE_INVEST);
						}
					}
				} else if (project == null && tigerHost != null) {
					// Users who already have the automatic-invest account go straight to the
					// request; others first see a prompt handled by WebViewConfirmListener.
					if (RenteRioApp.getInstance().getCurrentUser().hasOpenProjectXAct) {
						requestAutoInvest();
					} else {
						PromptManager.showCurrentAlertHasBtn(this, "",
								"参与青松活期，需要您授权开通账户自动投资功能。\n自动投资将仅用于活期每日复投，不会影响到其他资金。",
								"立即开通", false, new WebViewConfirmListener(WebViewPage.this));
					}
				}
			}
			break;
		case R.id.sub_title_left_ll:
			handleBackKey();
			break;
		case R.id.sub_title_right_bt:
			// The tap does nothing while share is null.
			if (share != null) {
				String title = share.getTitle();
				String content = share.getContent();
				UmShearUtils.shear(WebViewPage.this, share.getUrl(), true, title, content, share.getPic());
			}
			break;
		case R.id.sub_title_right_tv:
			// Opens another instance of this page on the help URL, with the token appended
			// directly to it.
			Intent intentForgotPwd = new Intent();
			intentForgotPwd.setClass(getContext(), WebViewPage.class)
					.putExtra("title", "找回密码攻略")
					.putExtra("url", AppConfig.FORGOT_PWD_HELP_URL + getToken());
			startActivityWithTransition(intentForgotPwd, R.anim.push_left_in, R.anim.push_left_out, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the token to AUTO_INVEST_URL; success arrives as REQUEST_CODE_INVEST (20), failure as
	 * CODE_AUTO_INVEST_FAIL.
	 */
	private void requestAutoInvest() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.AUTO_INVEST_URL, handler, REQUEST_CODE_INVEST, CODE_AUTO_INVEST_FAIL,
				true, false, false);
	}

	/**
	 * Sends the token to PROJECT_X_OPEN_URL and reports through CODE_PROJECT_X_OPEN_OK or
	 * CODE_PROJECT_X_OPEN_FAIL.
	 */
	final void requestRecharge() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.PROJECT_X_OPEN_URL, handler, CODE_PROJECT_X_OPEN_OK,
				CODE_PROJECT_X_OPEN_FAIL, true, false, false);
	}

	/**
	 * Sends the token to REGIST_HF_URL and reports through CODE_CARD_BIND_OK or
	 * CODE_CARD_BIND_FAIL.
	 */
	public void requestTokenData() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.REGIST_HF_URL, handler, CODE_CARD_BIND_OK, CODE_CARD_BIND_FAIL, true, true,
				false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 21 and 22 from a child page are passed on to this page's caller, and this
		// page closes; any other code leaves it open.
		if (requestCode == REQUEST_CODE_INVEST) {
			if (resultCode == 21) {
				setResult(21);
				finish();
			} else if (resultCode == 22) {
				setResult(22);
				finish();
			}
		} else if (requestCode == REQUEST_CODE_INVEST) {
			if (resultCode == 21) {
				setResult(21);
				finish();
			} else if (resultCode == 22) {
				setResult(22);
				finish();
			}
		}
	}

	@Override
	protected void onRestart() {
		// Reloads the page once when the app's first-launch flag is set, then clears the flag so
		// later restarts keep the current page.
		if (app.isFirstLaunch()) {
			if (!StringUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
			app.setFirstLaunch(false);
		}
		super.onRestart();
	}

	@Override
	protected void initListeners() {
		// Everything that reports back asynchronously (requests, the countdown, the bridge and the
		// delayed bind-card refresh) posts to this handler.
		this.handler = new WebViewMessageHandler(WebViewPage.this, this);
		leftBackLayout.setVisibility(View.VISIBLE);
		leftBackLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
	}

	/**
	 * Copies project fields into an ExperienceOrder; here the invest amount is taken from the
	 * valuation, and the repay amount is carried over.
	 */
	protected ExperienceOrder buildExperienceOrder(ProjectdetailData p) {
		ExperienceOrder order = new ExperienceOrder();
		order.setProjectid(p.getProjectId());
		order.setProjectname(p.getName());
		order.setProject_yield(p.getYield());
		order.setRecyle(p.getPeriod());
		order.setRepaymenttype(p.getRepaymentTypeName());
		order.setStartyidtime(p.getStartInterestDate());
		order.setStartrepytime(p.getEndInterestDate());
		order.setMinInvest(p.getMinInvest());
		order.setMaxInvest(p.getMaxInvest());
		order.setInverstamount(p.getValuation());
		order.setType(p.getType());
		order.setMode(p.getMode());
		order.setRepayAmount(p.getRepayAmount());
		return order;
	}

	/**
	 * Builds the order for the amount page. The yield is base plus award yield, and the investable
	 * amount is total minus completed; for example an amount of 100000 with 35000 completed gives
	 * 65000.
	 */
	protected Order buildOrder(ProjectdetailData p) {
		Order order = new Order();
		order.setProjectid(p.getProjectId());
		order.setProjectname(p.getName());
		order.setProject_yield(p.getYield() + p.getAwardYield());
		order.setRecyle(p.getPeriod());
		order.setRepaymenttype(p.getRepaymentTypeName());
		order.setStartrepytime(p.getEndInterestDate());
		order.setStartyidtime(p.getStartInterestDate());
		order.setCaninverst(ArithUtils.sub(p.getAmount(), p.getCompletedAmount()));
		order.setContractDemoMethod(p.getContractDemoMethod());
		order.setMinInvest(p.getMinInvest());
		order.setMaxInvest(p.getMaxInvest());
		order.setType(p.getType());
		order.setMode(p.getMode());
		return order;
	}

	/**
	 * Its single button runs SetResultFinishListener; ContactChoiceListener is passed as the
	 * second listener.
	 */
	public void showBindCardSuccess() {
		PromptManager.showAlertCommon(this, R.drawable.kaixin, "绑卡成功", "您可以去提现了~", "", "", "去提现",
				false, false, false, new SetResultFinishListener(this), new ContactChoiceListener());
	}

	/**
	 * The left button ends the page through FinishOnClickListener.
	 */
	final void showOpenAccountSuccess(String resultMessage) {
		PromptManager.showAlertCommon(this, R.drawable.kaixin, resultMessage, "", "", "先逛逛", "去看看", true, false, false,
				new FinishOnClickListener(this), new ContactChoiceListener());
	}

	/**
	 * Shows the failure reason passed in; CancelFinishListener is the first listener.
	 */
	final void showOpenAccountFailure(String resultMessage) {
		PromptManager.showAlertCommon(this, R.drawable.daku, "开通失败",
				"失败原因：" + resultMessage, "", "", "再试一次", false,
				false, true, new CancelFinishListener(this), new ContactChoiceListener());
	}

	/**
	 * Adds type=withdraw to the token and queries WITHDRAW_BANK_QUERY_URL.
	 */
	final void requestWithdraw() {
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("type", "withdraw");
		sendGetRequest(requestParams, AppConfig.WITHDRAW_BANK_QUERY_URL, handler, CODE_WITHDRAW_BANK_QUERY_OK, CODE_WITHDRAW_BANK_QUERY_FAIL,
				false, true, false);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(11)
	protected void initData() {
		errorPage = "<html><body><h1>Page not find!</h1><h2>load failure</h2></body></html>";
		// The map is fetched here once and reused by every request method.
		requestParams = getParamsMap();
		pageReady = false;
		try {
			// All setup sits under this null check and inside the try, so an exception stops the
			// remaining steps and is only logged.
			if (webView != null) {
				webView.setWebViewClient(new WebPageClient());
				url = getIntent().getStringExtra("url");
				String title = getIntent().getStringExtra("title");
				String isBindCard = getIntent().getStringExtra("isBindCard");
				checkTag = getIntent().getStringExtra("check_tag");
				project = (ProjectdetailData) getIntent().getSerializableExtra("PROJECTDETAIL");
				tigerHost = getIntent().getStringExtra("TIGER_HOST");
				String showPassword = getIntent().getStringExtra("SHOWPASSWORD");
				businessType = getIntent().getStringExtra("BUSINESS_TYPE");
				backMode = getIntent().getStringExtra("BACK_MODE");
				// The forgot-password link appears only when the SHOWPASSWORD extra equals
				// "showPassword"; otherwise it is removed from the layout.
				if ("showPassword".equals(showPassword)) {
					forgotPasswordView.setText("找回密码");
					forgotPasswordView.setVisibility(View.VISIBLE);
				} else {
					forgotPasswordView.setVisibility(View.GONE);
				}
				if (project != null && tigerHost == null) {
					updateInvestButton();
				} else if (project == null && tigerHost != null) {
					showTransferInButton();
				}
				// An isBindCard extra of "bindcard" schedules a delayed refresh message.
				if ("bindcard".equals(isBindCard)) {
					scheduleBindCardRefresh();
				}

				titleView.setText(title);
				LogUtil.info("url" + url);
				LogUtil.info("title" + title);
				// Falls back to a fixed address when no URL was passed.
				if (StringUtils.isEmpty(url)) {
					url = "http://www.p2p-platform.example";
				}
				webView.loadUrl(url);
				WebSettings ws = webView.getSettings();
				ws.setJavaScriptEnabled(true);
				String appCachePath = this.getCacheDir().getAbsolutePath();
				// App cache lives in the activity's cache directory, capped at 8 * 1024 * 1024 =
				// 8388608 bytes.
				ws.setAppCacheEnabled(true);// 设置缓存
				ws.setDefaultTextEncodingName("UTF-8");
				ws.setAppCachePath(appCachePath);
				ws.setAppCacheMaxSize(8 * 1024 * 1024);
				// Pages cannot read local files through file URLs.
				ws.setAllowFileAccess(false);
				ws.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认的缓存使用模式
				// setDisplayZoomControls exists only from API 11 on, hence the version check.
				if (Build.VERSION.SDK_INT >= 11) {
					ws.setDisplayZoomControls(false);
				}
				ws.setBuiltInZoomControls(false);
				ws.setUseWideViewPort(false);
				ws.setLoadWithOverviewMode(true);
				ws.setSupportZoom(true);

				// Replaces the WebView's default user agent with the one Tools builds.
				String ua = Tools.getUserAgent(context);
				LogUtil.info("useragent: " + ua);
				ws.setUserAgentString(ua);

				// The same client instance is handed to the Umeng JS interface and set as the
				// WebView's chrome client.
				WebViewPage.ProgressChromeClient progressClient = new WebViewPage.ProgressChromeClient();
				new com.umeng.analytics.MobclickAgentJSInterface(WebViewPage.this, webView, progressClient);
				webView.setWebChromeClient(progressClient);

				// Decides whether the bridge is attached for the first URL; later navigations are
				// re-checked in shouldOverrideUrlLoading.
				exposeBridgeTo(url);

				webView.setOnTouchListener(new TouchFocusListener(this));
			}
		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}
	}

	private void showTransferInButton() {
		investButton.setVisibility(View.VISIBLE);
		investButton.setText("立即转入");
	}

	/**
	 * Status 12 starts the countdown, and any status other than 21 shows the status name on a gray
	 * button. Mode "2" then overrides the text and colour by newcomer eligibility. With status 12
	 * and mode 2, the text set here is soon replaced, because the posted countdown run rewrites
	 * it.
	 */
	private void updateInvestButton() {
		investButton.setVisibility(View.VISIBLE);
		if (project.getStatus() == 12) {
			countdownTask = new CountdownTask();
			countdownTask.start();
		} else if (project.getStatus() != 21) {
			investButton.setText(project.getStatusName());
			investButton.setBackgroundResource(R.color.gray_1);
		}

		if ("2".equals(project.getMode())) {
			if (isNewerProject()) {
				investButton.setText("立即投资");
				investButton.setBackgroundResource(R.color.orange);
				investButton.setClickable(true);
			} else {
				investButton.setText("仅限新手");
				investButton.setBackgroundResource(R.color.gray_1);
				investButton.setClickable(false);
			}
		}
	}

	/**
	 * Posts message 2 after 3 * 1000 = 3000 ms.
	 */
	private void scheduleBindCardRefresh() {
		handler.sendEmptyMessageDelayed(2, 3 * 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("WebViewPage");
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Stopping only blocks the next re-post; a run already queued still executes once.
		if (countdownTask != null) {
			countdownTask.stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("WebViewPage");
		com.umeng.analytics.MobclickAgent.onResume(this);
		// A stopped task keeps running set to true, so calling start on it again would post
		// nothing; the old task's pending runs are removed and a fresh one is started.
		if (countdownTask != null) {
			countdownTask.stop();
			handler.removeCallbacks(countdownTask);
			countdownTask = new CountdownTask();
			countdownTask.start();
		}
	}

	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		/**
		 * At 100 the bar is hidden; any lower value shows it at that progress.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		}
	}

	class WebPageClient extends WebViewClient {
		final WebViewPage webViewPage = WebViewPage.this;

		@Override
		public void onPageStarted(WebView view, String urlPage, Bitmap favicon) {
			super.onPageStarted(view, urlPage, favicon);
			LogUtil.info(WebViewPage.class, "页面开始的地址" + urlPage);
			try {
				String isShare = URLUtil.getParam(urlPage, "share", "no");
				if ("yes".equals(isShare)) {
					shareButton.setImageResource(R.drawable.page_share);
					shareButton.setVisibility(View.VISIBLE);
				}else{
					shareButton.setVisibility(View.GONE);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Replaces the failed page with the inline errorPage HTML.
			view.loadData(errorPage, "text/html; charset=UTF-8", null);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * Returning true consumes callback URLs, so the WebView never loads them. For example,
		 * tag=0&msg=ok with businessType investtender opens InvestSuccessPage for a result, whose
		 * code then reaches onActivityResult. A missing msg defaults to "0000".
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				int tag = URLUtil.getParam2Int(url, "tag", 5);
				resultMessage = URLUtil.getParam(url, "msg", "0000");
				/* 成功回调 */
				if (tag == TAG_CALLBACK_OK) {
					if (BUSINESS_INVEST_ENDLESS.equals(businessType)) {
						PromptManager.showConfirmAlertCommon(WebViewPage.this, R.drawable.kaixin, resultMessage, "明天即可查看收益",
								"继续投资", "查看已投项目", true, new InvestedRecordRedirectListener(this));
					} else if (BUSINESS_INVEST_TENDER.equals(businessType)) {
						Intent intent = new Intent(context, InvestSuccessPage.class);
						intent.putExtra("TITLE", "投资成功");
						intent.putExtra("TYPE", BUSINESS_INVEST_TENDER);
						startActivityForResultWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,
								REQUEST_CODE_INVEST);
					} else if (BUSINESS_INVEST_DEBT.equals(businessType)) {
						Intent intent = new Intent(context, InvestSuccessPage.class);
						intent.putExtra("TITLE", "购买成功");
						intent.putExtra("TYPE", BUSINESS_INVEST_DEBT);
						startActivityForResultWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,
								REQUEST_CODE_INVEST);
					} else if (BUSINESS_CASE.equals(businessType)) {
						PromptManager.showAlertCommon(WebViewPage.this, R.drawable.kaixin, resultMessage,
								"预计到账日期：" + getIntent().getStringExtra("EXPECTTIME"), "", "", "确定", false, false,
								false, new CancelExitCode12Listener(this), new ContactChoiceListener());
					} else if (BUSINESS_PAYMENT_REGIST.equals(businessType)) {
						// Marks the third-party account as opened and stores the user again before
						// showing the dialog.
						app.getCurrentUser().setHasOpenThirdAct(true);
						app.setUser(app.getCurrentUser());
						showOpenAccountSuccess(resultMessage);
					} else if (BUSINESS_RECHARGE_HF_DIRECT.equals(businessType)) {
						PromptManager.showAlertCommon(WebViewPage.this, R.drawable.kaixin, resultMessage, "任性投资去吧~", "",
								"查看资产", "去投资", true, false, false, new HomeRedirectListener(this),
								new ContactChoiceListener());
					} else if (BUSINESS_RECHARGE_HF_ORDER.equals(businessType)) {
						PromptManager.showAlertCommon(WebViewPage.this, R.drawable.kaixin, resultMessage, "还差最后一步即可投资成功", "", "", "去投资",
								false, false, false, new CancelExitCode13Listener(this), new ContactChoiceListener());
					} else if (BUSINESS_OPEN_AUTO_PROJECT.equals(businessType)) {
						// Marks the automatic-invest account as opened and saves the user, so the
						// next transfer-in tap skips the prompt.
						app.getCurrentUser().setHasOpenProjectXAct(true);
						app.setUser(app.getCurrentUser());
						PromptManager.showConfirmAlertCommon(WebViewPage.this, R.drawable.kaixin, resultMessage,
								"现在可以加入活期了~", "确定", "", false, new ConfirmFinishBListener(this));
					}
					// Consumes the callback even when businessType matches no branch, in which
					// case nothing is shown.
					return true;
				} else if (tag == TAG_CALLBACK_FAIL) {
					if (BUSINESS_INVEST_ENDLESS.equals(businessType)) {
						PromptManager.showConfirmAlertCommon(WebViewPage.this, R.drawable.daku, "", resultMessage, "确定", "",
								false, new ConfirmFinishListener(this));
					} else if (BUSINESS_INVEST_TENDER.equals(businessType)) {
						Intent intent = new Intent(WebViewPage.this.context, InvestFailurePage.class);
						intent.putExtra("TITLE", "投资失败");
						intent.putExtra("TYPE", BUSINESS_INVEST_TENDER);
						intent.putExtra("MSG", resultMessage);
						startActivityForResultWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,
								REQUEST_CODE_INVEST);
					} else if (BUSINESS_INVEST_DEBT.equals(businessType)) {
						Intent intent = new Intent(WebViewPage.this.context, InvestFailurePage.class);
						intent.putExtra("TITLE", "投资失败");
						intent.putExtra("TYPE", BUSINESS_INVEST_DEBT);
						intent.putExtra("MSG", resultMessage);
						startActivityForResultWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,
								REQUEST_CODE_INVEST);
					} else if (BUSINESS_CASE.equals(businessType)) {
						PromptManager.showAlertCommon(WebViewPage.this, R.drawable.daku, "提现失败", "失败原因：" + resultMessage, "", "",
								"再试一次", false, false, true, new ConfirmExitCode22Listener(this),
								new ContactChoiceListener());
					} else if (BUSINESS_PAYMENT_REGIST.equals(businessType)) {
						// On failure, instead of a dialog, user info is queried and the result
						// arrives on the handler.
						requestPaymentRegist();
					} else if (BUSINESS_RECHARGE_HF_DIRECT.equals(businessType)) {
						PromptManager.showAlertCommon(WebViewPage.this, R.drawable.daku, "充值失败", "失败原因：" + resultMessage, "",
								"", "再试一次", false, false, true, new CancelExitCode14Listener(this),
								new ContactChoiceListener());
					} else if (BUSINESS_RECHARGE_HF_ORDER.equals(businessType)) {
						PromptManager.showAlertCommon(WebViewPage.this, R.drawable.daku, "充值失败", "失败原因：" + resultMessage, "",
								"", "再试一次", false, false, true, new CancelExitCode14Listener(this),
								new ContactChoiceListener());
					} else if (BUSINESS_OPEN_AUTO_PROJECT.equals(businessType)) {
						PromptManager.showConfirmAlertCommon(WebViewPage.this, R.drawable.daku, "", resultMessage, "确定",
								"", false, new ConfirmFinishListener(this));
					}
					return true;
				}
			} catch (Exception e) {
				LogUtil.info(String.valueOf(e.getMessage()));
			}
			// Each ordinary navigation re-checks the target URL, so the bridge follows the page
			// being loaded.
			exposeBridgeTo(url);
			return false;
		}
	}

	/** The script bridge is given to the platform's own pages only, and taken from any other page. */
	private void exposeBridgeTo(String pageUrl) {
		// The trailing "/" means a URL that merely starts with the same characters, such as
		// BASE_URL followed by more host text, does not match.
		if (pageUrl.startsWith(AppConfig.BASE_URL + "/")) {
			// A new JavaScriptInterface instance is created on each matching navigation and
			// registered under the same name.
			webView.addJavascriptInterface(new JavaScriptInterface(webView, this, handler), JavaScriptInterface.name());
		} else {
			webView.removeJavascriptInterface(JavaScriptInterface.name());
		}
	}

	@Override
	public void onDestroy() {
		// Pending messages and countdown runs are dropped before the WebView is destroyed, so none
		// of them touches it afterwards.
		webView.setVisibility(View.GONE);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface(JavaScriptInterface.name());
		}
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * Queries USER_INFO_QUERY_URL with the token and reports through CODE_USER_INFO_QUERY_OK or
	 * CODE_USER_INFO_QUERY_FAIL.
	 */
	private void requestPaymentRegist() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.USER_INFO_QUERY_URL, handler, CODE_USER_INFO_QUERY_OK, CODE_USER_INFO_QUERY_FAIL,
				false, false, false);
	}

	@Override
	protected void setupView(View rootView) {
		webView = (WebView) rootView.findViewById(R.id.webview);
		titleView = (TextView) rootView.findViewById(R.id.sub_title_center_tv);
		leftBackLayout = (LinearLayout) rootView.findViewById(R.id.sub_title_left_ll);
		leftButton = (ImageView) rootView.findViewById(R.id.sub_title_left_bt);
		shareButton = (ImageView) rootView.findViewById(R.id.sub_title_right_bt);
		forgotPasswordView = (TextView) rootView.findViewById(R.id.sub_title_right_tv);
		progressBar = (ProgressBar) rootView.findViewById(R.id.web_progressbar_title);

		investButton = (Button) rootView.findViewById(R.id.to_inverst);

		leftButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		investButton.setOnClickListener(this);
		// Keeps the keyboard hidden on entry and resizes the layout when it opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	@Override
	protected View createView(LayoutInflater inflater) {
		// Inflates without a parent; BaseActivity receives the returned root.
		return inflater.inflate(R.layout.web_view_page, null);
	}

	@Override
	protected void handleBackKey() {
		try {
			// BACK_MODE takes precedence over page history; only when it matches neither value
			// does back step through the WebView history before closing.
			if (BACK_DIRECT.equals(backMode)) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else if (BACK_TO_HOME.equals(backMode)) {
				// Sends the user home with the first tab's radio button id as the BUTTON extra.
				startActivityWithTransition(new Intent(this, HomeActivity.class).putExtra("BUTTON", R.id.radio_btn1),
						R.anim.push_right_in, R.anim.push_right_out, true);
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Sends an empty parameter map, with no token, and reports through CODE_CONTACT_QUERY_OK or
	 * CODE_CONTACT_QUERY_FAIL.
	 */
	protected void requestContactVerification() {
		requestParams.clear();
		sendGetRequest(requestParams, AppConfig.CONSTANT_QUERY_URL, handler, CODE_CONTACT_QUERY_OK,
				CODE_CONTACT_QUERY_FAIL, true, false, false);
	}

	/**
	 * Runs on the handler's thread. Each run shows the project's time to start and re-posts itself
	 * after 1000 ms while it is not stopped and the status is still 12. Because running is never
	 * reset, each instance can start only once.
	 */
	class CountdownTask implements Runnable {
		private boolean running = false;
		private boolean stopped = false;

		public void stop() {
			stopped = true;
		}

		public void start() {
			if (!running) {
				running = true;
				stopped = false;
				handler.post(this);
			}
		}

		@Override
		public void run() {
			LogUtil.info(CountdownTask.class, "project: " + project.getTime2Start());
			investButton.setText("倒计时 : " + project.getTime2Start());
			if (!stopped && project.getStatus() == 12) {
				handler.postDelayed(this, 1000);
			}
		}
	}

	class ContactChoiceListener implements PromptManager.ClickListener {

		@Override
		public void onClickLeft() {
			// The left button selects telephone contact and the right button selects QQ, then both
			// send the same query.
			contactType = TYPE_TELEPHONE;
			requestContactVerification();
		}

		@Override
		public void onClickRight() {
			contactType = TYPE_QQ;
			requestContactVerification();
		}
	}

	/**
	 * Queries PROJECT_INFO_URL with projectId, type and mode and no token; results arrive as
	 * CODE_PROJECT_INFO_OK or CODE_PROJECT_INFO_FAIL.
	 */
	public void requestOrderCheck(String type, String mode, String projectId) {
		requestParams.clear();
		requestParams.put("projectId", projectId);
		requestParams.put("type", type);
		requestParams.put("mode", mode);
		sendGetRequest(requestParams, AppConfig.PROJECT_INFO_URL, handler, CODE_PROJECT_INFO_OK, CODE_PROJECT_INFO_FAIL, true,
				true, true);
	}
}
