/*
 * Lists the user's operation records under three tabs: all records, records of type "in" and
 * records of type "out". Choosing a tab sets recordType, resets paging to the first page and sends
 * a fresh query, so switchTab is what starts each new list. requestRecords builds that query from
 * pageNum, a fixed page size of 10, a fresh timestamp and recordType. Tapping the empty-state area
 * repeats the query with the current settings.
 */
package com.renterio.and.activity.current;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.renterio.p2p.R;

import com.renterio.and.Constants;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.OperationRecordAdapter;
import com.renterio.and.bean.OperationRecord;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CurrentOperationRecordPage extends BaseActivity implements View.OnClickListener {

	/**
	 * Codes passed with the handler to sendGetRequest. They are package-private, so other classes
	 * in this package can read them.
	 */
	static final int RECORD_QUERY_SUCCESS = 0;
	static final int RECORD_QUERY_FAILURE = 1;
	/** 进入 */
	private static final String TYPE_IN = "in";
	/** 退出 */
	private static final String TYPE_OUT = "out";

	private RadioGroup tabGroup;
	private RadioButton tab1Radio;
	private RadioButton tab2Radio;
	private RadioButton tab3Radio;

	private View tab1View;
	private View tab2View;
	private View tab3View;

	RelativeLayout noContentLayout;

	PullToRefreshMyListView refreshList;

	ImageView noContentImage;

	/**
	 * Index of the tab shown, 0 to 2. It starts at 0, so the first tab is shown and queried when
	 * the page opens.
	 */
	private int selectedTab;

	/**
	 * The 1-based page to request. switchTab resets it to 1, and it is package-private, so other
	 * classes in this package can change it.
	 */
	int pageNum = 1;

	OperationRecordAdapter recordAdapter;

	private SubTitleBar titleBar;

	/**
	 * Private static, so every instance of this page shares one map; initData replaces it on each
	 * start.
	 */
	private static HashMap<String, String> requestParams;

	/**
	 * Sent as the query's type: null for the first tab, "in" or "out" for the others.
	 */
	private String recordType;

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.current_operation_record_list_layout, null);
		return view;
	}

	@Override
	protected void setupView(View view) {
		titleBar = new CurrentOperationRecordTitleBar(this, view);
		titleBar.setCenterText("操作记录");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		tabGroup = (RadioGroup) view.findViewById(R.id.operation_record_radiogroup);
		tab1Radio = (RadioButton) view.findViewById(R.id.operation_record_rdio_1);
		tab2Radio = (RadioButton) view.findViewById(R.id.operation_record_rdio_2);
		tab3Radio = (RadioButton) view.findViewById(R.id.operation_record_rdio_3);

		tab1View = view.findViewById(R.id.operation_record_tab_1);
		tab2View = view.findViewById(R.id.operation_record_tab_2);
		tab3View = view.findViewById(R.id.operation_record_tab_3);

		noContentImage = (ImageView) view.findViewById(R.id.iv_no_content);
		noContentLayout = (RelativeLayout) view.findViewById(R.id.no_content_rl);
		refreshList = (PullToRefreshMyListView) view.findViewById(R.id.operation_record_refresh_list);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_content_rl:
			// Retries the query with the same page and type.
			requestRecords();
			break;
		case R.id.operation_record_rdio_1:
			// A tap on the tab already shown, or a quick repeat tap, is ignored, so it does not
			// reload the list.
			if (!ViewUtils.isFastDoubleClick(v) && selectedTab != 0) {
				selectedTab = 0;
				switchTab(selectedTab);
			}
			break;
		case R.id.operation_record_rdio_2:
			if (!ViewUtils.isFastDoubleClick(v) && selectedTab != 1) {
				selectedTab = 1;
				switchTab(selectedTab);
			}
			break;
		case R.id.operation_record_rdio_3:
			if (!ViewUtils.isFastDoubleClick(v) && selectedTab != 2) {
				selectedTab = 2;
				switchTab(selectedTab);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
		handler = new CurrentOperationRecordHandler(this, this);
		refreshList.setOnRefreshListener(new CurrentOperationRecordRefreshListener(this));

		noContentLayout.setOnClickListener(this);
		tab1Radio.setOnClickListener(this);
		tab2Radio.setOnClickListener(this);
		tab3Radio.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The map is assigned before switchTab, because switchTab calls requestRecords, which
		// clears it.
		requestParams = getParamsMap();
		switchTab(selectedTab);
		ArrayList<OperationRecord> recordList = new ArrayList<OperationRecord>();
		// The adapter starts with an empty list; by this point the first query has already been
		// sent by switchTab.
		recordAdapter = new OperationRecordAdapter(this, recordList);
		refreshList.setAdapter(recordAdapter);
	}

	final void requestRecords() {
		// Clearing keeps keys from the previous query out of this one.
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("pageNum", String.valueOf(pageNum));
		requestParams.put("pageSize", "10");
		requestParams.put("timestamp", TimeUtils.getTimeStamp());
		// For the first tab recordType is null, so a null value is stored under type.
		requestParams.put("type", recordType);
		sendGetRequest(requestParams, Constants.OPERATE_QUERY_URL, handler, RECORD_QUERY_SUCCESS, RECORD_QUERY_FAILURE, false, true, false);
	}

	private void switchTab(int index) {
		switch (index) {
		case 0:
			tab1Radio.setTextColor(getResources().getColor(R.color.orange));
			tab1View.setVisibility(View.VISIBLE);

			tab2Radio.setTextColor(getResources().getColor(R.color.black));
			tab2View.setVisibility(View.GONE);

			tab3Radio.setTextColor(getResources().getColor(R.color.black));
			tab3View.setVisibility(View.GONE);
			// recordType is set last here but first in the other cases; either way it is set
			// before requestRecords reads it below.
			recordType = null;
			break;
		case 1:
			recordType = TYPE_IN;
			tab1Radio.setTextColor(getResources().getColor(R.color.black));
			tab1View.setVisibility(View.GONE);

			tab2Radio.setTextColor(getResources().getColor(R.color.orange));
			tab2View.setVisibility(View.VISIBLE);

			tab3Radio.setTextColor(getResources().getColor(R.color.black));
			tab3View.setVisibility(View.GONE);
			break;
		case 2:
			recordType = TYPE_OUT;
			tab1Radio.setTextColor(getResources().getColor(R.color.black));
			tab1View.setVisibility(View.GONE);

			tab2Radio.setTextColor(getResources().getColor(R.color.black));
			tab2View.setVisibility(View.GONE);

			tab3Radio.setTextColor(getResources().getColor(R.color.orange));
			tab3View.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Every call, even with an index that changes no views, goes back to page 1 and queries at
		// once.
		pageNum = 1;
		requestRecords();
	}

	@Override
	protected void handleBackKey() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private final int TAB_FIRST = 0;
	private final int TAB_SECOND = 1;
	private final int TAB_THIRD = 2;

}
