/*
 * Confirms an experience order that arrives in the intent as "ORDER". initData fills the labels
 * from the order and sends three GET requests: asset, interest calculation and recharge bank list.
 * Their replies go to the ExperienceInverstConfirmHandler created in initListeners, so that
 * handler must be set before initData runs. The confirm button submits only after the bank list
 * reply has set rechargeBank and the balance covers the repay amount; otherwise it offers a
 * recharge dialog.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.ExperienceOrder;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.ViewUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ExperienceInverstConfirmPage extends BaseActivity{
	
	public static final int REQUEST_CODE_ORDER = 6;
	
	/**
	 * Each request code is paired with a response code in sendGetRequest, and
	 * ExperienceInverstConfirmHandler must switch on the same values.
	 */
	private static final int REQUEST_CODE_RECHARGE_INFO = 2 ;//获取充值banklist
	private static final int REQUEST_CODE_RECHARGE_RESULT = 3 ;
	private static final int REQUEST_CODE_SUBMIT = 4 ;//订单提交
	private static final int RESPONSE_CODE_SUBMIT = 5 ;
	private static final int REQUEST_CODE_ASSET = 7 ;
	private static final int RESPONSE_CODE_ASSET = 8 ;
	private static final int REQUEST_CODE_INVEST = 9 ;
	private static final int RESPONSE_CODE_INVEST = 10 ;
	
	private TextView titleText;
	private ImageView leftBackButton;
	private TextView projectNameText;
	private TextView yieldText;
	private TextView repayTypeText;
	private TextView investAmountText;
	TextView expectIncomeText;
	private TextView countTimeText;
	private TextView repayTimeText;
	TextView canInvestText;
	private Button confirmPayButton;
	private HashMap<String, String> requestParams;
	private TextView realAmountText;
	private TextView investDateText;
	private Button chargeButton;
	
	/**
	 * Added to order.getCanuse() in the balance check; no code in this class assigns it after this
	 * initial 0.0.
	 */
	private Double extraBalance = 0.0;
	
	UserAsset userAsset;
	private List<Coupon> couponList;
	Coupon selectedCoupon;
	RechargeBank rechargeBank;
	ExperienceOrder order;
	/**
	 * Parsed once in initData from the order's repay amount string, then sent as the amount when
	 * the order is submitted.
	 */
	private double repayAmount = 0;
	@Override
	protected void initData() {
		leftBackButton.setVisibility(View.VISIBLE);
		// Every request method clears and refills this one map before sending.
		requestParams = getParamsMap();
		// getExtras() must be non-null and "ORDER" must hold an ExperienceOrder, or this line or
		// the cast fails.
		Serializable transData = this.getIntent().getExtras().getSerializable("ORDER");
		order = (ExperienceOrder) transData;
		titleText.setText("订单确认");
		projectNameText.setText(order.getProjectname());
		yieldText.setText(order.getProject_yield()+"%");
		repayTypeText.setText(order.getRepaymenttype() + "");
		investDateText.setText(order.getRecyle()+"天");
		investAmountText.setText(ArithUtils.coverMoney(order.getInverstamount()+"") + "元");
		// parseDouble throws if the repay amount string is null or not numeric, which stops
		// initData before any request is sent.
		repayAmount = Double.parseDouble(order.getRepayAmount());
		countTimeText.setText("起息时间：" + DateUtil.getlongtoDate(order.getStartyidtime()) + "（明天）");
		repayTimeText.setText("还款时间：" + DateUtil.getlongtoDate(order.getStartrepytime()));
		realAmountText.setText("实付金额：" + ArithUtils.coverMoney(order.getRepayAmount() + "") + "元");
		// These requests go out in this order, with the interest request using the invested amount
		// rather than the repay amount.
		requestUserAsset();
		requestInvest(order.getInverstamount()+"");
		// 查询充值banklist
		requestRechargeInfo();
		
	}
	
	private void requestRechargeInfo(){
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("type", "recharge");
		sendGetRequest(requestParams, AppConfig.RECHARGE_BANK_QUERY_URL, handler, REQUEST_CODE_RECHARGE_INFO, REQUEST_CODE_RECHARGE_RESULT, true, true, false);
	}
	
	private void requestInvest(String amount) {
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("projectId", order.getProjectid());
		requestParams.put("amount", ArithUtils.coverMoney(amount));
		requestParams.put("type","1");
		requestParams.put("mode", order.getMode());
		sendGetRequest(requestParams, AppConfig.CAL_INTEREST_URL, handler, REQUEST_CODE_INVEST,RESPONSE_CODE_INVEST, false, true, false);
	}

	@Override
	protected void onRestart() {
		// Refreshes the asset reply whenever the page comes back from another activity, such as
		// RechargePage.
		requestUserAsset();
		super.onRestart();
	}

	private void requestUserAsset() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.ASSET_QUERY_URL, handler, REQUEST_CODE_ASSET, RESPONSE_CODE_ASSET, false, true, false);
	}

	@Override
	protected void initListeners() {
		confirmPayButton.setOnClickListener(this);
		leftBackButton.setOnClickListener(this);
		chargeButton.setOnClickListener(this);
		// The handler is created here; any request sent before this line would pass a handler that
		// is not yet this one.
		handler = new ExperienceInverstConfirmHandler(this, this);
	}

	@Override
	protected void setupView(View contentView) {
		titleText = (TextView) contentView.findViewById(R.id.sub_title_center_tv);
		leftBackButton = (ImageView) contentView.findViewById(R.id.sub_title_left_bt);
		projectNameText = (TextView) contentView.findViewById(R.id.project_name);
		yieldText = (TextView) contentView.findViewById(R.id.year_interest);
		repayTypeText = (TextView) contentView.findViewById(R.id.repay_type);
		investAmountText = (TextView) contentView.findViewById(R.id.invest_amount);
		expectIncomeText = (TextView) contentView.findViewById(R.id.expect_income);
		countTimeText = (TextView) contentView.findViewById(R.id.count_time);
		repayTimeText = (TextView) contentView.findViewById(R.id.repay_time);
		canInvestText = (TextView) contentView.findViewById(R.id.can_inverst);
		chargeButton = (Button) contentView.findViewById(R.id.charge_btn);
		realAmountText = (TextView) contentView.findViewById(R.id.real_amount);
		confirmPayButton = (Button) contentView.findViewById(R.id.confirm_pay);
		investDateText = (TextView) contentView.findViewById(R.id.invest_date);
	}

	@Override
	protected void handleBackKey() {
		finish();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	private void submitOrder(){
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("projectId", order.getProjectid());
		// The submitted amount is repayAmount, not the invested amount used by requestInvest.
		requestParams.put("amount", ArithUtils.coverMoney(repayAmount+""));
		// caId is only added when a coupon has been chosen; otherwise the order goes without it.
		if(selectedCoupon!=null){
			requestParams.put("caId", selectedCoupon.getCaId());
		}
		requestParams.put("type","1");
		requestParams.put("mode", order.getMode());
		sendGetRequest(requestParams, AppConfig.INVEST_URL, handler, REQUEST_CODE_SUBMIT, RESPONSE_CODE_SUBMIT, true, true, false);
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.experience_order_confirmation_layout, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 20 is acted on: result 21 or 22 is passed up to the caller and the
		// page closes, and any other result leaves it open.
		if (requestCode == 20) {
			if (resultCode == 21) {
				this.setResult(21);
				this.finish();
			}else if (resultCode == 22) {
				this.setResult(22);
				this.finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;
		case R.id.confirm_pay:
			if (ViewUtils.isFastDoubleClick(v)) {
				return;
			}
			// Clicks are ignored until the recharge bank list reply has set rechargeBank.
			if (rechargeBank == null) {
				return;
			}
			//判断是否符合金额门槛
			if (Double.parseDouble(order.getRepayAmount()) > (order.getCanuse()+extraBalance)) {//余额不足
				PromptManager.showConfirmAlert2(context, R.drawable.weiqu, "账户余额不足", "我们先来充个值吧", "充个值", "", false, new ExperienceInverstConfirmRechargeListener(this, intent));
			}else {
				submitOrder();
			}
			break;
		case R.id.charge_btn:
			if (ViewUtils.isFastDoubleClick(v)) {
				return;
			}
			// The same guard is used here because RechargePage is given rechargeBank as an extra.
			if (rechargeBank == null) {
				return;
			}
			intent.setClass(context, RechargePage.class);
			// The usable balance is passed as "CHARGE", next to the bank found by the recharge
			// query.
			intent.putExtra("CHARGE",order.getCanuse());
			intent.putExtra("RECHARGEBANK", rechargeBank);
			startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			break;
		default:
			break;
		}
	}

}
