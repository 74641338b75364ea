/*
 * Lets the user enter an amount to invest in the project passed in as the ORDER extra. It checks
 * that amount against the order's limits and the user's balance, then moves on to the confirmation
 * page. initData reads the order and fires the asset and coupon requests, while the typed amount
 * is watched by AmountTextWatcher and replies go to InverstAmountHandler; both are handed this
 * activity. One shared parameter map is cleared and refilled before each request. The chosen
 * coupon comes back through onActivityResult, and the confirmation page's result 21 or 22 is
 * passed on to this page's caller.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.adapter.InvesterListAdapter;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.Interest;
import com.renterio.and.bean.InverstCoupon;
import com.renterio.and.bean.Invester;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p/>
 * 投资金额填写界面
 */
public class InverstInputAmountPage extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request code for SelectCouponPage; its result is matched in onActivityResult against
     * RESULT_OK and RESULT_NO_COUPON.
     */
    private static final int REQUEST_CODE_COUPON = 9;
    /**
     * Message codes for the expected-income request sent by requestExpectIncome; being protected,
     * they are visible to the rest of the package.
     */
    protected static final int REQUEST_CODE_CALC_SUCCESS = 7;
    protected static final int REQUEST_CODE_CALC_FAIL = 8;

    /**
     * Result code meaning the user declined any coupon; onActivityResult then clears the selection
     * but still marks a choice as made.
     */
    public static final int RESULT_NO_COUPON = 10;

    /**
     * Success and failure message codes, in pairs, for the asset query (requestDetail), the
     * interest calculation (requestOrder) and the coupon query (requestCoupons); they are passed
     * to sendGetRequest so the handler can tell the replies apart.
     */
    private static final int REQUEST_CODE_INFO_SUCCESS = 0;
    private static final int REQUEST_CODE_INFO_FAIL = 1;
    private static final int REQUEST_CODE_SUBMIT_SUCCESS = 2;
    private static final int REQUEST_CODE_SUBMIT_FAIL = 3;
    private static final int REQUEST_CODE_COUPON_SUCCESS = 4;
    private static final int REQUEST_CODE_COUPON_FAIL = 5;
    private static final int REQUEST_CODE_SPARE = 6;

    private ImageView backButton;
    private TextView titleText;
    private TextView contractText;

    TextView availableAmountText;
    private Button chargeButton;
    private TextView canInvestText;
    EditText amountEdit;
    private Button allInvestButton;

    TextView expectIncomeText; // 预期收益
    private Button investButton;

    private Order order;
    private HashMap<String, String> requestParams;
    private ArrayList<Invester> investers;
    private InvesterListAdapter investerAdapter;

    /**
     * Per-order bounds read from the Order; 0 means no bound, so the hint reads as unlimited and
     * the matching check in onClick is skipped.
     */
    private double minInvest;
    private double maxInvest;
    /**
     * Remaining amount the project can still take, from the order; it caps both the typed amount
     * and the all-in fill.
     */
    double canInvestAmount;
    String inputAmount;

    /**
     * While either of these is null the recharge button does nothing, and without userAsset the
     * invest and all-in buttons do nothing.
     */
    UserAsset userAsset;
    RechargeBank rechargeBank;

    View inputLayout;
    TextView couponText;
    TextView benefitText;
    RelativeLayout couponLayout;
    ImageView couponIcon;

    /**
     * Coupon returned by SelectCouponPage, or null when none was picked or the user declined; it
     * is sent to the confirmation page as COUPON.
     */
    private Coupon selectedCoupon;
    /**
     * couponsLoaded gates the coupon row and is cleared by requestExpectIncome; couponChosen
     * becomes true once the user picks or declines a coupon, which lets the invest button skip the
     * coupon reminder.
     */
    boolean couponsLoaded = false;
    boolean couponChosen = false;
    String pendingText;

    private String couponId;

    Interest interest;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.input_inverst_amount_layout, null);
    }

    @Override
    protected void setupView(View view) {
        backButton = (ImageView) view.findViewById(R.id.sub_title_left_bt);
        titleText = (TextView) view.findViewById(R.id.sub_title_center_tv);
        contractText = (TextView) view.findViewById(R.id.sub_title_right_tv);

        availableAmountText = (TextView) view.findViewById(R.id.acount_avalibe);
        chargeButton = (Button) view.findViewById(R.id.charge_btn);

        canInvestText = (TextView) view.findViewById(R.id.can_inverst_text);
        amountEdit = (EditText) view.findViewById(R.id.input_amount_edit);
        allInvestButton = (Button) view.findViewById(R.id.all_inverst_btn);
        expectIncomeText = (TextView) view.findViewById(R.id.expect_income);
        investButton = (Button) view.findViewById(R.id.inverst_btn);

        inputLayout = view.findViewById(R.id.input_inverst_ll);
        couponLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        couponText = (TextView) view.findViewById(R.id.tv_coupon);
        benefitText = (TextView) view.findViewById(R.id.tv_benefit);
        couponIcon = (ImageView) view.findViewById(R.id.iv_coupon);
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        switch (view.getId()) {
            case R.id.charge_btn:
                // Fast repeated taps are ignored here and on the other buttons, so a page is not
                // opened twice.
                if (ViewUtils.isFastDoubleClick(view)) {
                    break;
                }
                if (rechargeBank == null)
                    break;
                if (userAsset == null)
                    break;
                Intent intent = new Intent(context, RechargePage.class);
                // The recharge page receives the available balance and the bank record as extras.
                intent.putExtra("CHARGE", userAsset.avaliable);
                intent.putExtra("RECHARGEBANK", rechargeBank);
                startActivityWithTransition(intent,
                        R.anim.push_left_in, R.anim.push_left_out,
                        false);
                break;
            case R.id.inverst_btn:
                if (!ViewUtils.isFastDoubleClick(view)) {
                    // Checks run in order: empty input, minimum, maximum, then the project's
                    // remaining amount, and the first failure shows a toast and stops. For
                    // example, with minInvest 100 and input 50 the minimum message appears and no
                    // later check runs.
                    String amount = amountEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(amount)) {
                        showToast("请输入投资金额");
                        break;
                    }
                    if (minInvest != 0
                            && Double.parseDouble(amount) < minInvest) {
                        showToast("请输入不小于"
                                +ArithUtils.coverMoney(minInvest + "")
                                + "元的金额");
                        break;
                    }
                    if (maxInvest != 0
                            && Double.parseDouble(amount) > maxInvest) {
                        showToast("最大投资额度为："
                                +ArithUtils.coverMoney(maxInvest + ""));
                        break;
                    }
                    if (Double.parseDouble(amount) > canInvestAmount) {
                        showToast("剩余可投金额为："
                                +ArithUtils.coverMoney(canInvestAmount + "")
                                );
                        break;
                    }

                    // Nothing happens until userAsset has been filled.
                    if (userAsset != null) {
                        order.setCanuse(userAsset.avaliable);

                        // While the expected income still shows the calculating placeholder the
                        // tap is ignored, so the order is only built once an income figure is
                        // shown; otherwise the income from interest is copied into the order.
                        if ("预期收益：计算中...".equals(expectIncomeText.getText()
                                .toString().trim())) {
                            break;
                        } else {
                            order.setExpectinterest(interest.getInterest());
                        }
                        order.setInverstamount(Double.valueOf(amount));
                        // Both coupon lists are parsed from the JSON kept on the application
                        // object; with no stored JSON the tap does nothing.
                        if (app.getCouponJson() != null) {
                            InverstCoupon inverstCoupon = JSON.parseObject(
                                    app.getCouponJson(), InverstCoupon.class);
                            ArrayList<Coupon> kyList = (ArrayList<Coupon>) JSON
                                    .parseArray(inverstCoupon.getKyList(),
                                            Coupon.class);
                            ArrayList<Coupon> bkyList = (ArrayList<Coupon>) JSON
                                    .parseArray(inverstCoupon.getBkyList(),
                                            Coupon.class);
                            // Goes straight to confirmation, with request code 20, when there is
                            // no usable coupon or the user has already picked or declined one.
                            // With 3 usable coupons and no choice yet, a reminder naming 3 coupons
                            // is shown instead, and CouponPromptListener handles its two buttons.
                            if (kyList.size() == 0 || couponChosen) {
                                startActivityForResultWithTransition(
                                        new Intent(context,
                                                InverstConfirmPage.class)
                                                .putExtra("ORDER", order)
                                                .putExtra("COUPON",
                                                        selectedCoupon)
                                                .putExtra("NUMBER",
                                                        kyList.size()),
                                        R.anim.push_left_in,
                                        R.anim.push_left_out, 20);
                            } else {
                                PromptManager.showCouponAlertHasBtn(
                                        InverstInputAmountPage.this,
                                        "优惠券使用提醒",
                                        "您有" + kyList.size() + "张优惠券可用，可产生额外收益或抵用现金",
                                        "暂不使用优惠券", "去选择",
                                        new CouponPromptListener(
                                                InverstInputAmountPage.this));
                            }
                        }
                    }
                }
                break;
            case R.id.all_inverst_btn:
                if (ViewUtils.isFastDoubleClick(view)) {
                    break;
                }
                // Fills the field with the smaller of the remaining project amount and the
                // available balance: with 5000 remaining and 1200 available it enters 1200. The
                // cursor is then placed after the text.
                if (canInvestAmount == 0)
                    break;
                if (userAsset == null)
                    break;
                if (canInvestAmount >= userAsset.avaliable) {
                    amountEdit.setText(ArithUtils.coverMoney(userAsset.avaliable
                            + ""));
                    amountEdit.setSelection(ArithUtils
                            .coverMoney(userAsset.avaliable + "").length());
                } else {
                    amountEdit.setText(ArithUtils
                            .coverMoney(canInvestAmount + ""));
                    amountEdit.setSelection(ArithUtils.coverMoney(
                            canInvestAmount + "").length());
                }
                break;
            case R.id.rl_coupon:
                // 打开选择优惠券页
                if (couponsLoaded && app.getCouponJson() != null) {
                    InverstCoupon inverstCoupon = JSON.parseObject(
                            app.getCouponJson(), InverstCoupon.class);
                    ArrayList<Coupon> kyList = (ArrayList<Coupon>) JSON
                            .parseArray(inverstCoupon.getKyList(), Coupon.class);
                    ArrayList<Coupon> bkyList = (ArrayList<Coupon>) JSON
                            .parseArray(inverstCoupon.getBkyList(),
                                    Coupon.class);
                    if (kyList.size() == 0 && bkyList.size() == 0) {
                        break;
                    }
                    if (ViewUtils.isFastDoubleClick(view))
                        break;
                    Intent intent2 = new Intent();
                    intent2.setClass(context, SelectCouponPage.class);
                    startActivityForResultWithTransition(intent2,
                            R.anim.push_left_in, R.anim.push_left_out,
                            REQUEST_CODE_COUPON);
                }
                break;
            case R.id.sub_title_left_bt:
                handleBackKey();
                break;
            case R.id.sub_title_right_tv: {
                // The contract URL is BASE_URL followed by /app2/ and the order's contract method;
                // the link is shown only when that method is non-empty (see bindOrderData).
                Intent contractIntent = new Intent(context, WebViewPage.class);
                contractIntent.putExtra("title", "合同");
                contractIntent.putExtra("url", new StringBuilder(String.valueOf(AppConfig.BASE_URL)).append("/app2/").append(order.getContractDemoMethod()).toString());
                startActivityWithTransition(contractIntent, R.anim.push_left_in, R.anim.push_left_out, false);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 is the confirmation page. 21 and 22 are the codes InvestSuccessPage and
        // InvestFailurePage set, and either one is handed on to this page's caller as this page
        // closes.
        if (requestCode == 20) {
            if (resultCode == 21) {
                setResult(21);
                finish();
            } else if (resultCode == 22) {
                setResult(22);
                finish();
            }
        }
        if (requestCode == REQUEST_CODE_COUPON && resultCode == RESULT_OK) {
            // 首先显示优惠券信息
            Coupon coupon = (Coupon) data
                    .getSerializableExtra("COUPON");
            selectedCoupon = coupon;
            couponChosen = true;
            switch (coupon.getAwardType()) {
                case 1: // 加息券
                    couponText.setText(selectedCoupon.getAwardValue() + "%"
                            + coupon.getAwardTypeName());
                    couponText.setTextColor(getResources().getColor(
                            R.color.black));
                    couponText.setBackgroundColor(Color.TRANSPARENT);
                    benefitText.setText("可额外产生"
                            + ArithUtils.coverMoney(coupon.getAddInterest() + "") + "元");
                    break;
                case 4: // 抵用券
                    couponText.setText(selectedCoupon.getAwardValue() + "元"
                            + coupon.getAwardTypeName());
                    couponText.setTextColor(getResources().getColor(
                            R.color.black));
                    couponText.setBackgroundColor(Color.TRANSPARENT);
                    double couponValue = Double.valueOf(coupon
                            .getAwardValue());
                    benefitText
                            .setText("已抵用"
                                    + ArithUtils.coverMoney(couponValue + "")
                                    + "元");
                    break;
            }
        } else if (requestCode == REQUEST_CODE_COUPON
                && resultCode == RESULT_NO_COUPON) {
            // Declining still sets couponChosen, so the next invest tap goes straight to
            // confirmation without the reminder.
            couponChosen = true;
            selectedCoupon = null;
            couponText.setText("暂不使用优惠券");
            couponText.setTextColor(getResources().getColor(R.color.gray_1));
            couponText.setBackgroundColor(Color.TRANSPARENT);
            benefitText.setText("");
        }
    }

    @Override
    protected void initListeners() {
        // Captures the field's text once, at listener setup.
        inputAmount = amountEdit.getText().toString().trim();
        investButton.setOnClickListener(this);
        allInvestButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        contractText.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        // The handler must exist before initData runs, because bindOrderData and requestCoupons
        // pass it to sendGetRequest.
        handler = new InverstAmountHandler(this, this);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleBackKey() {
        finish();
        this.overridePendingTransition(R.anim.silent_anim,
                R.anim.slide_out_to_bottom);
    }

    /**
     * Asks the server for the expected income of the given amount on this project. Clearing
     * couponsLoaded first keeps the coupon row inert until it is set back to true.
     */
    final void requestExpectIncome(String amount) {
        couponsLoaded = false;

        // The map is shared by every request in this class, so it is cleared before refilling;
        // otherwise keys such as caid or mode from an earlier request would stay in it.
        requestParams.clear();
        requestParams.put("token", getToken());
        requestParams.put("projectId", order.getProjectid());
        requestParams.put("amount", ArithUtils.coverMoney(amount));

        sendGetRequest(requestParams, AppConfig.INVEST_ACT_QUERY_URL, handler,
                REQUEST_CODE_CALC_SUCCESS, REQUEST_CODE_CALC_FAIL, false, true,
                false);
    }

    @Override
    protected void initData() {
        // Focuses the amount field and keeps the soft keyboard visible.
        amountEdit.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        bindOrderData();
        requestCoupons();
        investers = new ArrayList<Invester>();
        investerAdapter = new InvesterListAdapter(this, investers);
    }

    /**
     * Reads the ORDER extra, which must be present because its fields are read at once. It then
     * sets the limits, hint, title and contract link, and ends by requesting the user's assets.
     */
    private void bindOrderData() {
        order = (Order) getIntent().getSerializableExtra("ORDER");
        minInvest = order.getMinInvest();
        maxInvest = order.getMaxInvest();
        if (minInvest == 0.0d) {
            amountEdit.setHint("请输入金额(无限额)");
        } else {
            amountEdit.setHint("请输入金额("
                    + ArithUtils.coverMoney(minInvest + "") + "元起)");
        }
        canInvestAmount = order.getCaninverst();
        // requestParams is first assigned here, so bindOrderData must run before requestCoupons in
        // initData, since requestCoupons clears it.
        requestParams = getParamsMap();

        backButton.setVisibility(View.VISIBLE);
        backButton.setImageDrawable(getResources().getDrawable(
                R.drawable.leftback));

        if (StringUtils.isEmpty(order.getContractDemoMethod())) {
            contractText.setVisibility(View.GONE);
        } else {
            contractText.setVisibility(View.VISIBLE);
        }
        contractText.setText("协议");
        contractText.setTextColor(getResources().getColor(R.color.gray_1));

        titleText.setText("投资金额");
        canInvestText.setText("剩余可投资额度："
                + ArithUtils.coverMoney(canInvestAmount + "") + "元");

        requestDetail();
    }

    private void requestDetail() {
        requestParams.clear();
        requestParams.put("token", getToken());

        sendGetRequest(requestParams, AppConfig.ASSET_QUERY_URL, handler,
                REQUEST_CODE_INFO_SUCCESS, REQUEST_CODE_INFO_FAIL, false, true,
                false);
    }

    /**
     * Sends the amount, project, mode and type to the interest calculation URL; caid is added only
     * when couponId is set.
     */
    final void requestOrder(String amount) {
        requestParams.clear();
        requestParams.put("token", getToken());
        requestParams.put("projectId", order.getProjectid());
        requestParams.put("amount", ArithUtils.coverMoney(amount));
        if (couponId != null) {
            requestParams.put("caid", couponId);
        }
        requestParams.put("mode", order.getMode());
        requestParams.put("type", order.getType());

        sendGetRequest(requestParams, AppConfig.CAL_INTEREST_URL, handler,
                REQUEST_CODE_SUBMIT_SUCCESS, REQUEST_CODE_SUBMIT_FAIL, false,
                true, false);

    }

    /**
     * Sends only the token; the reply arrives under the coupon message codes.
     */
    private void requestCoupons() {
        requestParams.clear();
        requestParams.put("token", getToken());

        sendGetRequest(requestParams, AppConfig.RECHARGE_BANK_QUERY_URL,
                handler, REQUEST_CODE_COUPON_SUCCESS, REQUEST_CODE_COUPON_FAIL,
                true, true, false);

    }
}
