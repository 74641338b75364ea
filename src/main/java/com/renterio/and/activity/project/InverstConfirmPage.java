/*
 * Order confirmation screen. It reads an Order and an optional Coupon from the intent, shows the
 * order's figures and works out the amount actually paid, then either submits the investment or
 * prompts for a top-up. A cash coupon (award type 4) lowers the displayed amount to pay and counts
 * toward the balance check, while an interest coupon (type 1) only shows the extra interest.
 * Network replies go to the inherited handler, which initListeners sets to an
 * InverstConfirmHandler. Results from a child started with request code 20 are passed back to this
 * page's caller.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import android.animation.ValueAnimator;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.Order;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

public class InverstConfirmPage extends BaseActivity {
	public static final int RESULT_CODE_CONFIRM = 6;
	public static final String ZHITOU_TYPE = "zhitou";
	private static final int LOAD_ACCOUNT_SUCCESS = 2;
	private static final int LOAD_ACCOUNT_FAILURE = 3;
	private static final int PAY_SUCCESS = 4;
	private static final int PAY_FAILURE = 5;
	private static final int ACCOUNT_SUCCESS = 7;
	private static final int ACCOUNT_FAILURE = 8;

	private TextView titleText;
	private ImageView backButton;
	private TextView projectNameText;
	private TextView yearRateText;
	private TextView repayTypeText;
	private TextView investAmountText;
	private TextView expectIncomeText;
	private Button confirmPayButton;
	private TextView countTimeText;
	private TextView repayTimeText;
	private TextView realAmountText;
	private TextView couponNameText;
	private TextView couponValueText;
	private HashMap<String, String> requestParams;
	Order order;
	private TextView investDateText;
	Coupon coupon;
	private LinearLayout showDetailLayout;
	ImageView arrowImage;
	boolean detailExpanded;
	LinearLayout detailLayout;
	/**
	 * Stays 0 unless a cash coupon is applied; it is added to the available balance in the
	 * confirm-pay check.
	 */
	private Double couponAmount = 0.00;
	/**
	 * Starts as the full investment and drops by a cash coupon's value; for example, 1000 with a
	 * 50 coupon gives 950. It is only displayed and is never sent.
	 */
	private double toPayAmout = 0.00;

	@Override
	protected void initData() {
		// Uses the views found in setupView, so setupView must have run first, and the intent must
		// carry ORDER.
		backButton.setVisibility(View.VISIBLE);
		requestParams = getParamsMap();
		order = (Order) getIntent().getExtras().getSerializable("ORDER");
		coupon = (Coupon) getIntent().getExtras().getSerializable("COUPON");
		// Is -1 when the extra is absent, so only an explicit 0 shows the no-coupon-available
		// text; any other count shows the not-using text.
		int couponNum = getIntent().getIntExtra("NUMBER", -1);
		toPayAmout = order.getInverstamount();
		if (coupon != null) {
			// A coupon of any other award type sets neither text and leaves the pay amount at the
			// full investment.
			if (coupon.getAwardType() == 1) {// 加息券
				couponNameText.setText(coupon.getAwardValue() + "%" + coupon.getAwardTypeName());
				couponValueText.setText("可额外产生"
						+ ArithUtils.coverMoney(coupon.getAddInterest() + "") + "元");
			} else if (coupon.getAwardType() == 4) {// 现金券
				couponNameText.setText(coupon.getAwardValue() + "元" + coupon.getAwardTypeName());
				couponValueText.setText("已抵用"
						+ ArithUtils.coverMoney(coupon.getAwardValue() + "") + "元");
				toPayAmout = ArithUtils.sub(order.getInverstamount(), coupon.getAwardValue());
                couponAmount = coupon.getAwardValue();
			}
		} else {
			if (couponNum == 0) {// 无可用优惠券
				couponNameText.setText("暂无可用优惠券");
				couponNameText.setTextColor(getResources().getColor(R.color.color_gray));
				couponValueText.setText("");
			} else {// 不使用优惠券
				couponNameText.setText("暂不使用优惠券");
				couponNameText.setTextColor(getResources().getColor(R.color.color_gray));
				couponValueText.setText("");
			}
		}

		titleText.setText("订单确认");
		projectNameText.setText(order.getProjectname());
		yearRateText.setText(order.getProject_yield() + "%");
		repayTypeText.setText("" + order.getRepaymenttype());
		investDateText.setText(order.getRecyle() + "天"); // 投资期限
		investAmountText.setText(ArithUtils.coverMoney(order.getInverstamount() + "") + "元");
		expectIncomeText.setText("" + ArithUtils.coverMoney(order.getExpectinterest() + ""));
		// Both dates are long values converted by DateUtil.getlongtoDate, and the start-interest
		// line always appends the "tomorrow" label.
		countTimeText.setText("起息时间：" + DateUtil.getlongtoDate(order.getStartyidtime()) + "（明天）");
		repayTimeText.setText("还款时间：" + DateUtil.getlongtoDate(order.getStartrepytime()));
		realAmountText.setText("实付金额：" + ArithUtils.coverMoney(toPayAmout + "") + "元");
	}

	@Override
	protected void onRestart() {
		// Account info is reloaded whenever the user comes back to this screen, and the reply
		// reaches handler as ACCOUNT_SUCCESS or ACCOUNT_FAILURE.
		loadAccount();
		super.onRestart();
	}

	private void loadAccount() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.ACCOUNT_INFO_URL, handler, ACCOUNT_SUCCESS,
				ACCOUNT_FAILURE, true, true, false);
	}

	@Override
	protected void initListeners() {
		confirmPayButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		showDetailLayout.setOnClickListener(this);
		// handler must be set here before loadAccount or submitInvest can post replies to it.
		handler = new InverstConfirmHandler(this, this);
	}

	@Override
	protected void setupView(View rootView) {
		titleText = (TextView) rootView.findViewById(R.id.sub_title_center_tv);
		backButton = (ImageView) rootView.findViewById(R.id.sub_title_left_bt);
		projectNameText = (TextView) rootView.findViewById(R.id.project_name);
		couponNameText = (TextView) rootView.findViewById(R.id.tv_coupon_name);
		couponValueText = (TextView) rootView.findViewById(R.id.tv_coupon_value);
		yearRateText = (TextView) rootView.findViewById(R.id.year_interest);
		repayTypeText = (TextView) rootView.findViewById(R.id.repay_type);
		investAmountText = (TextView) rootView.findViewById(R.id.invest_amount);
		expectIncomeText = (TextView) rootView.findViewById(R.id.expect_income);
		countTimeText = (TextView) rootView.findViewById(R.id.count_time);
		repayTimeText = (TextView) rootView.findViewById(R.id.repay_time);
		realAmountText = (TextView) rootView.findViewById(R.id.real_amount);
		confirmPayButton = (Button) rootView.findViewById(R.id.confirm_pay);
		investDateText = (TextView) rootView.findViewById(R.id.invest_date);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.ll_detail);
		showDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_show_detail);
		arrowImage = (ImageView) rootView.findViewById(R.id.iv_arrow);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Sends the full order amount formatted by coverMoney, not the reduced pay amount. The
	 * coupon's caId is added only when a coupon was chosen, and the reply arrives as PAY_SUCCESS
	 * or PAY_FAILURE.
	 */
	private void submitInvest() {
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("projectId", order.getProjectid());
		requestParams.put("amount", ArithUtils.coverMoney(order.getInverstamount() + ""));
		if (coupon != null)
		{
			requestParams.put("caId", coupon.getCaId());
		}
		requestParams.put("type", order.getType());
		requestParams.put("mode", order.getMode());
		sendGetRequest(requestParams, AppConfig.INVEST_URL, handler, PAY_SUCCESS, PAY_FAILURE, true, true, false);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.order_confirmation_layout, null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results 21 and 22 from request 20 are passed on with setResult and this page closes, so
		// the page that opened it sees the same code. Any other result is ignored here.
		if (requestCode == 20) {
			if (resultCode == 21) {
				setResult(21);
				finish();
			} else if (resultCode == 22) {
				setResult(22);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Animates an int between 0 and 100dp in pixels over 500 ms, rising when forward is true and
	 * falling otherwise. HeightUpdateListener receives each value, and ArrowAnimatorListener
	 * receives the animator's lifecycle events.
	 */
	private void toggleDetail(boolean forward) {
		ValueAnimator animator;
		if (forward)
			animator = ValueAnimator.ofInt(new int[] { 0, ViewUtils.dip2px(this, 100) });
		else
			animator = ValueAnimator.ofInt(new int[] { ViewUtils.dip2px(this, 100), 0 });
		animator.addUpdateListener(new HeightUpdateListener(this));
		animator.setDuration(500);
		animator.addListener(new ArrowAnimatorListener(this));
		animator.start();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.confirm_pay:
			if (!ViewUtils.isFastDoubleClick(v)) {
				// Example: an investment of 1000 with a cash coupon of 50 and 940 available gives
				// 1000 > 990, so the recharge prompt opens. With 950 available, the investment is
				// submitted.
				if (order.getInverstamount() > ArithUtils.add(order.getCanuse(), couponAmount))// 投资金额>可用余额+优惠券金额
				{
					// The Intent created at the top of onClick is handed to the recharge listener.
					PromptManager.showConfirmAlert2(context, R.drawable.weiqu, "账户余额不足", "我们先来充个值吧",
							"充个值", "", false, new InverstRechargeClickListener(this, intent));
				} else {
					submitInvest();
				}
			}
			break;
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;

		case R.id.ll_show_detail:
			// Passes the opposite of detailExpanded, so a collapsed panel expands and an expanded
			// one collapses. This method does not change detailExpanded itself.
			toggleDetail(detailExpanded ? false : true);
			break;
		}
	}
}
