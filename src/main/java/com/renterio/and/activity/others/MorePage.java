/*
 * Builds the "more settings" screen: a header with the signed-in user's name and phone, a
 * six-entry menu list, a version label and an exit-account action. setupView looks up the views,
 * initListeners creates the MorePageHandler that every request here reports to, and initData
 * fetches the shared params map, fills the header and builds the list. requestCallback must exist
 * before initData calls requestUserInfo, so initListeners has to run before initData. Every
 * request clears and refills the one params map, and its result comes back to the handler tagged
 * with one of the success or failure codes below.
 */
package com.renterio.and.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.activity.base.ListItemModel;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.adapter.ActivityItemAdapter;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MorePage extends BaseActivity {

	/**
	 * Distinct message codes that sendGetRequest hands to requestCallback, so the handler can tell
	 * which request finished and whether it succeeded.
	 */
	private static final int USER_INFO_SUCCESS = 0;
	private static final int USER_INFO_FAILURE = 1;
	private static final int ACCOUNT_CHECK_SUCCESS = 2;
	
	private static final int ACCOUNT_CHECK_FAILURE = 4;
	private static final int LIST_SUCCESS = 5;
	private static final int LIST_FAILURE = 6;
	private static final int PLATFORM_SUCCESS = 7;
	private static final int PLATFORM_FAILURE = 8;

	private BaseActivityHandler requestCallback;

	private ListView listView;
	
	ImageView userIcon;
	
	TextView phoneNumberText;
	
	private ActivityItemAdapter adapter;
	
	private TextView exitAccountText;
	
	private View rootView;

	TextView nameText;

	private RelativeLayout accountLayout;

	/**
	 * Shared request parameter map, assigned in initData from getParamsMap; it is null until then,
	 * and each request method clears it before adding its own keys.
	 */
	private HashMap<String, String> params;
	
	private TextView versionText;

	private SubTitleBar titleBar;	
	
	@Override
	protected View createView(LayoutInflater inflater) {
		// Kept in a field because initListeners later finds the call_phone view through it.
		rootView = inflater.inflate(R.layout.more_page_layout, null);
		return rootView;
	}

	@Override
	protected void setupView(View rootView) {
		titleBar = new MorePageTitleBar(this, rootView);
		titleBar.setCenterText("更多设置");
		// After the buttons are hidden, only the left (back) button is made visible again.
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		exitAccountText = (TextView) rootView.findViewById(R.id.exit_acount);
		listView = (ListView) rootView.findViewById(R.id.base_list);
		phoneNumberText = (TextView) rootView.findViewById(R.id.phone_number);		
		nameText = (TextView) rootView.findViewById(R.id.name);
		userIcon = (ImageView) rootView.findViewById(R.id.user_big_icon);
		accountLayout = (RelativeLayout) rootView
				.findViewById(R.id.acount_layout);
		versionText = (TextView) rootView.findViewById(R.id.tv_version);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_phone:
			// isFastDoubleClick drops a quick repeat tap, so one tap never starts two calls.
			if(!ViewUtils.isFastDoubleClick(v)){			
				IntentUtil.CallPhone(MorePage.this, AppConfig.SERVICE_PHONE);
			}
			break;
		case R.id.acount_layout:
			// Without a token the header opens LoginPage, sliding in from the bottom and passing
			// this view's id as "FROM"; with a token it opens AccountSetting if isThirdActOpened
			// is true, otherwise it sends the account check, whose result arrives as
			// ACCOUNT_CHECK_SUCCESS or ACCOUNT_CHECK_FAILURE.
			if (!hasToken()) {
				Intent intent = new Intent(this, LoginPage.class);
				intent.putExtra("FROM", v.getId());
				startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
			} else {
				if (isThirdActOpened()) {
					startActivityWithTransition(new Intent(this,
							AccountSetting.class), R.anim.push_left_in,
							R.anim.push_left_out, false);
				} else {
					requestAccountCheck();
				}
			}
			break;
		// 退出当前账号点击
		case R.id.exit_acount:
			// The choice in this confirm dialog is handled by MorePageExitListener.
			PromptManager.showMyAlert(context, "确认退出当前账号？", "确定", "取消",
					new MorePageExitListener(this), true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
		requestCallback = new MorePageHandler(this, this);
		accountLayout.setOnClickListener(this);		
		exitAccountText.setOnClickListener(this);
		rootView.findViewById(R.id.call_phone).setOnClickListener(this);
	}

	/**
	 * onRestart runs when the user comes back to this screen after it was stopped, for example
	 * after LoginPage, so the header follows any sign-in or sign-out that happened meanwhile; with
	 * a token it shows the exit entry and fetches the user info again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if(!hasToken()) {
			phoneNumberText.setText("");
			nameText.setText("登录/注册");
		}
		if(hasToken()){
			exitAccountText.setVisibility(View.VISIBLE);
			requestUserInfo();
		}
	}

	@Override
	protected void initData() {
		// params must be set before requestUserInfo below, which clears and fills it.
		params = getParamsMap();				
		if(!hasToken()) {
			phoneNumberText.setText("");
			nameText.setText("登录/注册");
			exitAccountText.setVisibility(View.GONE);
		}
		if (hasToken()) {
			requestUserInfo();
		}
		versionText.setText("版本号：" + PackageUtils.getAppVersionName(this));
		// Six menu entries; plain pages use ActivityLauncher, while security, online service and
		// share use their own listeners.
		List<BaseListItem> datas = new ArrayList<BaseListItem>();
		datas.add(new ListItemModel("安全保障", R.drawable.safeprotect, true,
				new OpenSecurityListener(this)));
		datas.add(new ListItemModel("平台介绍", R.drawable.platform_introduce, false,
				new ActivityLauncher(AboutPage.class)));
		datas.add(new ListItemModel("常见问题", R.drawable.normal_questtion, true,
				new ActivityLauncher(ConmonQuestionPage.class)));
		datas.add(new ListItemModel("在线客服", R.drawable.online_service, false,
				new MoreOptionOneListener(this)));
		datas.add(new ListItemModel("意见反馈", R.drawable.feed_back, false,
				new ActivityLauncher(FeedBackPage.class)));
		datas.add(new ListItemModel("分享app", R.drawable.share, true,
				new MoreOptionTwoListener(this)));
		adapter = new ActivityItemAdapter(this, datas);
		listView.setAdapter(adapter);
	}

	/**
	 * Opens the given activity class with the push-left transition; one instance is created per
	 * menu entry.
	 */
	class ActivityLauncher implements BaseListItem.ItemClickListener {
		private Class<? extends Activity> activityClass;

		public ActivityLauncher(Class<? extends Activity> c) {
			activityClass = c;
		}

		@Override
		public void onItemClick() {
			Intent intent = new Intent(MorePage.this, activityClass);
			startActivityWithTransition(intent, R.anim.push_left_in,
					R.anim.push_left_out, false);			
		}
	}

	protected void requestPlatformInfo()
	{
		// Cleared and sent with no keys; the result arrives as PLATFORM_SUCCESS or
		// PLATFORM_FAILURE.
		params.clear();
		sendGetRequest(params, AppConfig.CONSTANT_QUERY_URL, requestCallback, PLATFORM_SUCCESS, PLATFORM_FAILURE, true, false, false);
	}
	
	protected void requestSecurityInfo() {
		params.clear();
		sendGetRequest(params, AppConfig.SHARE_URL, requestCallback,
				LIST_SUCCESS, LIST_FAILURE, true, false, false);
	}

	/**
	 * 查询用户信息
	 */
	private void requestUserInfo() {
		// Clearing drops keys left by an earlier request on the shared map, so only the token is
		// sent.
		params.clear();
		params.put("token", getToken());
		sendGetRequest(params, AppConfig.USER_INFO_QUERY_URL,
				requestCallback, USER_INFO_SUCCESS, USER_INFO_FAILURE, false,
				false, false);
	}

	private void requestAccountCheck() {
		params.clear();
		params.put("token", getToken());
		sendGetRequest(params, AppConfig.REGIST_HF_URL, requestCallback,
				ACCOUNT_CHECK_SUCCESS, ACCOUNT_CHECK_FAILURE, true, false, false);
	}

	@Override
	protected void handleBackKey() {
		finish();
		// The push-right animation plays the reverse of the push-left used when pages are opened.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
}
