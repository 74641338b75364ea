/*
 * Drives an Android screen where a user enters an amount to invest in one project, checks it
 * against the project's limits and the account balance, and starts the payment flow. initPage
 * reads the ProjectDetail argument and fills the header, and it must run before initData, which
 * uses that detail, starts the balance request and attaches the amount watcher. Every edit to the
 * amount clamps it to the allowed maximum, clears any chosen coupon and recomputes expected
 * earnings. Clicks call UserEngine, and each reply arrives in onEventMainThread, where its request
 * code selects the handler. The handlers and click paths share userAsset, caId and the
 * alreadyRequest/alreadyLoad pair.
 */
package app.renterio.p2p.activity.subpage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.JXTicket;
import app.renterio.p2p.bean.ProjectDetail;
import app.renterio.p2p.bean.User;
import app.renterio.p2p.bean.UserAsset;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;
import com.view.common.JXTicketWheelViewPopUpWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我要投资
 */
public class ToInvestPage extends BaseSubFragment implements View.OnClickListener {

    /**
     * Inflates the fixed investment layout with no parent, so its root layout params are not taken
     * from the container.
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater,
                                  ViewGroup container) {
        View view = inflater.inflate(R.layout.to_invest_layout, null);
        return view;
    }

    private TextView project_detail_name_nid_tv;
    private ImageView to_invest_project_detail_type_img;
    private TextView project_yield_tv;
    private TextView project_yield_percent_tv;
    private TextView to_invest_project_detail_amount_tv;
    private TextView to_invest_repay_deadline_tv;
    private TextView to_invest_project_canamount_tv;
    private TextView to_invest_project_maxInvers_tv;
    private TextView to_invest_project_minInvest_tv;
    private TextView to_invest_account_balance_tv;
    private TextView to_invest_account_plan_earnings_tv;
    private ProjectDetail projectDetails;
    private EditText to_invest_project_invest_money_et;
    private Button to_invest_button;
    private Button to_invest_all_bt;
    private UserEngine userEngine;
    private String TAG = "ToInvestPage";
    /**
     * Each request code tags one kind of UserEngine reply so onEventMainThread can tell them
     * apart: 20 for the balance, 28 for the payment URL and 41 for the coupon list.
     */
    private int account_requestCode = 20;
    private int invest_request_code = 28;
    /**
     * Stays null until the balance reply succeeds; the amount watcher and the invest-all button do
     * nothing while it is null.
     */
    private UserAsset userAsset;
    private ImageView project_guaranteeType_icon;
    /**
     * alreadyRequest is true while a payment-URL request is in flight and blocks a second one;
     * alreadyLoad makes sure a successful reply opens the payment page only once per request.
     */
    private boolean alreadyLoad = false;
    private boolean alreadyRequest = false;
    private TextView project_awardYield_tv;
    private TextView project_awardYield_percent_tv;
    private TextView project_avardCash_tv;
    private TextView project_avardCash_unit_tv;
    private int getActs_requestCode = 41;
    private JXTicketWheelViewPopUpWindow jxTicketWheelViewPopUpWindow;
    private LinearLayout linearLayout2;
    private TextView card_name_tv;
    /**
     * Id of the coupon the user picked in the popup, sent with the invest request; null means no
     * coupon, and it is reset on every amount edit.
     */
    private String caId;
    private View jx_ticket_rl;

    @Override
    protected void findViewById(View view) {
        linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
        project_detail_name_nid_tv = (TextView) view.findViewById(R.id.project_detail_name_nid_tv);
        to_invest_project_detail_type_img = (ImageView) view.findViewById(R.id.project_detail_type_img);
        project_guaranteeType_icon = (ImageView) view.findViewById(R.id.project_guaranteeType_icon);
        project_yield_tv = (TextView) view.findViewById(R.id.project_yield_tv);
        project_yield_percent_tv = (TextView) view.findViewById(R.id.project_yield_percent_tv);
        project_awardYield_tv = (TextView) view.findViewById(R.id.project_awardYield_tv);
        project_awardYield_percent_tv = (TextView) view.findViewById(R.id.project_awardYield_percent_tv);
        project_avardCash_tv = (TextView) view.findViewById(R.id.project_avardCash_tv);
        project_avardCash_unit_tv = (TextView) view.findViewById(R.id.project_avardCash_unit_tv);
        to_invest_project_detail_amount_tv = (TextView) view.findViewById(R.id.to_invest_project_detail_amount_tv);
        to_invest_repay_deadline_tv = (TextView) view.findViewById(R.id.to_invest_repay_deadline_tv);
        to_invest_project_canamount_tv = (TextView) view.findViewById(R.id.to_invest_project_canamount_tv);
        to_invest_project_maxInvers_tv = (TextView) view.findViewById(R.id.to_invest_project_maxInvers_tv);
        to_invest_project_minInvest_tv = (TextView) view.findViewById(R.id.to_invest_project_minInvest_tv);
        to_invest_account_balance_tv = (TextView) view.findViewById(R.id.to_invest_account_balance_tv);
        to_invest_account_plan_earnings_tv = (TextView) view.findViewById(R.id.to_invest_account_plan_earnings_tv);
        to_invest_project_invest_money_et = (EditText) view.findViewById(R.id.to_invest_project_invest_money_et);
        to_invest_button = (Button) view.findViewById(R.id.to_invest_button);
        to_invest_all_bt = (Button) view.findViewById(R.id.to_invest_all_bt);
        card_name_tv = (TextView) view.findViewById(R.id.card_name_tv);
        jx_ticket_rl = view.findViewById(R.id.jx_ticket_rl);
    }

    /**
     * Handles every click this page registers: back, the agreement link, invest-all, submit and
     * the two coupon views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_title_left_ll:
                // The left title area is shared with the host activity, so back pops this
                // sub-fragment off the activity's back stack.
                popBackStack();
                break;
            case R.id.sub_title_right_tv:
                if (!ViewUtils.isFastDoubleClick(view)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "协议");
                    // Opens the agreement in a WebViewPage sub-fragment, with its address built
                    // from the app host constant.
                    bundle.putSerializable("url", AppConstants.HOST + "/app/contractDemo");
                    mActivity.changeSubFragment(new WebViewPage(), bundle, true);
                }
                break;
            case R.id.to_invest_all_bt:
                if (!ViewUtils.isFastDoubleClick(view)) {
                    try {
                        if (userAsset == null) {
                        } else {
                            // Invest-all fills the field with the largest amount allowed. For
                            // example, with 5000 available, 2000 left in the project and a
                            // per-user cap of 3000, calculateMaxInterest returns 2000.
                            double avaliable = Double.parseDouble(String.valueOf(userAsset.getAvaliable()));
                            String userMaxInterest = calculateMaxInterest(projectDetails, avaliable);
                            if (!(StringUtils.isEmpty(userMaxInterest))) {
                                //按照月计算方式不一样
                                if (projectDetails.getRepaymentType() == 3) {
                                    // Repayment type 3 uses the monthly schedule from
                                    // calculateInterest, and the fixed award cash is then added to
                                    // that interest.
                                    BigDecimal earning = calculateInterest(projectDetails, userMaxInterest);
                                    BigDecimal a = earning;
                                    String bigIntrest = a.toString();
                                    String award = String.valueOf(projectDetails.getAwardCash());
                                    to_invest_account_plan_earnings_tv.setText(ArithUtils.add(bigIntrest, award, 2).toString());
                                    to_invest_project_invest_money_et.setText(userMaxInterest);
                                    return;
                                }
                                // Other types use simple daily interest: award cash plus amount
                                // times (yield% + awardYield%) / 365 times period days. For
                                // example, 1000 at 12% for 30 days gives 1000 × 0.12 / 365 × 30 ≈
                                // 9.86.
                                double yield = projectDetails.getYield();
                                double awardYield = projectDetails.getAwardYield();
                                int period = Integer.parseInt(String.valueOf(projectDetails.getPeriod()));
                                double awardCash = projectDetails.getAwardCash();
                                String earning = String.valueOf(
                                     ArithUtils.add(
                                        String.valueOf(awardCash),
                                        ArithUtils.mul(
                                                String.valueOf(userMaxInterest),
                                                String.valueOf(
                                                        (yield / 100 + awardYield / 100) / 365 * period)),
                                                2)
                                );
                                // Setting the amount text afterwards also fires the text watcher,
                                // which recomputes the same earnings and clears any chosen coupon.
                                to_invest_account_plan_earnings_tv.setText(earning);
                                to_invest_project_invest_money_et.setText(userMaxInterest);
                            } else {
                                // An empty maximum means the user cannot invest, so the field is
                                // reset to zero.
                                to_invest_project_invest_money_et.setText("0.00");
                                showToast("不符合投资条件");
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors or a null project value end up here; the exception is only
                        // logged and the screen stays as it was.
                        LogUtil.info(String.valueOf(e.getMessage()));
                    }
                }
                break;
            case R.id.to_invest_button:
                if (!ViewUtils.isFastDoubleClick(view)) {
                    // Resets the shared click timestamp right after the double-click check passes.
                    ViewUtils.lastClickTime = 0;
                    String invest_money = to_invest_project_invest_money_et.getText().toString().trim();
                    try {
                        // An empty field counts as zero, so the zero check below shows the prompt
                        // to enter an amount.
                        if (StringUtils.isEmpty(invest_money)) invest_money = "0.00";
                        if (ArithUtils.compareTo(invest_money, "0") == 0) {
                            showToast("请输入投资金额");
                            return;
                        }
                        // If the balance has not arrived, userAsset is null here, and the
                        // exception is caught below, so no request is sent.
                        double avaliable = Double.parseDouble(String.valueOf(userAsset.getAvaliable()));
                        //标的最大可投金额
                        String maxInvest = projectDetails.getMaxInvest();
                        //标的最小可投
                        String miniInvest = projectDetails.getMiniInvest();
                        //标的总额
                        String amount = projectDetails.getAmount();
                        //已投资金额
                        String completedAmount = projectDetails.getCompletedAmount();
                        String canInverst = ArithUtils.sub(amount, completedAmount);
                        // calculateMinInterest shows its own dialog for the first rule broken, so
                        // a false result simply ends the click.
                        boolean isValid = calculateMinInterest(projectDetails, String.valueOf(avaliable), invest_money);
                        if (isValid) {
                            double money = Double.parseDouble(invest_money);
                            // When more than 10 is left in the project, the minimum is 10. When 10
                            // or less is left, the amount may not exceed what remains.
                            if (ArithUtils.compareTo(canInverst, "10") > 0) {
                                if (money < 10) {
                                    AlertDialog alertDialog = PromptManager.showSimpleDialog(mActivity, "温馨提示", "最小投资额为10元", "修改");
                                    alertDialog.show();
                                    return;
                                }
                            } else {
                                //如果项目剩余小于10,最小投资额为标的剩余金额
                                if (ArithUtils.compareTo(invest_money, canInverst) > 0) {
                                    AlertDialog alertDialog = PromptManager.showSimpleDialog(mActivity, "温馨提示", "最小投资额为" + invest_money + "元", "修改");
                                    alertDialog.show();
                                    return;
                                }
                            }

                            // The loading dialog opens before the in-flight check, so a repeated
                            // tap during a pending request shows it again without sending
                            // anything. The pending reply closes it.
                            PromptManager.showLoadDataDialog(mActivity, "正在请求");
                            if (!alreadyRequest) {
                                // Clearing alreadyLoad and setting alreadyRequest before the call
                                // lets exactly one reply for this request open the payment page.
                                alreadyLoad = false;
                                alreadyRequest = true;
                                userEngine.getInvestUrl(invest_request_code, RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(projectDetails.getId()), invest_money, caId);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.info(String.valueOf(e.getMessage()));
                    }
                }
                break;
            case R.id.card_name_tv:
                // Both coupon views fetch the coupons that apply to the current amount, so a
                // positive amount must be entered first.
                String _invest_money = to_invest_project_invest_money_et.getText().toString().trim();
                if (ArithUtils.compareTo(_invest_money, "0") > 0) {
                    userEngine.getActs(getActs_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(projectDetails.getId()), _invest_money);
                } else {
                    showToast("请输入投资金额");
                }
                break;
            case R.id.jx_ticket_rl:
                String __invest_money = to_invest_project_invest_money_et.getText().toString().trim();
                if (ArithUtils.compareTo(__invest_money, "0") > 0) {
                    userEngine.getActs(getActs_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(projectDetails.getId()), __invest_money);
                } else {
                    showToast("请输入投资金额");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // The title bar views belong to the host activity and are shared, so this page puts its
        // own listener on them each time it is set up.
        mActivity.sub_title_left_ll.setOnClickListener(this);
        to_invest_button.setOnClickListener(this);
        to_invest_all_bt.setOnClickListener(this);
        mActivity.sub_title_right_tv.setOnClickListener(this);
        card_name_tv.setOnClickListener(this);
        jx_ticket_rl.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
        initData();
    }

    /**
     * Sets up the engine, the title width fix, the balance request, the coupon popup and the
     * amount watcher. The watcher is attached outside the try, so it is added even if the setup
     * fails.
     */
    private void initData() {
        try {
            userEngine = new UserEngine(mActivity);
            // Both flags are reset so a fresh page can always send its first invest request.
            alreadyLoad = false;
            alreadyRequest = false;
            String name = projectDetails.getName() + projectDetails.getNid();
            project_detail_name_nid_tv.setText(name);
            ViewTreeObserver vto = project_detail_name_nid_tv.getViewTreeObserver();
            // Once the views are measured, the name text is narrowed so the name and both icons
            // fit in the row. For example, a 600 px row with a 500 px name and two 40 px icons
            // needs 610, so the name width becomes 600 − 80 − 30 = 490. The listener is never
            // removed, so this check runs on every layout pass.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    int ll_width = linearLayout2.getMeasuredWidth();
                    int tv_width = project_detail_name_nid_tv.getMeasuredWidth();
                    int productType_icon_width = to_invest_project_detail_type_img.getMeasuredWidth();
                    int guaranteeType_icon_width = project_guaranteeType_icon.getMeasuredWidth();
                    if (ll_width < tv_width + productType_icon_width + guaranteeType_icon_width + 30) {
                        LinearLayout.LayoutParams layoutParams;
                        layoutParams = new LinearLayout.LayoutParams(ll_width - productType_icon_width - guaranteeType_icon_width - 30, LinearLayout.LayoutParams.WRAP_CONTENT);
                        project_detail_name_nid_tv.setLayoutParams(layoutParams);
                    }
                }
            });
            // The loading dialog stays up until the balance reply arrives and closes it in
            // onEventMainThread.
            PromptManager.showLoadDataDialog(mActivity, "正在加载数据");
            UserEngine userEngine = new UserEngine(mActivity);
            User user = RenteRioApp.getInstance().getUser_2();
            userEngine.getUserAsset(account_requestCode, user.getToken());

            // The popup is created once here and filled later with the coupon list reply. onPause
            // sets it to null.
            jxTicketWheelViewPopUpWindow = new JXTicketWheelViewPopUpWindow(mActivity, " 选择活动券");
        } catch (Exception e) {
            LogUtil.info(String.valueOf(e.getMessage()));
        }
        to_invest_project_invest_money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after each edit. It trims the amount to two decimals, drops the chosen coupon,
            // and either shows the expected earnings or replaces the text with the allowed
            // maximum.
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // Only a dot after at least one digit is handled. Each pass removes one extra
                // digit, for example 12.345 becomes 12.34. Changing the Editable fires this
                // watcher again, so longer decimal tails are trimmed one digit per pass.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }

                //金额变化后隐藏已选活动券
                try {
                    // Coupons were fetched for the previous amount, so any edit clears the choice
                    // and shows the select-coupon view again until the user fetches coupons again.
                    caId = null;
                    jx_ticket_rl.setVisibility(View.GONE);
                    card_name_tv.setVisibility(View.VISIBLE);
                    jxTicketWheelViewPopUpWindow.setData(new ArrayList<JXTicket>());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The field is read again here because the trim above may have changed it.
                String moneyString = to_invest_project_invest_money_et.getText().toString().trim();
                try {
                    if (StringUtils.isEmpty(moneyString)) moneyString = "0.00";
                    double money = Double.parseDouble(moneyString);
                    if (userAsset == null) {
                    } else {
                        double avaliable = Double.parseDouble(String.valueOf(userAsset.getAvaliable()));
                        String userMaxInterest = calculateMaxInterest(projectDetails, avaliable);
                        //按照月计算方式不一样
                        if (projectDetails.getRepaymentType() == 3) {
                            if (!(StringUtils.isEmpty(userMaxInterest))) {
                                if (ArithUtils.compareTo(userMaxInterest, String.valueOf(money)) >= 0) {
                                    if (money == 0) {
                                        to_invest_account_plan_earnings_tv.setText("0.00");
                                        return;
                                    }
                                    BigDecimal earning = calculateInterest(projectDetails, moneyString);
                                    BigDecimal a = earning;
                                    String bigIntrest = a.toString();
                                    String award = String.valueOf(projectDetails.getAwardCash());
                                    to_invest_account_plan_earnings_tv.setText(ArithUtils.add(bigIntrest, award, 2).toString());

                                } else {
                                    // Replacing the text with the maximum fires the watcher again,
                                    // and that pass computes earnings for the new, valid amount.
                                    s.replace(0, moneyString.length(), userMaxInterest);
                                    AlertDialog alertDialog = PromptManager.showSimpleDialog(mActivity, "温馨提示", "已经是最大可投资金额", "修改");
                                    alertDialog.show();
                                    BigDecimal earning = calculateInterest(projectDetails, userMaxInterest);
                                    BigDecimal a = earning;
                                    String bigIntrest = a.toString();
                                    String award = String.valueOf(projectDetails.getAwardCash());
                                    to_invest_account_plan_earnings_tv.setText(ArithUtils.add(bigIntrest, award, 2).toString());
                                }
                                return;
                            } else {
                                s.replace(0, moneyString.length(), "0.00");
                                showToast("不符合投资条件");
                            }
                        }
                        // Simple-interest path; the earnings formula is the same one the
                        // invest-all button uses.
                        if (!(StringUtils.isEmpty(userMaxInterest))) {
                            //收益率
                            double yield = projectDetails.getYield();
                            double awardYield = projectDetails.getAwardYield();
                            //投资期限
                            int period = Integer.parseInt(String.valueOf(projectDetails.getPeriod()));
                            //奖励金额
                            double awardCash = projectDetails.getAwardCash();
                            String earning;
                            // The entered amount is used as long as it does not exceed the allowed
                            // maximum; otherwise the field is replaced with the maximum and
                            // earnings are shown for it.
                            if (ArithUtils.compareTo(userMaxInterest, String.valueOf(money)) >= 0) {
                                //计算收益 当前输入的金额
                                earning = String.valueOf(
                                    ArithUtils.add(String.valueOf(awardCash),
                                    ArithUtils.mul(String.valueOf(money), String.valueOf((yield / 100 + awardYield / 100) / 365 * period)), 2));
                                to_invest_account_plan_earnings_tv.setText(earning);
                            } else {
                                //超出最大可投金额,按最大可投金额计算收益
                                s.replace(0, moneyString.length(), userMaxInterest);
                                AlertDialog alertDialog = PromptManager.showSimpleDialog(mActivity, "温馨提示", "已经是最大可投资金额", "修改");
                                alertDialog.show();
                                earning = String.valueOf(
                                    ArithUtils.add(String.valueOf(awardCash),
                                    ArithUtils.mul(String.valueOf(userMaxInterest), String.valueOf((yield / 100 + awardYield / 100) / 365 * period)), 2)
                                );
                                to_invest_account_plan_earnings_tv.setText(earning);
                            }
                        } else {
                            s.replace(0, moneyString.length(), "0.00");
                            showToast("不符合投资条件");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.info(String.valueOf(e.getMessage()));
                }
            }
        });

    }


    /**
     * Fills the read-only project summary and the shared title bar from the fragment arguments,
     * then subscribes this page to EventBus.
     */
    private void initPage() {
        try {
            String title = getArguments().getString("title");
            projectDetails = (ProjectDetail) getArguments().getSerializable("projectDetails");
            // A missing argument becomes an empty ProjectDetail, so later code reads its defaults
            // instead of calling through a null reference.
            if (projectDetails == null) projectDetails = new ProjectDetail();
            mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
            mActivity.sub_title_right_bt.setVisibility(View.GONE);
            mActivity.sub_title_center_tv.setText(title + "");
            mActivity.sub_title_right_tv.setText("协议");
            mActivity.sub_title_right_tv.setVisibility(View.VISIBLE);
            project_yield_tv.setText(projectDetails.getYield() + "%");
            // When award cash is shown, the award-yield text leaves out its own award label, so
            // the label is shown only once.
            boolean hasJiangli = false;
            if (projectDetails.getAwardCash() > 0) {
                hasJiangli = true;
                project_avardCash_tv.setText(" +" + projectDetails.getAwardCash() + "元(奖励)");
                project_avardCash_tv.setVisibility(View.VISIBLE);
            } else {
                project_avardCash_tv.setVisibility(View.GONE);
            }
            if (projectDetails.getAwardYield() > 0) {
                if (hasJiangli) {
                    project_awardYield_tv.setText(" +" + projectDetails.getAwardYield() + "%");
                } else {
                    project_awardYield_tv.setText(" +" + projectDetails.getAwardYield() + "%(奖励)");
                }
                project_awardYield_tv.setVisibility(View.VISIBLE);
            } else {
                project_awardYield_percent_tv.setVisibility(View.GONE);
                project_awardYield_tv.setVisibility(View.GONE);
            }

            to_invest_project_detail_amount_tv.setText(String.valueOf(projectDetails.getAmount() + "元"));
            to_invest_repay_deadline_tv.setText(String.valueOf(projectDetails.getPeriod() + "天"));
            String maxInvest = projectDetails.getMaxInvest();
            // A per-user cap of 0.00 is shown as no limit; calculateMaxInterest treats it the same
            // way.
            if (ArithUtils.compareTo(maxInvest, "0.00") == 0) {
                to_invest_project_maxInvers_tv.setText("无限制");
            } else {
                to_invest_project_maxInvers_tv.setText(maxInvest);
            }
            to_invest_project_minInvest_tv.setText(projectDetails.getMiniInvest() + "元");
            // The remaining investable amount is the project total minus what is already invested,
            // for example 100000 − 98000 gives 2000.
            to_invest_project_canamount_tv.setText(ArithUtils.sub(projectDetails.getAmount(), projectDetails.getCompletedAmount()) + "元");
            project_guaranteeType_icon.setVisibility(View.GONE);

            // Maps the project type code to its badge icon; codes 1 and 5, and codes 3 and 4,
            // share an icon, and any other code leaves the image as the layout has it.
            int type = projectDetails.getType();
            switch (type) {
                case 1:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_di);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_jing);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_zhuan);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_zhuan);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_di);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_zu);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_bao);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    to_invest_project_detail_type_img.setImageResource(R.drawable.icon_xiao);
                    to_invest_project_detail_type_img.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            LogUtil.info(String.valueOf(e.getMessage()));
        }
        // Registration sits outside the try, so replies are received even if filling the summary
        // failed. The isRegistered check stops a second registration when the page is set up
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 计算用户满足条件的最大投资额
     */
    public String calculateMaxInterest(ProjectDetail projectDetails, double _avaliable) {
        // The result is the smallest of the available balance, the amount left in the project and
        // the per-user cap, where a cap of 0.00 means no cap. The balance comes in as a double, so
        // an unclamped result looks like "5000.0". Any exception returns "0.00".
        String s = "0.00";
        try {
            s = String.valueOf(_avaliable);
            //标的最大可投金额
            String maxInvest = projectDetails.getMaxInvest();
            //标的最小可投
            String miniInvest = projectDetails.getMiniInvest();
            //标的总额
            String amount = projectDetails.getAmount();
            //已投资金额
            String completedAmount = projectDetails.getCompletedAmount();
            String canInverst = ArithUtils.sub(amount, completedAmount);

            if(ArithUtils.compareTo(miniInvest,s) > 0){
            }
            if (ArithUtils.compareTo(miniInvest, canInverst) > 0) {
            }
            // With no cap, this is the smaller of what is left and the balance. For example, 2000
            // left with 5000 available gives 2000.
            if (ArithUtils.compareTo(maxInvest, "0.00") == 0) {
                if (ArithUtils.compareTo(canInverst, s) > 0) {
                    return s;
                }
                return s = canInverst;
            } else {
                // When the cap exceeds the balance, the balance or what is left limits the amount.
                // Otherwise the smaller of what is left and the cap does; for example a 3000 cap,
                // 10000 available and 2000 left gives 2000.
                if (ArithUtils.compareTo(maxInvest, s) > 0) {
                    //如果可投剩余小于最大标可投额返回可投剩余
                    if (ArithUtils.compareTo(canInverst, s) > 0) {
                        return s;
                    }
                    return s = canInverst;
                }
                if (ArithUtils.compareTo(canInverst, maxInvest) < 0) {
                    return s = canInverst;
                }
                return s = maxInvest;
            }
        } catch (Exception e) {
            LogUtil.info(String.valueOf(e.getMessage()));
            return s = "0.00";
        }
    }

    //计算用户是否满足条件能投资p2p
    public boolean calculateMinInterest(ProjectDetail projectDetails, String _avaliable, String inverst) {
        // Checks the rules in a fixed order: at least the project minimum, no more than the
        // balance, no more than what is left. Only the first rule broken shows its dialog, and any
        // exception gives false with no dialog.
        boolean isValid = false;
        try {
            String avaliable = String.valueOf(_avaliable);
            //标的最小可投
            String miniInvest = projectDetails.getMiniInvest();
            //标的总额
            String amount = projectDetails.getAmount();
            //已投资金额
            String completedAmount = projectDetails.getCompletedAmount();
            String canInverst = ArithUtils.sub(amount, completedAmount);

            if (ArithUtils.compareTo(miniInvest, inverst) > 0) {
                AlertDialog alertDialog = PromptManager.showSimpleDialog(mActivity, "温馨提示", "投资金额小于最小投资额", "修改");
                alertDialog.show();
                isValid = false;
            } else if (ArithUtils.compareTo(inverst, avaliable) > 0) {
                AlertDialog alertDialog = PromptManager.showSimpleDialog(mActivity, "温馨提示", "投资金额大于账户可用余额", "修改");
                alertDialog.show();
                isValid = false;
            } else if (ArithUtils.compareTo(inverst, canInverst) > 0) {
                AlertDialog alertDialog = PromptManager.showSimpleDialog(mActivity, "温馨提示", "投资金额大于可投金额", "修改");
                alertDialog.show();
                isValid = false;
            } else {
                isValid = true;
            }
        } catch (Exception e) {
            LogUtil.info(String.valueOf(e.getMessage()));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns total interest for equal monthly installments at (yield + awardYield) / 1200 per
     * month, unrounded. With 1200 over 2 months at 12%: rate 0.01, installment 1200 × 0.01 ×
     * 1.0201 / 0.0201 ≈ 609.01, interest 12 + 6.0299 = 18.0299.
     */
    public BigDecimal calculateInterest(ProjectDetail projectDetail, String _amount) {
        long startTime = projectDetail.getStartTime();
        String period = projectDetail.getPeriod();
        BigDecimal amount = new BigDecimal(_amount);
        BigDecimal yield = BigDecimal.valueOf(projectDetail.getYield() + projectDetail.getAwardYield()).divide(BigDecimal.valueOf(1200), 10, BigDecimal.ROUND_HALF_UP);
        // The first interest date is derived from the project start time through DateUtil, and the
        // number of dates in the list sets the number of months.
        Date startInterestDate = DateUtil.getDateByLong(DateUtil.getDateAfterPeriod(startTime, 1));
        List<Date> interestDates = null;
        try {
            int _period = Integer.parseInt(period);
            interestDates = DateUtil.caculateMonthDate(startInterestDate, _period);
        } catch (Exception e) {
            LogUtil.info(String.valueOf(e.getMessage()));
        }
        // A period that is not a number, or an empty schedule, returns zero interest.
        if (ListUtils.isEmpty(interestDates)) {
            return new BigDecimal("0.00");
        }
        int step = interestDates.size();
        BigDecimal numerator = amount.multiply(yield).multiply((yield.add(BigDecimal.valueOf(1))).pow(step));
        // If yield and award yield add up to zero, this denominator is zero and the divide below
        // throws ArithmeticException. Both callers catch it.
        BigDecimal denominator = (yield.add(BigDecimal.valueOf(1))).pow(step).subtract(BigDecimal.valueOf(1));
        // The installment is rounded to cents, but each month's interest is kept at full
        // precision. Principal repaid is the installment minus that month's interest on the
        // remaining balance.
        BigDecimal eachMonthMoney = numerator.divide(denominator, 2, BigDecimal.ROUND_HALF_UP);
        //精确付息
        BigDecimal exactLastRemain = amount;
        BigDecimal exactInterest;
        BigDecimal exactInterestTotal = BigDecimal.valueOf(0);
        BigDecimal capital;
        BigDecimal dif = BigDecimal.valueOf(0);
        int len = interestDates.size();
        for (int i = 0; i < len; i++) {
            exactInterest = exactLastRemain.multiply(yield);
            exactInterestTotal = exactInterestTotal.add(exactInterest);
            capital = eachMonthMoney.subtract(exactInterest);
            exactLastRemain = exactLastRemain.subtract(capital);
        }
        return exactInterestTotal.subtract(dif);
    }

    /**
     * Receives every UserEngine reply on the main thread. The request code and the event type
     * together choose the handler, and each handler clears the EventBus caches when it is done.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        if (i == account_requestCode && event.getType().equals(AppConstants.UserEngine)) {
            PromptManager.closeLoadDataDialog();
            // On success the balance is stored and shown; the watcher and buttons use it as the
            // available amount from then on.
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                userAsset = (UserAsset) event.getBundle().getSerializable("userAsset");
                to_invest_account_balance_tv.setText(String.valueOf(userAsset.getAvaliable()));
            } else {
                LogUtil.info("获取帐号余额");
            }
            EventBus.clearCaches();
        } else if (i == invest_request_code && event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // Only the first successful reply for a request in flight opens the payment page.
                // Setting alreadyLoad stops duplicates, and clearing alreadyRequest lets the user
                // invest again later.
                if (!alreadyLoad && alreadyRequest) {
                    alreadyLoad = true;
                    alreadyRequest = false;
                    String url = event.getBundle().getString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "确认支付");
                    bundle.putString("url", url);
                    bundle.putString("type", "invest");
                    mActivity.changeSubFragment(new ToInvestWebViewPage(), bundle, true);
                }
            } else {
                LogUtil.info("确认投资,获取url失败");
                // On failure the flags are reset so that the next tap on the invest button can
                // send a new request.
                alreadyLoad = true;
                alreadyRequest = false;
            }
            PromptManager.closeLoadDataDialog();
            EventBus.clearCaches();
        } else if (i == getActs_requestCode && event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // A non-empty list is loaded into the popup. Choosing a coupon stores its caId and
                // shows its award, source and expiry date in place of the select view.
                ArrayList<JXTicket> jxTickets = (ArrayList<JXTicket>) event.getBundle().getSerializable("jxTickets");
                if (!ListUtils.isEmpty(jxTickets)) {
                    if (jxTicketWheelViewPopUpWindow != null) {
                        jxTicketWheelViewPopUpWindow.setData(jxTickets);
                        if (!jxTicketWheelViewPopUpWindow.isShowing()) {
                            jxTicketWheelViewPopUpWindow.show(new JXTicketWheelViewPopUpWindow.ConfirmAction() {
                                @Override
                                public void doAction(JXTicket jxTicket) {
                                    jx_ticket_rl.setVisibility(View.VISIBLE);
                                    card_name_tv.setVisibility(View.GONE);
                                    TextView jx_interest_text = (TextView) jx_ticket_rl.findViewById(R.id.jx_interest_text);
                                    TextView jx_interest_name_text = (TextView) jx_ticket_rl.findViewById(R.id.jx_interest_name_text);
                                    TextView jx_interest_time_text = (TextView) jx_ticket_rl.findViewById(R.id.jx_interest_time_text);
                                    if (jxTicket != null) {
                                        caId = jxTicket.getCaId();
                                        jx_interest_text.setText(jxTicket.getAwardName());
                                        jx_interest_name_text.setText("来源 : " + jxTicket.getName());
                                        jx_interest_time_text.setText("有效期至 : " + DateUtil.getDateStringForLong(jxTicket.getGainEndTime(), "yyyy年MM月dd日"));
                                    }
                                }
                            }, mActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else if (jxTicketWheelViewPopUpWindow != null && !jxTicketWheelViewPopUpWindow.isShowing()) {
                        jxTicketWheelViewPopUpWindow.show(new JXTicketWheelViewPopUpWindow.ConfirmAction() {
                            @Override
                            public void doAction(JXTicket jxTicket) {

                            }
                        }, mActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    // An empty list or a failed reply hides the coupon details and shows the
                    // select-coupon view again with an empty popup.
                    jx_ticket_rl.setVisibility(View.GONE);
                    card_name_tv.setVisibility(View.VISIBLE);
                    if (jxTicketWheelViewPopUpWindow != null) {
                        jxTicketWheelViewPopUpWindow.setData(new ArrayList<JXTicket>());
                    }
                }
            } else {
                jx_ticket_rl.setVisibility(View.GONE);
                card_name_tv.setVisibility(View.VISIBLE);
                if (jxTicketWheelViewPopUpWindow != null) {
                    jxTicketWheelViewPopUpWindow.setData(new ArrayList<JXTicket>());
                }
            }
            PromptManager.closeLoadDataDialog();
            EventBus.clearCaches();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After pause the popup reference is null; the coupon reply checks for null, while the
        // watcher's call on it throws and is caught.
        jxTicketWheelViewPopUpWindow = null;
    }
}
