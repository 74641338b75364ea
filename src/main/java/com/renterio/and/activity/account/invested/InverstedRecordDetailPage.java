/*
 * Shows one investment in detail. The id, type and mode extras are read from the launching Intent
 * and sent in a single GET request. DetailHandler parses the reply into detail and fills the views
 * found in setupView. The "协议" right title text opens the contract in WebViewPage, and it only
 * responds once detail has been loaded. DetailHandler hides that button when the reply has no
 * contract method.
 */
package com.renterio.and.activity.account.invested;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.bean.DebtTrans;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.UnConflictListView;

import java.util.HashMap;

/** 我的投资--项目详情 */
public class InverstedRecordDetailPage extends BaseActivity {
	/**
	 * view items
	 */
	TextView investTimeText;
	TextView projectCodeText;
	TextView projectNameText;
	TextView cycleText;
	TextView cashText;
	TextView receiveText;
	TextView waitText;
	UnConflictListView investList;
	LinearLayout midLayout;
	TextView oldAmountText;
	TextView realAmountText;
	/**
	 * SubTitleBar
	 */
	SubTitleBar titleBar;

	/**
	 * Code 0 matches the case in DetailHandler. Code 1 has no case there, so a failed request only
	 * reaches the base handler.
	 */
	private static final int MSG_DETAIL_LOADED = 0;
	private static final int MSG_DETAIL_FAILED = 1;
	/**
	 * This is null until DetailHandler stores the first reply, and onClick relies on that to
	 * ignore early taps.
	 */
	DebtTrans detail;
	private HashMap<String, String> requestParams;
	private String investId;
	private String recordType;
	private String recordMode;

	@Override
	protected View createView(LayoutInflater in) {
		return in.inflate(R.layout.inverst_project_detail, null);
	}

	@Override
	protected void setupView(View view) {
		investTimeText = (TextView) view.findViewById(R.id.inverst_time);
		projectCodeText = (TextView) view.findViewById(R.id.project_code);
		projectNameText = (TextView) view
				.findViewById(R.id.projct_chinese_name);
		cycleText = (TextView) view.findViewById(R.id.projct_cycle_time);
		cashText = (TextView) view.findViewById(R.id.Inverst_cash);
		receiveText = (TextView) view.findViewById(R.id.receive_money_value);
		waitText = (TextView) view.findViewById(R.id.wait_recieve_text);
		investList = (UnConflictListView) view
				.findViewById(R.id.invest_detail_list);
		investList.setFocusable(false);
		midLayout = (LinearLayout) view
				.findViewById(R.id.mid_debttrans_layout);
		oldAmountText = (TextView) view
				.findViewById(R.id.tv_oldinvest_amount);
		realAmountText = (TextView) view
				.findViewById(R.id.tv_realmoney);

		titleBar = new DetailTitleBar(this, view);
		titleBar.hideButtons();
		titleBar.setCenterText("项目详情");
		titleBar.leftButton.setVisibility(View.VISIBLE);
		titleBar.rightText.setText("协议");
		// The button is visible by default, and DetailHandler hides it later if the loaded detail
		// has no contract method.
		titleBar.rightText.setVisibility(View.VISIBLE);
		titleBar.rightText.setTextColor(getResources().getColor(R.color.gray_1));

	}

	@Override
	protected void initListeners() {

		handler = new DetailHandler(this, this);
		// The click goes to this page's onClick, which checks the id sub_title_right_tv.
		titleBar.rightText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();

		// A missing extra gives null, which is still put into the request map as that parameter's
		// value.
		investId = getIntent().getStringExtra("id");
		recordType = getIntent().getStringExtra("type");
		recordMode = getIntent().getStringExtra("mode");
		startLoad();
	}

	private void startLoad() {
		loadDetail();
	}

	@Override
	public String getToken() {
		// The token is read directly from the current user held by app.
		return app.getCurrentUser().token;
	}

	public void loadDetail() {
		// The map is cleared so that keys from any earlier request are not sent along.
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("investId", investId);
		requestParams.put("type", recordType);
		requestParams.put("mode", recordMode);

		sendGetRequest(requestParams, AppConfig.PROJECTED_INFO_QUERY2_URL, handler,
				MSG_DETAIL_LOADED, MSG_DETAIL_FAILED, true, false, false);

	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until a detail reply has been parsed.
		if (v != null && detail != null) {
			switch (v.getId()) {
			case R.id.sub_title_right_tv:
				if (!ViewUtils.isFastDoubleClick(v) && detail != null) {
					Intent intent = new Intent(context, WebViewPage.class);
					intent.putExtra("title", "合同");
					// The contract method becomes the path after /app2/, and the investment id and
					// token are sent as query parameters. For example, a method "m" gives BASE_URL
					// + "/app2/m?investId=..." followed by "&token=...".
					intent.putExtra("url", AppConfig.BASE_URL + "/app2/"
							+ detail.getContractMethod() + "?investId="
							+ investId + "&token=" + getToken());
					startActivityWithTransition(intent, R.anim.push_left_in,
							R.anim.push_left_out, false);
				}
				break;
			default:
				break;
			}
		}
	}
}
