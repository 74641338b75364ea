/*
 * Shows the user's invested projects in a pull-to-refresh list, one page of 10 at a time. initData
 * builds the adapter and the list, then calls reloadRecords. reloadRecords updates the "last
 * updated" label from the time stored in preferences and calls loadRecords. loadRecords sends a
 * GET request with the current pageNum, and RecordHandler replaces or appends rows and rolls
 * pageNum back when a load fails. handler must be created in initListeners before initData sends
 * the first request.
 */
package com.renterio.and.activity.account.invested;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.InvestRecordAdapter;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.HashMap;

/** 我的投资--已投项目列表 */
public class InverstedRecordPage extends BaseActivity implements
		View.OnClickListener {
	/**
	 * view items
	 */
	PullToRefreshMyListView refreshList;
	View noContentView;
	ImageView noContentImage;
	/**
	 * SubTitleBar
	 */
	private SubTitleBar titleBar;

	/**
	 * This preferences key holds the time of the previous refresh, which is shown in the list's
	 * header label.
	 */
	private static final String REFRESH_TIME_KEY = "DealRecordPage_TAG_refresh";
	TextView refreshTimeText;
	private static final int MSG_LOAD_SUCCESS = 0;
	private static final int MSG_LOAD_FAILED = 1;
	InvestRecordAdapter recordAdapter;
	/**
	 * The adapter is built on this list, and RecordHandler changes the data only through the
	 * adapter.
	 */
	private ArrayList records;
	/**
	 * The page number is 1-based and shared with RecordHandler, which only decrements it while it
	 * is above 1.
	 */
	int pageNum = 1;
	private HashMap<String, String> requestParams;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.deal_record_layout, null);
	}

	@Override
	protected void setupView(View view) {
		refreshList = (PullToRefreshMyListView) view
				.findViewById(R.id.deal_record_refresh_list);
		noContentView = view.findViewById(R.id.no_content_rl);
		noContentImage = (ImageView) view.findViewById(R.id.iv_no_content);
		titleBar = new RecordTitleBar(this, view);
		titleBar.setCenterText("已投项目");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 无内容界面重新加载
		case R.id.no_content_rl:
			if (!ViewUtils.isFastDoubleClick(v))
				loadRecords();
			break;
		}
	}

	@Override
	protected void initListeners() {
		handler = new RecordHandler(this, this);
		refreshList.setOnRefreshListener(new InvestedRecordRefreshListener(this));
		noContentView.setOnClickListener(this);
	}

	final void loadRecords() {
		// The request map is cleared so that keys from any earlier request are not sent along.
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("pageNum", String.valueOf(pageNum));
		requestParams.put("pageSize", "10");
		requestParams.put("timestamp", TimeUtils.getTimeStamp());

		sendGetRequest(requestParams, AppConfig.INVEST_QUERY_URL, handler,
				MSG_LOAD_SUCCESS, MSG_LOAD_FAILED, false, true, false);
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		records = new ArrayList();
		recordAdapter = new InvestRecordAdapter(this, records);
		refreshList.setAdapter(recordAdapter);

		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// The label is first set to the current time, and reloadRecords then replaces it with the
		// stored value.
		refreshTimeText = (TextView) refreshList
				.findViewById(R.id.pull_to_refresh_sub_text);
		refreshTimeText.setText("最后更新: "
				+ TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));

		reloadRecords();
	}

	public void reloadRecords() {
		// The previous time is read before the current time is saved, so the label shows when the
		// list was last refreshed. On the first run both are the current time.
		String lastRefreshTime = PreferencesUtils.getString(this,
				REFRESH_TIME_KEY,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(this, REFRESH_TIME_KEY,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		refreshTimeText.setText("最后更新: " + lastRefreshTime);
		// pageNum is not reset here, so the current page number is what gets requested.
		loadRecords();
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
