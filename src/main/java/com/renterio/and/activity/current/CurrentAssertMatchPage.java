/*
 * Activity showing asset-match records in a pull-to-refresh list loaded from ASSET_MATCH_URL.
 * requestList sends token, pageNum, a page size of 10 and a timestamp, and passes the handler
 * field. For that reason initListeners must create the AssertMatchHandler before initData runs the
 * first request. Replies come back to that handler as MSG_SUCCESS or MSG_FAILURE. The refresh
 * listener and a tap on the empty-content area both call requestList again with the current
 * pageNum.
 */
package com.renterio.and.activity.current;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.AssertMatchAdapter;
import com.renterio.and.bean.AssertMatch;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CurrentAssertMatchPage extends BaseActivity implements
		View.OnClickListener {

	private SubTitleBar subTitleBar;
	RelativeLayout noContentLayout;
	PullToRefreshMyListView listView;
	AssertMatchAdapter adapter;
	ImageView noContentIcon;
	/**
	 * Starts at 1 and is not changed in this class; package access leaves it open to the handler
	 * and refresh listener.
	 */
	int pageNum = 1;
	private final static int MSG_SUCCESS = 0;
	private final static int MSG_FAILURE = 1;
	/**
	 * Static, so all instances of this activity share one map; each initData replaces it with a
	 * fresh one from getParamsMap.
	 */
	private static HashMap<String, String> requestParams;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.current_assert_match_list_layout, null);
	}

	@Override
	protected void setupView(View v) {
		subTitleBar = new CurrentAssertMatchTitleBar(this, v);
		subTitleBar.setCenterText("资产匹配详情");
		// Only the left back arrow stays visible.
		subTitleBar.hideButtons().leftButton.setVisibility(View.VISIBLE);
		listView = (PullToRefreshMyListView) v
				.findViewById(R.id.lv_assert_match);
		noContentLayout = (RelativeLayout) v.findViewById(R.id.no_content_rl);
		noContentIcon = (ImageView) v.findViewById(R.id.iv_no_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_content_rl:
			requestList();
			break;

		}

	}
	@Override
	protected void initListeners() {
		handler = new AssertMatchHandler(this, this);
		listView.setOnRefreshListener(new AssertMatchRefreshListener(this));
		noContentLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		adapter = new AssertMatchAdapter(this, new ArrayList<AssertMatch>());
		listView.setAdapter(adapter);
		requestList();
	}

	final void requestList() {
		// Cleared so keys from getParamsMap or an earlier request do not linger; the map holds just
		// these four when sent.
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("pageNum", pageNum + "");
		requestParams.put("pageSize", 10 + "");
		requestParams.put("timestamp", TimeUtils.getTimeStamp());
		sendGetRequest(requestParams, AppConfig.ASSET_MATCH_URL, handler,
				MSG_SUCCESS, MSG_FAILURE, false, true, false);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
