/*
 * Lists the user's transfer items of one type in a pull-to-refresh list, ten per page. initData
 * picks the type from the "TYPE" extra, builds the adapter and starts the first load. loadList
 * sends a GET with the page number and the type, and InvestTransferHandler applies the reply to
 * the adapter, the empty view and the header. pageNum and transferType are package-visible, so the
 * handler and the listeners made in initListeners can read and change them.
 */
package com.renterio.and.activity.account.investtransfer;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.DebtListAdapter;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class InvestTransferPage extends BaseActivity implements View.OnClickListener {

	/**
	 * Type codes sent as the "type" parameter; InvestTransferHandler compares them to choose the
	 * bean class.
	 */
	public static final String TYPE_AVAILABLE = "kzr";//可转让
	public static final String TYPE_TRANSFERRING = "zrz";//转让中
	public static final String TYPE_TRANSFERRED = "yzr";//已转让
	public static final String TYPE_PURCHASED = "ygm";//已购买

	private static final String REFRESH_TAG = "DealCouponPage_TAG_refresh";
	protected static final int MAX_PAGE = 3;
	PullToRefreshMyListView refreshList;
	DebtListAdapter adapter;
	View noContentView;
	ImageView noContentImage;
	private HashMap<String,String> requestParams;
	String transferType;

	private final int refreshMode = 0;
	private final int loadMode = 1;
	int pageNum = 1;

	private RadioGroup typeRadioGroup;

	private SubTitleBar titleBar;

	private View headerView;

	@Override
	@SuppressLint("InflateParams")
	protected View createView(LayoutInflater layoutinflater) {
		View view = layoutinflater.inflate(R.layout.invest_transfer_layout,null);
		// Inflated once and kept, so removeHeader removes the same instance that addHeader added.
		headerView = layoutinflater.inflate(R.layout.invest_trans_list_header, null);
		return view;
	}


	@Override
	protected void setupView(View view) {
		refreshList = (PullToRefreshMyListView) view.findViewById(R.id.invest_transf_refresh_list);
		noContentView = view.findViewById(R.id.coupon_no_content_rl);
		noContentImage = (ImageView) view.findViewById(R.id.iv_no_content);
		typeRadioGroup = (RadioGroup) view.findViewById(R.id.investtrans_radiogroup);
		initExtras();
		this.titleBar = new InvestTransferTitleBar(this, view);
		this.titleBar.setCenterText("投资转让");
		this.titleBar.hideButtons();
		this.titleBar.leftButton.setVisibility(View.VISIBLE);
	}


	/**
	 * Below API level 11 no header is added, and removeHeader then finds nothing to remove.
	 */
	final void addHeader(){
		if(Build.VERSION.SDK_INT >= 11){
			ListView lv = refreshList.getRefreshableView();
			lv.addHeaderView(headerView);
		}
	}

	final void removeHeader(){
		ListView lv = refreshList.getRefreshableView();
		lv.removeHeaderView(headerView);
	}

	private void initExtras() {
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//无数据刷新
		case R.id.coupon_no_content_rl:
			if (ViewUtils.isFastDoubleClick(view)) {
				return;
			}
			loadList();
			break;

		default:
			break;
		}
	}


	@SuppressLint("HandlerLeak")
	@Override
	protected void initListeners() {
		this.handler = new InvestTransferHandler(this, this);
		//上拉加载，下拉刷新
		refreshList.setOnRefreshListener(new PullRefreshListener(this));

		typeRadioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		noContentView.setOnClickListener(this);
	}
	/**
	 * 加载列表数据
	 */
	final void loadList(){
		// The map is cleared each time so no key from an earlier request remains; initData creates
		// it, so loadList needs initData to have run.
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("pageNum",String.valueOf(pageNum));
		requestParams.put("pageSize","10");
		requestParams.put("type", transferType);

		requestParams.put("timestamp",TimeUtils.getTimeStamp());
		sendGetRequest(requestParams, AppConfig.INVEST_BOND_QUERY_URL, handler, refreshMode, loadMode, true, true, false);
	}

	@Override
	protected void initData() {
		requestParams = new HashMap<String,String>();
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// An empty TYPE extra falls back to the available type.
		transferType = StringUtils.isEmpty(getIntent().getStringExtra("TYPE"))? TYPE_AVAILABLE: getIntent().getStringExtra("TYPE");
		// Only the purchased type checks a tab here; for the other types the group keeps the
		// checked button the layout sets.
		if(TYPE_PURCHASED.equals(transferType)) {
			typeRadioGroup.check(R.id.hasbuy_btn);
		}
		setupAdapter();
	}

    /**
     * Makes a new adapter, attaches it and loads the current pageNum at once.
     */
    public void setupAdapter() {
    	adapter = new DebtListAdapter(this);
    	refreshList.setAdapter(adapter);
		loadList();
    }

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
