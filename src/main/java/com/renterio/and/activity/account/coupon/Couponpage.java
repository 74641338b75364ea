/*
 * Shows the user's coupons in a pull-to-refresh list under a summary header, filtered by three
 * tabs. The page holds the shared state (couponType, pageNum, requestParams and the adapter).
 * CouponTabListener, CouponRefreshListener and CouponConfirmListener change that state and then
 * call loadCoupons. loadCoupons sends a paged GET whose reply goes to CouponHandler, which fills
 * or extends the adapter and calls showSummary. createView must run before setupView, because the
 * header it inflates is bound and attached there. handler must be set in initListeners before
 * initData builds the adapter and starts the first load.
 */
package com.renterio.and.activity.account.coupon;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.CouponAdapter2;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.DataList;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class Couponpage extends BaseActivity implements View.OnClickListener {

	/**
	 * view items
	 */
	PullToRefreshMyListView refreshList;
	View noContentLayout;
	ImageView noContentImage;
	private RadioGroup filterGroup;
	private RadioButton unusedButton;
	private RadioButton usedButton;
	private RadioButton timeoutButton;

	/**
	 * header column,1.not used value,2.used value,3.timeout value;
	 */
	private TextView descText;
	private TextView headerAmountText;

	private static final String TYPE_UNUSED = "unUse";
	private static final String TYPE_USED = "used";
	private static final String TYPE_EXPIRED = "expired";

	/**
	 * Codes 2 and 3 are kept apart from 0 and 1, which loadCoupons uses for the list. This lets
	 * CouponHandler tell exchange replies from list replies.
	 */
	protected static final int MSG_EXCHANGE_SUCCESS = 2;
	protected static final int MSG_NETWORK_ERROR = 3;
	private final int initialOffset = 0;
	private final int firstPageNum = 1;
	String couponType = TYPE_UNUSED;
	/**
	 * The page number is 1-based and written by the listeners and by CouponHandler. A value of 1
	 * means the adapter's data is replaced instead of appended.
	 */
	int pageNum = firstPageNum;
	/**
	 * One map is reused for both the list request and the exchange request, so each sender clears
	 * it first.
	 */
	HashMap<String, String> requestParams;
	private static final int COUPON_ADAPTER_TYPE = 4;
	private static final String REFRESH_TIME_KEY = "DealCouponPage_TAG_refresh";
	ArrayList<Coupon> coupons;
	CouponAdapter2 couponAdapter;

	/**
	 * SubTitleBar
	 */
	private SubTitleBar titleBar;

	private View headerView;

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater in) {

		View view = in.inflate(R.layout.deal_coupon_layout, null);

		// The header is inflated here because setupView binds and attaches it right away, so it
		// must already exist.
		headerView = in.inflate(R.layout.coupon_list_header, null);

		return view;
	}

	@Override
	protected void setupView(View view) {
		refreshList = (PullToRefreshMyListView) view
				.findViewById(R.id.deal_coupon_refresh_list);
		noContentLayout = view.findViewById(R.id.coupon_no_content_rl);
		noContentImage = (ImageView) view.findViewById(R.id.iv_no_content);
		filterGroup = (RadioGroup) view.findViewById(R.id.coupon_radiogroup);
		unusedButton = (RadioButton) view.findViewById(R.id.notuse_btn);
		usedButton = (RadioButton) view.findViewById(R.id.used_btn);
		timeoutButton = (RadioButton) view.findViewById(R.id.timeout_btn);

		bindHeaderViews();
		addListHeader();

		titleBar = new CouponTitleBar(this, view);
		titleBar.setCenterText("优惠券");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
	}

	/** 添加表头 */
	private void addListHeader() {
		((ListView) refreshList.getRefreshableView()).addHeaderView(headerView);
	}

	/** 绑定表头控件 */
	private void bindHeaderViews() {
		descText = (TextView) headerView.findViewById(R.id.tv_desc);
		headerAmountText = (TextView) headerView
				.findViewById(R.id.tv_header_amount);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重新加载
		case R.id.coupon_no_content_rl:
			// The placeholder doubles as a retry button, and the fast double-click check stops a
			// burst of taps from sending duplicate loads.
			if (!ViewUtils.isFastDoubleClick(v))
				loadCoupons();
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void initListeners() {
		handler = new CouponHandler(this, this);
		refreshList.setOnRefreshListener(new CouponRefreshListener(this));
		filterGroup.setOnCheckedChangeListener(new CouponTabListener(this));

		noContentLayout.setOnClickListener(this);

	}

	/**
	 * The label and the amount field are chosen by the current tab. A couponType matching none of
	 * the three leaves the header unchanged.
	 */
	protected void showSummary(DataList data) {
		if (TYPE_UNUSED.equals(couponType)) {
			descText.setText("未使用金额:");
			headerAmountText.setText(ArithUtils.coverMoneyComma(data
					.getNoUseValue()));
		} else if (TYPE_USED.equals(couponType)) {
			descText.setText("已使用金额:");
			headerAmountText.setText(ArithUtils.coverMoneyComma(data
					.getUsedValue()));
		} else if (TYPE_EXPIRED.equals(couponType)) {
			descText.setText("已过期金额:");
			headerAmountText.setText(ArithUtils.coverMoneyComma(data
					.getExpiredValue()));
		}

	}

	/**
	 * The map is cleared first because the exchange request in CouponHandler reuses requestParams with
	 * different keys. The 0 and 1 passed below are the message codes CouponHandler switches on for
	 * the list.
	 */
	final void loadCoupons() {
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("pageNum", String.valueOf(pageNum));
		// The page size is fixed at 10 per request.
		requestParams.put("pageSize", "10");
		requestParams.put("type", couponType);
		requestParams.put("timestamp", TimeUtils.getTimeStamp());

		sendGetRequest(requestParams, AppConfig.ACTIVITY_QUERY_URL, handler,
				0, 1, true, true, false);
	}

	@Override
	protected void initData() {
		// requestParams must exist before loadCoupons clears it.
		requestParams = new HashMap<String, String>();

		// Mode.BOTH turns on both pull-down refresh and pull-up loading, which call the two
		// methods of CouponRefreshListener.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		setupAdapter();
	}

	/**
	 * The adapter receives handler, and loadCoupons sends to it, so handler must already be
	 * assigned by initListeners.
	 */
	public void setupAdapter() {
		coupons = new ArrayList<Coupon>();
		couponAdapter = new CouponAdapter2(this, coupons, handler,
				COUPON_ADAPTER_TYPE);
		refreshList.setAdapter(couponAdapter);
		loadCoupons();
	}

	@Override
	protected void handleBackKey() {
		finish();
		// This is called right after finish so the page leaves with the right-push animation
		// instead of the default one.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
