/*
 * Lists the user's profit records ten at a time, under a header showing week and month totals.
 * loadProfitRecords sends the token, pageNum, a timestamp and the page size through
 * sendGetRequest. ProfitRecordHandler parses the reply, fills the header, and replaces or appends
 * rows depending on pageNum. The pull-to-refresh listener sets pageNum before each load, and the
 * handler steps it back when a later page fails or comes back empty. initData builds the adapter,
 * attaches the header and makes the first load.
 */
package com.renterio.and.activity.current;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.ProfitRecordAdapter;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.ProfitRecord;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CurrentProfitRecordPage extends BaseActivity implements View.OnClickListener {

	private SubTitleBar titleBar;

	ProfitRecordAdapter recordAdapter;

	PullToRefreshMyListView listView;

	RelativeLayout noContentLayout;

	ImageView noContentImage;

	private View headerView;

	private TextView monthText, weekText;

	/**
	 * Being static, one map is shared by every instance; initData reassigns it from getParamsMap
	 * and loadProfitRecords clears it before each request.
	 */
	private static HashMap<String, String> requestParams;

	/**
	 * On page 1 the next response replaces the rows; on higher pages it appends. The refresh
	 * listener and the initial value set it; the handler steps back a later page that fails or is empty.
	 */
	int pageNum = 1;
	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD_MORE = 1;

	@Override
	protected View createView(LayoutInflater inflater) {

		View rootView = inflater.inflate(R.layout.current_profit_record_list_layout, null);
		// Inflated here but attached to the list only in initData, before the adapter is set.
		headerView = inflater.inflate(R.layout.current_profit_record_header, null);

		return rootView;
	}

	@Override
	protected void setupView(View rootView) {

		// titleBar
		titleBar = new ProfitRecordViewHolder(this, rootView);
		titleBar.setCenterText("收益记录");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);

		listView = (PullToRefreshMyListView) rootView.findViewById(R.id.lv_profit);
		noContentLayout = (RelativeLayout) rootView.findViewById(R.id.no_content_rl);
		noContentImage = (ImageView) rootView.findViewById(R.id.iv_no_content);

		weekText = (TextView) headerView.findViewById(R.id.tv_profit_week);
		monthText = (TextView) headerView.findViewById(R.id.tv_profit_month);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_no_content:
			// Reloads with the current pageNum, which is 1 when the handler showed the empty
			// image.
			loadProfitRecords();
			break;
		default:
			break;
		}

	}

	class ProfitRecordHandler extends BaseActivityHandler {

		public ProfitRecordHandler(BaseActivity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// TYPE_REFRESH is the first code given to sendGetRequest and carries the body.
			// TYPE_LOAD_MORE is the second code; for it the handler steps back a later page and calls listView.onRefreshComplete().
			case TYPE_REFRESH:

				DataList interestQueryResponse = JSON.parseObject((String) msg.obj, DataList.class);

				if (interestQueryResponse.isOk()) {

					// Totals are shown from any ok reply, even one with no records.
					showInterest(interestQueryResponse);

					ArrayList<ProfitRecord> records = (ArrayList<ProfitRecord>) JSON.parseArray(
							interestQueryResponse.getList(), ProfitRecord.class);

					if (!records.isEmpty()) {
						noContentLayout.setVisibility(View.GONE);
						if (pageNum == 1) {
							recordAdapter.setRecords(records);
						} else {
							recordAdapter.appendRecords(records);
						}

					} else {
						if (pageNum == 1) {
							noContentLayout.setVisibility(View.VISIBLE);
							noContentImage.setImageResource(R.drawable.no_content);
						} else {
							showToast("没有更多数据");
							// Example: page 4 comes back empty, so pageNum returns to 3 and the
							// next pull-up asks for 4 again.
							pageNum -= 1;
							recordAdapter.notifyDataSetChanged();
						}
					}

				} else {
					showToast(interestQueryResponse.codeDesc);
					if (pageNum > 1) {
						pageNum -= 1;
					}
				}

				listView.onRefreshComplete();
				break;
			case TYPE_LOAD_MORE:
				if (pageNum > 1) {
					pageNum -= 1;
				}
				listView.onRefreshComplete();
				break;
			}

			super.handleMessage(msg);
		}
	}

	@Override
	protected void initListeners() {
		handler = new ProfitRecordHandler(this);

		// Pull-down restarts at page 1; pull-up advances pageNum before loading, and the handler
		// undoes the step on failure.
		listView.setOnRefreshListener(new com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2<com.view.pulltorefresh.PullRefreshListView>() {

			@Override
			public void onPullDownToRefresh(com.view.pulltorefresh.PullToRefreshBase<com.view.pulltorefresh.PullRefreshListView> refreshView) {
				pageNum = 1;
				loadProfitRecords();
			}

			@Override
			public void onPullUpToRefresh(com.view.pulltorefresh.PullToRefreshBase<com.view.pulltorefresh.PullRefreshListView> refreshView) {
				pageNum += 1;

				loadProfitRecords();
			}
		});

		noContentImage.setOnClickListener(this);
		// Both get this listener, but onClick acts only on iv_no_content's id; taps on the layout
		// itself reach default.
		noContentLayout.setOnClickListener(this);
	}

	protected void showInterest(DataList interestQueryResponse) {
		monthText.setText(ArithUtils.coverMoneyComma("" + interestQueryResponse.getMonthInterest()));
		weekText.setText(ArithUtils.coverMoneyComma("" + interestQueryResponse.getWeekInterest()));
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();

		ArrayList<ProfitRecord> records = new ArrayList<ProfitRecord>();
		// The adapter starts empty. The header is attached next and setAdapter follows, the order
		// older ListView versions require for headers.
		recordAdapter = new ProfitRecordAdapter(this, records);
		((com.view.pulltorefresh.PullRefreshListView) listView.getRefreshableView()).addHeaderView(headerView);

		listView.setAdapter(recordAdapter);

		loadProfitRecords();
	}

	final void loadProfitRecords() {
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("pageNum", String.valueOf(pageNum));
		requestParams.put("timestamp", TimeUtils.getTimeStamp());
		// pageSize 10 sets how many rows one pull-up can add.
		requestParams.put("pageSize", "10");

		sendGetRequest(requestParams, AppConfig.INTEREST_QUERY_URL, handler, TYPE_REFRESH, TYPE_LOAD_MORE, false, true, false);
	}

	@Override
	protected void handleBackKey() {
		finish();
		// Calling overridePendingTransition right after finish sets the exit animation for this
		// close.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
