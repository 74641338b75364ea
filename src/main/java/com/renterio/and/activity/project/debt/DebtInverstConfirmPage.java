/*
 * Order confirmation screen for buying a debt transfer. It reads a DebtProjectdetailData from the
 * "ORDER" extra, fills the labels and computes the amount payable: order amount plus advance
 * interest minus the discount. The account asset query runs from initData and again on every
 * onRestart; its result code goes to the handler that initListeners assigns. When the user
 * confirms, payAmount is checked against userAsset.avaliable. If the balance is short, a recharge
 * prompt appears; otherwise the BOND_INVEST request is sent with the same payAmount as "cost".
 * Results 21 and 22 from request 20 are passed back to the caller before this screen closes.
 */
package com.renterio.and.activity.project.debt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import android.animation.ValueAnimator;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

public class DebtInverstConfirmPage extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    private TextView projectNameView;
    private TextView yearRateView;
    private TextView repayTypeView;
    private TextView investAmountView;
    private TextView investProfitView;
    private TextView advanceInterestView;
    private Button confirmButton;
    private TextView countTimeView;
    private TextView repayTimeView;
    private TextView realAmountView;
    private HashMap<String, String> requestParams;
    DebtProjectdetailData projectDetail;
    private TextView investDateView;
    private ImageView payAdvanceIcon;
    private ImageView payDiscountIcon;
    private TextView discountTagView;
    private TextView discountAmountView;
    /**
     * Stays null until something assigns it; while it is null, the confirm button does nothing.
     */
    UserAsset userAsset;
    private RelativeLayout detailToggleLayout;
    ImageView arrowView;
    LinearLayout detailLayout;
    /**
     * toggleDetail callers read it to choose the direction; nothing in this class writes it.
     */
    boolean detailExpanded;
    /**
     * Computed once in initData, then used both for the balance check and as the "cost" request
     * parameter, so the two always match.
     */
    double payAmount = 0;
    /**
     * These codes are passed to sendGetRequest and must stay distinct so the handler can tell
     * asset results from payment results.
     */
    protected static final int RESULT_FIRST = 0x0001;
    public static final String TYPE_DEBT = "debt";
    private static final int PAY_REQUEST_OK = 0x0004;
    private static final int PAY_REQUEST_FAIL = 0x0005;
    private static final int DETAIL_REQUEST_OK = 0x0007;
    private static final int DETAIL_REQUEST_FAIL = 0x0008;
    public static final int RESULT_CANCEL_CODE = 0x0006;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 20 is handled: results 21 and 22 are passed up and the screen closes; any
        // other result leaves it open.
        if(requestCode==20) {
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

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        requestParams = getParamsMap();
        Bundle bundle = getIntent().getExtras();
        // Assumes the extras bundle exists and holds "ORDER"; without it the following lines
        // throw.
        projectDetail = (DebtProjectdetailData) bundle.getSerializable("ORDER");
        titleView.setText("订单确认");
        projectNameView.setText(projectDetail.getName());
        yearRateView.setText(ArithUtils.coverMoney(projectDetail.getYield() + "")
                + "%");
        repayTypeView.setText(projectDetail.getRepaymentTypeName() + "");
        investDateView.setText(projectDetail.getRemainDays() + "天");
        investAmountView.setText(ArithUtils.coverMoney(projectDetail.getOrderamount()
                + "")
                + "元");
        investProfitView.setText(ArithUtils.coverMoney(projectDetail
                .getExpectinterest() + "")
                + "元");
        countTimeView.setText(DateUtil.getlongtoDate(projectDetail.getStartTime())+"");
        repayTimeView.setText(DateUtil.getlongtoDate(projectDetail.getEndInterestDate())+"");
        advanceInterestView.setText("+" + ArithUtils.coverMoney(projectDetail.getDfInterest()+"")
                + "元");
        discountAmountView.setText("-" + ArithUtils.coverMoney(projectDetail.getAssignAmount()+"")
                + "元");
        // Example: order amount 1000, advance interest 12.5 and discount 30 give 1000 + 12.5 − 30
        // = 982.5.
        payAmount = ArithUtils.sub(ArithUtils.add(projectDetail.getOrderamount(),
                projectDetail.getDfInterest()),projectDetail.getAssignAmount());
        realAmountView.setText("实付金额："+ArithUtils.coverMoney(payAmount+"")
                + "元");
        // A mark of 0 hides the tag; 1 shows assignRate divided by 10, e.g. 95 gives "9.5折"; any
        // other value leaves the tag as it was.
        if(projectDetail.getDiscountMark()==0){
            discountTagView.setVisibility(View.GONE);
        }else if (projectDetail.getDiscountMark()==1){
            discountTagView.setVisibility(View.VISIBLE);
            discountTagView.setText(ArithUtils.coverMoney((projectDetail.getAssignRate()/10d)+"")+"折");
        }
        loadDetail();

    }
    @Override
    protected void onRestart() {
        // Re-queries the balance whenever the screen comes back to the front, so the check after a
        // recharge uses fresh data.
        loadDetail();
        super.onRestart();
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        payAdvanceIcon.setOnClickListener(this);
        payDiscountIcon.setOnClickListener(this);
        detailToggleLayout.setOnClickListener(this);
        handler = new DebtConfirmMessageHandler(this, this);
    }

    @Override
    protected void setupView(View view) {
        titleView = (TextView) view.findViewById(
                R.id.sub_title_center_tv);
        backButton = (ImageView) view.findViewById(
                R.id.sub_title_left_bt);
        projectNameView = (TextView) view.findViewById(R.id.project_name);
        yearRateView = (TextView) view.findViewById(R.id.year_interest);
        repayTypeView = (TextView) view.findViewById(R.id.repay_type);
        investAmountView = (TextView) view.findViewById(R.id.invest_amount);
        investProfitView = (TextView) view.findViewById(R.id.invest_profit);
        advanceInterestView = (TextView) view
                .findViewById(R.id.tv_advance_interest);
        countTimeView = (TextView) view.findViewById(R.id.count_time);
        repayTimeView = (TextView) view.findViewById(R.id.repay_time);
        realAmountView = (TextView) view.findViewById(R.id.real_amount);
        confirmButton = (Button) view.findViewById(R.id.confirm_pay);
        investDateView = (TextView) view.findViewById(R.id.invest_date);
        payAdvanceIcon = (ImageView) view.findViewById(R.id.tv_payadvance);
        payDiscountIcon = (ImageView) view.findViewById(R.id.tv_paydiscount);
        discountAmountView = (TextView) view.findViewById(R.id.tv_discount_amount);
        discountTagView = (TextView) view.findViewById(R.id.tv_discount_tag);
        detailToggleLayout = (RelativeLayout) view.findViewById(R.id.rl_show_detail);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        detailLayout = (LinearLayout) view.findViewById(R.id.ll_detail);
    }

    @Override
    protected void handleBackKey() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 查询账户资产
     */
    private void loadDetail() {
        // requestParams is shared by both requests, so it is cleared first to keep one call's keys
        // out of the other.
        requestParams.clear();
        requestParams.put("token", getToken());
        sendGetRequest(requestParams, AppConfig.ASSET_QUERY_URL,
                handler, DETAIL_REQUEST_OK, DETAIL_REQUEST_FAIL, false, true,
                false);
    }
    /**
     * 支付
     */
    private void submitPayment() {
        requestParams.clear();
        requestParams.put("bId", projectDetail.getbId());
        // "amount" is the formatted order amount, while "cost" is the payable total after interest
        // and discount.
        requestParams.put("amount", ArithUtils.coverMoney(projectDetail.getOrderamount()
                + ""));
        requestParams.put("cost", ArithUtils.coverMoney(payAmount + ""));
        requestParams.put("token", getToken());
        sendGetRequest(requestParams, AppConfig.BOND_INVEST_URL, handler,
                PAY_REQUEST_OK, PAY_REQUEST_FAIL, true, true, false);
    }

    @Override
    protected View createView(LayoutInflater paramLayoutInflater) {
        return paramLayoutInflater.inflate(
                R.layout.order_debt_confirmation_layout, null);
    }
    private void toggleDetail(boolean expand){
        ValueAnimator anim = null;
        if(expand){
            // The animation runs from 0 to 100 dp (in pixels) or back over 500 ms; the update
            // listener gets each value and the other listener handles the arrow.
            anim = ValueAnimator.ofInt(new int[]{0,ViewUtils.dip2px(this, 100)});
        }else{
            anim = ValueAnimator.ofInt(new int[]{ViewUtils.dip2px(this, 100),0});
        }
        anim.addUpdateListener(new ConfirmHeightUpdateListener(this));
        anim.setDuration(500);
        anim.addListener(new ConfirmArrowAnimListener(this));
        anim.start();
    }
    @Override
    public void onClick(View v) {
        // Created on every click but used only by the recharge prompt's listener.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.confirm_pay:
                // A second tap soon after the first is ignored, so one tap cannot send two
                // payments.
                if (ViewUtils.isFastDoubleClick(v)) {
                    return;
                }
                if(userAsset!=null) {
                    // Example: a payAmount of 982.5 against 500 available shows the recharge
                    // prompt, and no request is sent.
                    if (payAmount > userAsset.avaliable) {
                        PromptManager.showConfirmAlert2(context, R.drawable.weiqu,
                                "账户余额不足", "我们先来充个值吧", "充个值", "", false,
                                new ConfirmRechargeClickListener(this, intent));
                    } else {
                        submitPayment();
                    }
                }
                break;
            case R.id.rl_show_detail:
                // Same as passing !detailExpanded: expands when collapsed and collapses when
                // expanded.
                toggleDetail(!detailExpanded?true:false);
                break;
            case R.id.tv_payadvance:
                PromptManager.showDebtAlert(this,"垫付利息","您需要垫付卖家未到手的利息，" +
                        "垫付利息会在下一次回款中返给您，不会影响您享受该项目的剩余收益。");
                break;
            case R.id.tv_paydiscount:
                PromptManager.showDebtAlert(this,"打折金额","因为卖家打折转让，您可以少支付部分本金" +
                        "享受同等收益。");
                break;
            case R.id.sub_title_left_bt:
                handleBackKey();
                break;

            default:
                break;

        }
    }
}
