/*
 * Shows the account tab inside HomeActivity in one of two layouts, chosen by whether the activity
 * holds a token. A logged-in user gets a pull-to-refresh view with asset figures and two grids.
 * Otherwise the page shows four wave graphics with names and register and login buttons. setupView
 * binds the views and picks the layout, initListeners creates the AccountHandler and wires clicks,
 * and initData builds the grid adapters before the first loadData. Every request clears and
 * refills one parameter map taken from HomeActivity, then sends it with dataCallback and its own
 * pair of request codes. onHiddenChanged repeats the requests and the layout choice each time the
 * tab is shown again.
 */
package com.renterio.and.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.account.capitalflow.CapitalFlowPage;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.BaseFragment;
import com.renterio.and.activity.others.MorePage;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.activity.user.RegisterPage;
import com.renterio.and.adapter.AccountGridAdapter;
import com.renterio.and.adapter.OptionGridAdapter;
import com.renterio.and.bean.CapitalCompareItem;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.view.UnSlideGridView;
import com.renterio.and.view.WaveView;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;

public class AccountPage extends BaseFragment implements View.OnClickListener {

	public final static int REQUEST_CODE_4 = 4;
	
	/** 请求码 */
	private static final int REQUEST_CODE_8 = 8;
	private static final int REQUEST_CODE_9 = 9;
	private static final int REQUEST_CODE_10 = 10;
	private static final int REQUEST_CODE_11 = 11;
	private static final int REQUEST_CODE_12 = 12;
	private static final int REQUEST_CODE_13 = 13;
	public static final int REQUEST_CODE_14 = 14;
	public static final int REQUEST_CODE_15 = 15;

	private static final int REQUEST_CODE_0 = 0;
	private static final int REQUEST_CODE_1 = 1;
	private static final int REQUEST_CODE_2 = 2;
	private static final int REQUEST_CODE_3 = 3;
	private static final int REQUEST_CODE_5 = 5;
	private static final int REQUEST_CODE_6 = 6;
	private static final int REQUEST_CODE_7 = 7;

	/** 上次更新时间的存储键 */
	static String LAST_UPDATE_KEY = "AccountPage_time";

	/**
	 * Set in initData to the map HomeActivity returns from getParamsMap. Each request method
	 * clears it first, so a key from an earlier request, such as token, does not carry over into
	 * the logged-out chart query.
	 */
	private  HashMap<String, String> params;

	private RelativeLayout dayInvestLayout;
	private RelativeLayout allAssetLayout;

	private View canUseLayout;

	UnSlideGridView optionGrid, accountGrid;
	TextView todayIncomeText, availableBalanceText, allBalanceText;

	private ScrollView notLoginScroll;
	private TextView nameText1, nameText2, nameText3, nameText4; // 四个图形下方的名称
	private WaveView tigerWave, currencyWave, fixedBankWave, demandBankWave;// 四个矢量图形
	private Button registerButton; // 注册按钮
	private Button loginButton; // 登录按钮
	
	// handler
	BaseActivityHandler dataCallback;

	// ui
	PullToRefreshScrollView pullRefresh;

	@Override
	protected View createView(LayoutInflater li, ViewGroup container) {
		// Inflated with a null parent, so the layout_ attributes on the XML root are not resolved
		// against container.
		return li.inflate(R.layout.account_layout, null);
	}

	final HomeActivity getHomeActivity() {
		// Casts on each call, so it returns null whenever the fragment has no activity.
		return (HomeActivity) getActivity();
	}

	@Override
	public void onClick(View arg0) {
		// Detail pages open with the push-left pair, and register and login slide in from the
		// bottom. Only the daily income page gets a FROM extra, set to 0.
		switch (arg0.getId()) {
		case R.id.day_inverst_layout:// 每日收益
			startActivityWithTransition(new Intent(getActivity(), DailyInPage.class)
					.putExtra("FROM", REQUEST_CODE_0), R.anim.push_left_in,
					R.anim.push_left_out, false);
			break;
		case R.id.can_use_layout:// 可用余额
			startActivityWithTransition(new Intent(getActivity(), CapitalFlowPage.class), R.anim.push_left_in,
					R.anim.push_left_out, false);
			break;
		case R.id.all_layout:// 查看详情
			startActivityWithTransition(new Intent(getActivity(), TotalAssetPage.class), R.anim.push_left_in,
					R.anim.push_left_out, false);
			break;
		case R.id.btn_register: // 注册按钮
			startActivityWithTransition(new Intent(getActivity(), RegisterPage.class), R.anim.slide_in_from_bottom,
					R.anim.silent_anim, false); // 跳转到注册页面
			break;
		case R.id.btn_login: // 登录按钮
			startActivityWithTransition(new Intent(getActivity(), LoginPage.class), R.anim.slide_in_from_bottom,
					R.anim.silent_anim, false); // 跳转到登录页面
			break;
		default:
			break;
		}

	}

	private void loadLoggedOutData() {// 加载未登录状态的数据
		// The map is cleared and nothing is added, so the chart comparison query goes out with no
		// parameters, under codes 10 and 11.
		params.clear();
		getHomeActivity().sendGetRequest(params, AppConfig.CHART_COMPARE_QUERY_URL,
				dataCallback, REQUEST_CODE_10, REQUEST_CODE_11, false, true,
				false);
	}

	public void requestOpenAccount()
	{
		params.clear();
		// Sends the token to REGIST_HF_URL under codes 0 and 1. Unlike the three account loads, it
		// passes true as the first flag.
		params.put("token", getHomeActivity().getToken());
		getHomeActivity().sendGetRequest(params, AppConfig.REGIST_HF_URL,
				dataCallback, REQUEST_CODE_0, REQUEST_CODE_1, true, true, false);
	}

	/**
	 * The same object as getHomeActivity(), cached in setupView. loadInvestDetail, initListeners,
	 * initData, setupStatusBar and onViewReady read this field, so setupView has to run before any
	 * of them.
	 */
	HomeActivity homeActivity;

	/**
	 * Uses the homeActivity field, which is only set in setupView. Codes 6/7 are this request's
	 * pair.
	 */
	private void loadInvestDetail()
	{
		params.clear();
		params.put("token", homeActivity.getToken());
		getHomeActivity().sendGetRequest(params, AppConfig.USER_INFO_QUERY_URL,
				dataCallback, REQUEST_CODE_6, REQUEST_CODE_7, false, false,
				false);
	}

	final void loadAccountSummary() {
		params.clear();
		// Asset summary query with the token, under codes 2 and 3.
		params.put("token", getHomeActivity().getToken());
		getHomeActivity().sendGetRequest(params, AppConfig.ASSET_QUERY_URL,
				dataCallback, REQUEST_CODE_2, REQUEST_CODE_3, false, true,
				false);
	}

	public void loadIncomeStats() {
		params.clear();
		// Sends the token to UNUSED_NUM_URL under codes 12 and 13.
		params.put("token", getHomeActivity().getToken());
		getHomeActivity().sendGetRequest(params, AppConfig.UNUSED_NUM_URL,
				dataCallback, REQUEST_CODE_12, REQUEST_CODE_13, false, true,
				false);
	}

	@Override
	protected void initListeners() {
		// dataCallback must exist before initData passes it to both grid adapters and to every
		// request.
		dataCallback = new AccountHandler(this,homeActivity);
		// 下拉刷新
		pullRefresh
				.setOnRefreshListener(new AccountRefreshListener(this));

		// These five views are the only ones routed to onClick, and each is bound in setupView,
		// which must already have run.
		dayInvestLayout.setOnClickListener(this); // 设置 每日收益 的响应事件
		canUseLayout.setOnClickListener(this); // 查看 可用余额明细 的响应事件
		allAssetLayout.setOnClickListener(this); // 查看 资产总额明细 的响应事件
		registerButton.setOnClickListener(this); // 设置 注册 的响应事件
		loginButton.setOnClickListener(this); // 设置 登录 的响应事件
	}

	protected void updateCompareView(List<CapitalCompareItem> items) // 解析渲染比较数据
	{
		// Names
		nameText1.setText(items.get(0).getName());
		nameText2.setText(items.get(1).getName());
		nameText3.setText(items.get(2).getName());
		nameText4.setText(items.get(3).getName());

		// 点亮显示数值
		Double tiger = parseMoney(items.get(0).getVal());
		Double cup = parseMoney(items.get(1).getVal());
		Double fixedBank = parseMoney(items.get(2).getVal());
		Double demandBank = parseMoney(items.get(3).getVal());

		// Each first argument is how far a value falls short of the first item's value, as a
		// fraction of that value; the second argument is the value itself. For example, first 8
		// and second 2 give (8 - 2) / 8 = 0.75. The first wave gets 0, or NaN from Double division
		// when its value is 0.
		tigerWave.setProgress((tiger - tiger) / tiger, tiger);
		currencyWave.setProgress((tiger - cup) / tiger, cup);
		fixedBankWave.setProgress((tiger - fixedBank) / tiger, fixedBank);
		demandBankWave.setProgress((tiger - demandBank) / tiger, demandBank);

	}

	/**
	 * 
	 * 类型转换：去掉最后一个字符后解析为数值
	 * */
	private Double parseMoney(String string) {
		Double x = 0.0;
		if (string == null) {
			return x;
		} else {
			// Drops the final character before parsing, so a string of length n is parsed from its
			// first n - 1 characters. A remainder that is not a number throws
			// NumberFormatException.
			String parseString = string.substring(0, string.length() - 1);
			x = Double.parseDouble(parseString);

			return x;
		}
	}

	@Override
	protected void initData() {
		// Every request method uses params, so this assignment must precede loadData below.
		this.params = getHomeActivity().getParamsMap();
		pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Both adapters start with null data, and each receives the third-party-account flag as
		// isThirdActOpened returns it at this moment.
		accountGrid.setAdapter(new AccountGridAdapter(getActivity(), null,
				dataCallback, homeActivity.isThirdActOpened()));

		optionGrid.setAdapter(new OptionGridAdapter(getActivity(), null,
				dataCallback, homeActivity.isThirdActOpened(), 0));
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void loadData() {

		// With a token, three account requests go out in this order. Without one, only the chart
		// query is sent.
		if (getHomeActivity().hasToken()) {
			loadAccountSummary();
			loadIncomeStats();
			loadInvestDetail();
		} else {
			loadLoggedOutData();// 显示未登录状态图形界面
		}
		// Reads the stored time before overwriting it, so the label shows when data was loaded
		// before this call. A load at 10:00 followed by one at 10:05 shows 10:00 and stores 10:05.
		// With nothing stored, the default is the current time, so the first load shows now.
		String oldFormat = PreferencesUtils.getString(getActivity(), LAST_UPDATE_KEY,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(getActivity(), LAST_UPDATE_KEY,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));

		// lastUpdateText is assigned in setupView, which must run before this.
		lastUpdateText.setText("最后更新: " + oldFormat);
	}

	@Override
	protected void setupView(View view) {
		homeActivity = (HomeActivity) getActivity();
		pullRefresh = (PullToRefreshScrollView) view
				.findViewById(R.id.account_sc);

		notLoginScroll = (ScrollView) view
				.findViewById(R.id.account_sc_notlogin);

		canUseLayout = view.findViewById(R.id.can_use_layout);

		accountGrid = (UnSlideGridView) view
				.findViewById(R.id.acount_grid);

		optionGrid = (UnSlideGridView) view
				.findViewById(R.id.option_grid);
		dayInvestLayout = (RelativeLayout) view
				.findViewById(R.id.day_inverst_layout);
		allAssetLayout = (RelativeLayout) view.findViewById(R.id.all_layout);

		todayIncomeText = (TextView) view
				.findViewById(R.id.todayincome_value);
		availableBalanceText = (TextView) view
				.findViewById(R.id.available_balance);
		allBalanceText = (TextView) view.findViewById(R.id.all_balance);

		// The update label sits inside the pull-to-refresh header, so it is looked up from
		// pullRefresh rather than from view. It shows the current time until loadData overwrites
		// it.
		lastUpdateText = (TextView) pullRefresh
				.findViewById(R.id.pull_to_refresh_sub_text);
		lastUpdateText.setText(TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		pullRefresh
				.findViewById(R.id.fl_inner)
				.setBackgroundColor(
						getResources().getColor(
								R.color.bg_1));

		nameText1 = (TextView) view.findViewById(R.id.tv_name1);
		nameText2 = (TextView) view.findViewById(R.id.tv_name2);
		nameText3 = (TextView) view.findViewById(R.id.tv_name3);
		nameText4 = (TextView) view.findViewById(R.id.tv_name4);
		tigerWave = (WaveView) view.findViewById(R.id.wv_tiger);
		currencyWave = (WaveView) view.findViewById(R.id.wv_currency);
		fixedBankWave = (WaveView) view.findViewById(R.id.wv_bank_dingqi);
		demandBankWave = (WaveView) view.findViewById(R.id.wv_bank_huoqi);
		registerButton = (Button) view.findViewById(R.id.btn_register);
		loginButton = (Button) view.findViewById(R.id.btn_login);

		// Only one of the two scroll containers is visible at a time, chosen by the token check.
		if (getHomeActivity().hasToken()) {
			pullRefresh.setVisibility(View.VISIBLE);
			notLoginScroll.setVisibility(View.GONE);
		} else {
			pullRefresh.setVisibility(View.GONE);
			notLoginScroll.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Static, so it is shared by all AccountPage instances and reassigned on each setupView.
	 */
	static TextView lastUpdateText;

	@Override
	public boolean needLogin() {
		return false;
	}

	@Override
	public String getTitle() {
		return "我的账户";
	}

	@Override
	public void setupStatusBar() {

		// Each setter in the chain returns the presenter. The status bar tint and the right button
		// are then set separately, and the tint uses the same orange.
		presenter
		.setBarColor(getResources().getColor(R.color.orange))
		.setTitleColor(Color.WHITE)
		.setCenterText(getTitle())
		.hideBottomLine();
		
		homeActivity.statusBarManager.setTintResource(R.color.orange);
		presenter.rightButton.setVisibility(View.VISIBLE);
		presenter.rightButton.setImageResource(R.drawable.to_others);

	}

	@Override
	public void onViewReady() {
		// Opens MorePage with the cached homeActivity as the Intent context.
		startActivityWithTransition(new Intent(homeActivity, MorePage.class), R.anim.push_left_in,
				R.anim.push_left_out, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Acts only when the tab becomes visible. It repeats the requests of loadData without
		// touching the last-update label or preference, then switches the containers the same way
		// setupView does.
		if (!hidden) {
			if (getHomeActivity().hasToken()) {
				loadAccountSummary();
				loadIncomeStats();
				loadInvestDetail();
				pullRefresh.setVisibility(View.VISIBLE);
				notLoginScroll.setVisibility(View.GONE);
			} else {
				loadLoggedOutData();
				pullRefresh.setVisibility(View.GONE);
				notLoginScroll.setVisibility(View.VISIBLE);
			}
		}

	}

}
