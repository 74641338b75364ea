/*
 * Lists the account's fund-flow records ten per page in a pull-to-refresh list, headed by the
 * available balance. initData sets up the adapter and loads the first page.
 * CapitalFlowRefreshListener changes pageNum and calls loadTrades, and CapitalFlowHandler puts
 * each reply into flowAdapter. These three classes share the package-private fields pageNum,
 * flowAdapter, refreshList, noContentLayout, lastUpdateView and lastUpdateKey.
 */
package com.renterio.and.activity.account.capitalflow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.adapter.TradeAdapter;
import com.renterio.and.bean.Trade;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullToRefreshMyListView;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资金流水列表
 * 
 */
public class CapitalFlowPage extends BaseActivity implements OnClickListener {
	private final static String TAG = "DealDetailPage";
	/**
	 * These are the message codes the request reports back, and CapitalFlowHandler switches on the
	 * same values.
	 */
	private final static int RESULT_SUCCESS = 0;
	private final static int RESULT_FAILURE = 1;

	
	private TextView titleView;
	private ImageView leftButton;
	RelativeLayout noContentLayout;
	private TextView availableView;
	ImageView noContentImage;
	PullToRefreshMyListView refreshList;
	TextView lastUpdateView;
	private HashMap<String, String> requestParams;
	private ArrayList<Trade> trades;
	TradeAdapter flowAdapter;
	/**
	 * pageNum is the next page to request, starting at 1. The refresh listener raises or resets
	 * it, and the handler lowers it after a failed later page.
	 */
	int pageNum=1;
	/**
	 * This preference key holds the time of the latest refresh and is shared with the refresh
	 * listener.
	 */
	String lastUpdateKey="DealDetailPage_time";

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.deal_detail_layout, null);
	}

	@Override
	protected void setupView(View contentView) {
		refreshList = (PullToRefreshMyListView) contentView.findViewById(R.id.deal_detail_refresh_list);
		titleView = (TextView) contentView.findViewById(R.id.sub_title_center_tv);
		leftButton = (ImageView) contentView.findViewById(R.id.sub_title_left_bt);
		noContentLayout = (RelativeLayout) contentView.findViewById(R.id.no_content_rl);
		availableView = (TextView) contentView.findViewById(R.id.tv_available);
		noContentImage = (ImageView) contentView.findViewById(R.id.iv_no_content);
	
		// The labels set here are the pull-up prompts used when loading the next page.
		ILoadingLayout loadingLayout = refreshList.getLoadingLayoutProxy(false, true);
		loadingLayout.setPullLabel("向上拉动可以刷新");
		loadingLayout.setRefreshingLabel("加载中...");
		loadingLayout.setReleaseLabel("松开可以刷新");
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.no_content_rl:
				// Tapping the empty placeholder retries the request with the current pageNum.
				loadTrades();
				break;
			case R.id.sub_title_left_bt:
				handleBackKey();
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void initListeners() {
		
		refreshList.setOnRefreshListener(new CapitalFlowRefreshListener(this));

		handler = new CapitalFlowHandler(this, this);
		leftButton.setOnClickListener(this);
		noContentLayout.setOnClickListener(this);
	}

	
	/**
	 * Before this runs, requestParams must be set by initHeader and handler by initListeners. The
	 * map is cleared and rebuilt on every call, so no parameter from an earlier request is carried
	 * over. Each call asks for ten records of page pageNum, and the reply goes to the handler as
	 * message 0 on success or 1 on failure.
	 */
	final void loadTrades() {
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("pageNum", pageNum+"");
		requestParams.put("pageSize", "10");
		requestParams.put("timestamp", TimeUtils.getTimeStamp());
		sendGetRequest(requestParams, AppConfig.ASSET_RECORD_QUERY_URL,
				handler, RESULT_SUCCESS, RESULT_FAILURE, false, true, false);
	}
	
	@Override
	protected void initData() {
		
		initHeader();
		trades = new ArrayList<Trade>();
		flowAdapter = new TradeAdapter(this, trades);
		// Mode.BOTH turns on pull-down and pull-up, which reach the listener's two callbacks.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.setAdapter(flowAdapter);

		lastUpdateView = (TextView) refreshList.findViewById(R.id.pull_to_refresh_sub_text);
		lastUpdateView.setText(TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		showLastUpdateAndLoad();
		
	}
	
	public void showLastUpdateAndLoad(){
		// The stored time is read before it is replaced, so the label shows the previous refresh.
		// For example, if the last refresh was at 09:00 and it is now 10:30, the label shows 09:00
		// and 10:30 is stored. On the first run the default is used, so the label shows the
		// current time.
		String timeString=PreferencesUtils.getString(this, lastUpdateKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(this, lastUpdateKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		lastUpdateView.setText("最后更新: " + timeString);
		
		loadTrades();
	}

	

	private void initHeader() {
		requestParams = getParamsMap();
		leftButton.setVisibility(View.VISIBLE);
		titleView.setText("资金流水");
		// The balance header is read from the account held by app when the page opens, and it is
		// not changed by the list requests.
		availableView.setText(ArithUtils.coverMoneyComma(app.getAccount().avaliable+""));
	}

	
	
	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
