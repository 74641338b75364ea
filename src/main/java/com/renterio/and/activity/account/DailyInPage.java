/*
 * Shows a list of daily profit records under a header with monthly and total profit, loaded from
 * DAY_INT_QUERY_URL with the user's token. createView inflates both the page and the header, and
 * setupView binds the title bar and the header's text views. initListeners creates the
 * DailyInHandler, and initData attaches the header and an empty adapter before sending the first
 * request. Tapping the empty-state image sends the same request again.
 */
package com.renterio.and.activity.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.ProfitRecordAdapter;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.ProfitRecord;
import com.renterio.and.util.ArithUtils;
import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyInPage extends BaseActivity {

	/** 请求码 */
	private static final int REQUEST_CODE_0 = 0;
	private static final int REQUEST_CODE_1 = 1;
	
	/**
	 * Static, so every DailyInPage instance shares it. It holds the map returned by getParamsMap().
	 */
	private static HashMap<String, String> requestParams;
	

    int currentPage = 1;
	private SubTitleBar titleBar;
	
	// UI
	PullToRefreshMyListView profitListView;
	
	private TextView monthProfitText; // 当月累计收益
	private TextView totalProfitText; // 历史累计收益
	
	private View headerView;
	
	ProfitRecordAdapter profitAdapter;
	ImageView noContentImage;
	RelativeLayout noContentLayout;

	@Override
	protected void initData() {
		// Assigned to the static field, so the map from the most recently initialized page is the
		// one every instance uses.
		requestParams = getParamsMap();

		ArrayList<ProfitRecord> list = new ArrayList<ProfitRecord>();

		profitAdapter = new ProfitRecordAdapter(this, list);
		
		((PullRefreshListView) profitListView.getRefreshableView()).addHeaderView(headerView);
		profitListView.setAdapter(profitAdapter);
		
		loadProfitRecords();

	}

	final void loadProfitRecords(){
		// Needs handler from initListeners and requestParams from initData. Codes 0 and 1 mark
		// this request.
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.DAY_INT_QUERY_URL, handler, REQUEST_CODE_0, REQUEST_CODE_1, false, true, false);
		
	}
	
	@Override
	protected void initListeners() {
		handler = new DailyInHandler(this,this);
		profitListView.setOnRefreshListener(new DailyInRefreshListener(this));
		// Both empty-state views route to onClick, but only the image has a case there. A tap on
		// the surrounding layout falls to the default branch.
		noContentImage.setOnClickListener(this);
		noContentLayout.setOnClickListener(this);
	}

	protected void showSummary(DataList data) {
		// Each sum is turned into a string with String.valueOf and then formatted by
		// ArithUtils.coverMoneyComma.
		monthProfitText.setText(ArithUtils.coverMoneyComma(new StringBuilder(String.valueOf(data.getMonthInt())).toString()));
		totalProfitText.setText(ArithUtils.coverMoneyComma(new StringBuilder(String.valueOf(data.getTotalInt())).toString()));
	}

	@Override
	protected void setupView(View parent) {
		titleBar = new DailyInClickHolder(this, parent);
		titleBar.setCenterText("每日收益");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		
		profitListView = (PullToRefreshMyListView) parent.findViewById(R.id.lv_daily_profit);
		
		noContentLayout = (RelativeLayout) parent.findViewById(R.id.no_content_rl);
		noContentImage = (ImageView) parent.findViewById(R.id.iv_no_content);

		// headerView is not inside parent, so its text views are looked up in headerView itself.
		// createView must already have inflated it.
		monthProfitText = (TextView) headerView.findViewById(R.id.tv_profit_month);
		totalProfitText = (TextView) headerView.findViewById(R.id.tv_profit_total);
	}

	@Override
	protected View createView(LayoutInflater i) {
		View v = i.inflate(R.layout.assert_deatail, null);
		headerView = i.inflate(R.layout.daily_profit_record_header, null);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_no_content:
				loadProfitRecords();
				break;
			default:
				break;
		}
	    	
	}



	@Override
	protected void handleBackKey() {
		this.finish();
		// Plays the push-right pair, the reverse of the push-left pair used to open this page.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
