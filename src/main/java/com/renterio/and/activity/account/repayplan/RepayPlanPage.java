/*
 * Screen listing repayment plans in a paged pull-to-refresh list, with an empty view that retries
 * when tapped. Pull gestures, the empty view and initData set pageNum and call loadPlans.
 * PlanHandler applies the GET result to the adapter or to the empty view. requestParams is created
 * once in initData and reused, with its keys overwritten on each request.
 */
package com.renterio.and.activity.account.repayplan;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.Constants;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.adapter.RepaymentPlanAdapter;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class RepayPlanPage extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Codes that PlanHandler treats as the response and failure paths.
	 */
	protected static final int TYPE_INIT = 0x0000;
	protected static final int TYPE_MORE = 0x0001;
	private ImageView backImage;
	private TextView titleText;

	private HashMap<String, String> requestParams;
	PullToRefreshMyListView planList;
	RepaymentPlanAdapter planAdapter;
	private ArrayList planItems;
	/**
	 * The 1-based page sent with each request. Pull-up raises it and a failure lowers it.
	 */
	int pageNum = 1;
	TextView lastUpdateText;
	View emptyView;
	ImageView emptyImage;
	/**
	 * This is the same key the calendar page uses, so both screens share one stored last-refresh
	 * time.
	 */
	String prefKey = "DealPlanPage_time";

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.deal_plan_layout, null);
	}

	@Override
	protected void setupView(View view) {
		planList = (PullToRefreshMyListView) view
				.findViewById(R.id.deal_plan_refresh_list);
		titleText = (TextView) view
				.findViewById(R.id.sub_title_center_tv);
		backImage = (ImageView) view
				.findViewById(R.id.sub_title_left_bt);
		emptyView = view.findViewById(R.id.no_content_rl);
		emptyImage = (ImageView) view.findViewById(R.id.no_content_bg);
		planItems = new ArrayList();
		planAdapter = new RepaymentPlanAdapter(this, planItems);
		planList.setAdapter(planAdapter);
		// BOTH enables pull-down to reload and pull-up for the next page.
		planList.setMode(PullToRefreshBase.Mode.BOTH);
		lastUpdateText = (TextView) planList.findViewById(R.id.pull_to_refresh_sub_text);
		lastUpdateText.setText("最后更新: " + TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;
		// The empty view appears only after an empty first page, so a tap normally re-requests
		// page 1. Rapid repeat taps are ignored.
		case R.id.no_content_rl:
			if (!ViewUtils.isFastDoubleClick(v)) {
				loadPlans();				
			}
			break;
		}
	}

	@Override
	protected void initListeners() {
		// The handler must be set before the first loadPlans, which passes it to sendGetRequest.
		handler = new PlanHandler(this, this);
		
		planList.setOnRefreshListener(new PlanRefreshListener(this));

		backImage.setOnClickListener(this);
		emptyView.setOnClickListener(this);
	}

	/**
	 * Requests page pageNum, filtered to unRepayment. requestParams exists only after initTitleBar, so
	 * this cannot run before initData.
	 */
	final void loadPlans() {
		requestParams.put("token", getToken());
		requestParams.put("pageNum", String.valueOf(pageNum));
		requestParams.put("pageSize", "10");
		requestParams.put("type", "unRepayment");
		requestParams.put("timestamp", TimeUtils.getTimeStamp());
		// Blocking progress dialog, failure message on, not cancelable.
		boolean showProgressDialog = true;
		boolean showFailMsg = true;
		boolean cancelable = false;
		sendGetRequest(requestParams, Constants.REPAYMENT_QUERY_URL, handler,
				TYPE_INIT, TYPE_MORE, showProgressDialog, showFailMsg,
				cancelable);
	}

	@Override
	protected void initData() {
		initTitleBar();
		this.refreshData();
	}
	public void refreshData() {
		// Reading before writing puts the previous refresh time in the label, or the current time
		// when none was stored.
		String prevMillis = PreferencesUtils.getString(this, this.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(this, this.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		if(lastUpdateText != null) {
			lastUpdateText.setText("最后更新: " + prevMillis);
		}
		// Loads with the current pageNum, which is 1 on a fresh page.
		loadPlans();
	}

	private void initTitleBar() {
		requestParams = getParamsMap();
		backImage.setVisibility(View.VISIBLE);
		titleText.setText("还款计划");
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
