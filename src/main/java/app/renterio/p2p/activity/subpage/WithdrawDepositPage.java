/*
 * Runs the withdrawal screen: it loads the user's bound bank cards, then either shows the
 * withdrawal form or a panel asking the user to bind a card. Server calls go through UserEngine,
 * and their results come back on the main thread through EventBus; onEventMainThread tells them
 * apart by request code (17 bank list, 18 bind-card URL, 19 withdrawal URL). The withdraw and bind
 * actions each fetch a URL and open it in a WebViewPage. Paired flags per action keep a second
 * click or a repeated response from sending another request or opening a second page. processLogic
 * must run first, because it registers for events before the bank-list request is sent and creates
 * the engine and pickers used by the click handlers.
 */
package app.renterio.p2p.activity.subpage;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Customer;
import app.renterio.p2p.bean.UserAsset;
import app.renterio.p2p.bean.UserBank;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;
import com.view.common.UserBankWheelViewDialog;
import com.view.common.UserBankWheelViewPopUpWindow;

import java.util.ArrayList;

public class WithdrawDepositPage extends BaseSubFragment implements View.OnClickListener {
    private String TAG = "WithdrawDepositPage";
    /**
     * Receives the same bank list as the popup, but no other code here opens it.
     */
    private UserBankWheelViewDialog shopBankViewDialog;
    private UserBankWheelViewPopUpWindow userBankWheelViewPopUpWindow;
    private EditText withdraw__money_et;
    private Button withdraw_no_bank_add_bank_bt;
    private TextView hint_tishi;
    private Button withdraw_button;
    private View no_banding_bank_ll;
    private TextView withdraw_no_bank_avaliable_money_tv;
    private View yue_rl;
    private Button withdraw_add_bank_button;
    private UserAsset userAsset;
    private View withdraw_bt_rl;
    private TextView withdraw_can_use_money_tv;
    private TextView withdraw_bank_name_tv;
    private TextView withdraw_choose_bank_tv;
    private View withdraw_choose_bank_rl;


    private UserEngine userEngine;
    /**
     * Every response is matched against these codes, so each request kind needs its own value.
     */
    private int getUserBindIngBankCard_requestCode = 17;
    private int getBindBankCardUrl_request_code = 18;
    private int UserCash_request_code = 19;
    /**
     * alreadyRequest is true while a withdrawal-URL request is waiting for its answer; alreadyLoad
     * becomes true once that answer has been handled, so a later copy of it opens no second page.
     */
    private boolean alreadyLoad = false;
    private boolean alreadyRequest = false;
    private ArrayList<UserBank> banks;
    /**
     * Card id sent with the withdrawal request; it stays empty until the default card arrives or
     * the user picks one.
     */
    private String bankid;
    /**
     * Same request/handled pair as alreadyLoad and alreadyRequest, but for the bind-card URL.
     */
    private boolean bindBankCard_alreadyLoad = false;
    private boolean bindBankCard_alreadyRequest = false;
    /**
     * Limits the automatic resend of a failed bank-list request to one per initData call.
     */
    private boolean bindingBankCard_retried = false;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.withdraw_depositk_layout, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        withdraw_no_bank_add_bank_bt = (Button) view.findViewById(R.id.withdraw_no_bank_add_bank_bt);
        withdraw_no_bank_avaliable_money_tv = (TextView) view.findViewById(R.id.withdraw_no_bank_avaliable_money_tv);
        no_banding_bank_ll = view.findViewById(R.id.no_banding_bank_ll);
        yue_rl = view.findViewById(R.id.yue_rl);
        withdraw_button = (Button) view.findViewById(R.id.withdraw_button);
        withdraw_add_bank_button = (Button) view.findViewById(R.id.withdraw_add_bank_button);
        withdraw__money_et = (EditText) view.findViewById(R.id.withdraw__money_et);
        withdraw_bank_name_tv = (TextView) view.findViewById(R.id.withdraw_bank_name_tv);
        withdraw_choose_bank_tv = (TextView) view.findViewById(R.id.withdraw_choose_bank_tv);
        withdraw_can_use_money_tv = (TextView) view.findViewById(R.id.withdraw_can_use_money_tv);
        withdraw_bt_rl = view.findViewById(R.id.withdraw_bt_rl);
        withdraw_choose_bank_rl = view.findViewById(R.id.withdraw_choose_bank_rl);
        TextView hint_tishi = (TextView) view.findViewById(R.id.hint_tishi);
        String str = "2.提现手续费：2元/笔，由第三方资金托管平台收取；因示例平台无法触及用户资金账户，不会收取用户任何费用。";
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_dark)), 2, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        hint_tishi.setText(style);

        withdraw__money_et.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Keeps at most two digits after the decimal point by deleting the first extra digit.
            // The deletion changes the text, so this method runs again and trims one more digit
            // each time. Pasting "1.23456" goes through "1.2356" and "1.236" and ends as "1.23".
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // Returns when there is no dot (-1) or the dot is the first character (0).
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_title_left_ll:
                popBackStack();
                break;
            case R.id.withdraw_choose_bank_tv:
            case R.id.withdraw_choose_bank_rl:
                // The keyboard is hidden first so it does not cover the picker, which opens at the
                // bottom of the main view.
                if (!ViewUtils.isFastDoubleClick(view)) {
                    mActivity.hideSoftInputMethod(mActivity, view);
                    ArrayList<UserBank> _banks = userBankWheelViewPopUpWindow.getData();
                    // The picker opens only once the bank list has loaded and holds at least one
                    // card.
                    if (!ListUtils.isEmpty(_banks)) {
                        userBankWheelViewPopUpWindow.show(new UserBankWheelViewPopUpWindow.ConfirmAction() {
                            @Override
                            public void doAction(UserBank bank) {
                                String code = bank.getCode();
                                withdraw_bank_name_tv.setText(StringUtils.hidecardMidString(code) + "（" + bank.getName() + "）");
                                bankid = String.valueOf(bank.getId());
                            }
                        }, mActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.withdraw_no_bank_add_bank_bt:
            case R.id.withdraw_add_bank_button:

                if (!ViewUtils.isFastDoubleClick(view)) {
                    // A new bind-URL request is sent only when none is pending; the response
                    // handler clears the flag on both success and failure.
                    if (!bindBankCard_alreadyRequest) {
                        bindBankCard_alreadyLoad = false;
                        bindBankCard_alreadyRequest = true;
                        userEngine.getBindBankCardUrl(getBindBankCardUrl_request_code, RenteRioApp.getInstance().getUser_2().getToken());
                    }
                }

                break;
            case R.id.withdraw_button:
                if (!ViewUtils.isFastDoubleClick(view)) {
                    String sMoney = withdraw__money_et.getText().toString().trim();
                    // An empty field becomes "0.00", so it ends at the "amount cannot be zero"
                    // message below, not at the empty-amount message.
                    if (StringUtils.isEmpty(sMoney)) {
                        sMoney = "0.00";
                    }
                    // The bank card is checked before the amount, so with no card the user sees
                    // only the bank message.
                    if (StringUtils.isEmpty(bankid)) {
                        showToast("请先选择提现银行");
                        return;
                    }
                    if (StringUtils.isEmpty(sMoney)) {
                        showToast("请输入提现金额");
                        return;
                    }
                    if (ArithUtils.compareTo(sMoney, "0.00") == 0) {
                        showToast("提现金额不能为零");
                        return;
                    }
                    String totalAssets = userAsset.getAvaliable();
                    if (StringUtils.isEmpty(totalAssets)) {
                        showToast("请确认账户有可用余额");
                        return;
                    }
                    // The amount must be strictly below the available balance: with 100.00
                    // available, entering 100 compares equal and gets the "cannot exceed" message.
                    // The comparison uses the full balance, not the displayed value that has the 2
                    // fee taken off.
                    if (ArithUtils.compareTo(sMoney, totalAssets) < 0) {
                        // A second tap before the response arrives sends nothing; the response
                        // handler resets the flag.
                        if (!alreadyRequest) {
                            alreadyLoad = false;
                            alreadyRequest = true;
                            userEngine.getUserCashUrl(UserCash_request_code, RenteRioApp.getInstance().getUser_2().getToken(), sMoney, bankid);
                        }
                    } else {
                        showToast("提现金额不能大于可用余额");
                        return;
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void setListener() {
        // The shared title bar shows the back area used by the first onClick case and hides the
        // right-hand text.
        mActivity.sub_title_left_ll.setVisibility(View.VISIBLE);
        mActivity.sub_title_right_tv.setVisibility(View.GONE);
        mActivity.sub_title_left_ll.setOnClickListener(this);
        withdraw_choose_bank_tv.setOnClickListener(this);
        withdraw_button.setOnClickListener(this);
        withdraw_choose_bank_rl.setOnClickListener(this);
        withdraw_no_bank_add_bank_bt.setOnClickListener(this);
        withdraw_add_bank_button.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

        // initPage registers with EventBus before initData sends its request, so the bank-list
        // response cannot arrive unheard.
        initPage();
        initData();
    }

    private void initData() {
        alreadyLoad = false;
        bindingBankCard_retried = false;
        PromptManager.showLoadDataDialog(mActivity, "数据加载中");
        // The engine is created here, so the request paths in onClick depend on this method having
        // run.
        userEngine = new UserEngine(mActivity);
        userEngine.getUserBindIngBankCard(getUserBindIngBankCard_requestCode, RenteRioApp.getInstance()
                .getUser_2().getToken());
        shopBankViewDialog = new UserBankWheelViewDialog(mActivity);
        userBankWheelViewPopUpWindow = new UserBankWheelViewPopUpWindow(mActivity, "选择提现银行卡");
    }

    private Customer customer;

    /**
     * Reads the title, asset and customer from the fragment arguments and fills in the balance
     * labels. Any exception inside the try is only logged; the EventBus registration and flag
     * resets after it still run.
     */
    private void initPage() {
        try {
            String title = getArguments().getString("title");
            mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
            mActivity.sub_title_center_tv.setText("" + title);
            mActivity.sub_title_right_bt.setVisibility(View.GONE);
            userAsset = (UserAsset) getArguments().getSerializable("userAsset");
            customer = (Customer) getArguments().getSerializable("customer");
            // With no asset in the arguments, the balance comes from the app's current user.
            if (userAsset == null) {
                userAsset = new UserAsset();
                userAsset.setAvaliable(RenteRioApp.getInstance().getUser_2().getAvaliable());
            }
            // When more than 2 is available, the 2 fee is taken off the displayed amount, so 10.50
            // shows as 8.5 in value. An amount of 2 or less is shown as it is.
            if (ArithUtils.compareTo(userAsset.getAvaliable(), "2") > 0) {
                withdraw_can_use_money_tv.setText(String.valueOf(ArithUtils.sub(userAsset.getAvaliable(), "2")));
            } else {
                withdraw_can_use_money_tv.setText(userAsset.getAvaliable());
            }

            withdraw_no_bank_avaliable_money_tv.setText(userAsset.getAvaliable());
        } catch (Exception e) {
            LogUtil.info("" + e.getMessage());
        }

        // greenrobot EventBus throws if the same object registers twice, so a second run of
        // processLogic would fail without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh page load starts with no pending or handled request for either URL.
        alreadyRequest = false;
        alreadyLoad = false;
        bindBankCard_alreadyLoad = false;
        bindBankCard_alreadyRequest = false;
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Each branch also checks that the event comes from UserEngine, so another source using
        // the same number is ignored.
        int requestCode = event.getRequestCode();
        if (requestCode == getUserBindIngBankCard_requestCode && event.getType().equals(AppConstants.UserEngine)) {
            // 获取用户绑定银行卡信息
            try {
                boolean success = event.getBundle().getBoolean("success");
                if (success) {
                    banks = (ArrayList<UserBank>) event.getBundle().getSerializable("banks");
                    if (!ListUtils.isEmpty(banks)) {
                        // Every card marked default overwrites the label and bankid, so the last
                        // default card in the list wins; with none marked default, bankid stays
                        // empty until the user picks one.
                        for (UserBank bank : banks) {
                            if (bank.getIsDefault() == 1) {
                                String code = bank.getCode();
                                withdraw_bank_name_tv.setText(StringUtils.hidecardMidString(code) + "（" + bank.getName() + "）");
                                bankid = String.valueOf(bank.getId());
                            }
                        }
                        // A non-empty list shows the withdrawal form and balance row; an empty or
                        // missing list shows only the bind-card panel.
                        withdraw_bt_rl.setVisibility(View.VISIBLE);
                        yue_rl.setVisibility(View.VISIBLE);
                        no_banding_bank_ll.setVisibility(View.GONE);
                    } else {
                        withdraw_bt_rl.setVisibility(View.GONE);
                        yue_rl.setVisibility(View.GONE);
                        no_banding_bank_ll.setVisibility(View.VISIBLE);
                    }
                    // Both pickers get the list even when it is empty, so the picker click handler
                    // sees no cards and stays closed.
                    shopBankViewDialog.setData(banks);
                    userBankWheelViewPopUpWindow.setData(banks);
                } else {
                    // On a failed response the request is sent again once per page load;
                    // the loading dialog is still closed below.
                    if (!bindingBankCard_retried) {
                        bindingBankCard_retried = true;
                        userEngine.getUserBindIngBankCard(getUserBindIngBankCard_requestCode, RenteRioApp.getInstance()
                                .getUser_2().getToken());
                    }
                }
            } catch (Exception e) {
                // The dialog is closed here and again after the catch; both paths end with it
                // closed.
                PromptManager.closeLoadDataDialog();
                LogUtil.info(String.valueOf(e.getMessage()));
            }
            PromptManager.closeLoadDataDialog();
            // The EventBus type cache is cleared after each response this page handles.
            EventBus.clearCaches();
        } else if (requestCode == UserCash_request_code && event.getType().equals(AppConstants.UserEngine)) {
            // UserCash_request_code
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // A page opens only if a request is still pending and no answer has been handled
                // yet, so duplicate or unrequested responses open nothing.
                if (!alreadyLoad) {
                    if (alreadyRequest) {
                        alreadyLoad = true;
                        alreadyRequest = false;
                        String url = event.getBundle().getString("url");
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "提现");
                        bundle.putString("url", url);
                        bundle.putString("type", "cash");
                        mActivity.changeSubFragment(new WebViewPage(), bundle, true);
                    }
                }
            } else {
                // On failure the pending flag is cleared so the next tap can send a new request;
                // no message is shown.
                alreadyLoad = true;
                alreadyRequest = false;
            }
            EventBus.clearCaches();
        } else if (requestCode == getBindBankCardUrl_request_code
                && event.getType().equals(AppConstants.UserEngine)) {
            // getBindBankCardUrl_request_code
            boolean success = event.getBundle().getBoolean("success");
            // Same guard as the withdrawal branch, written as one condition: success alone opens
            // nothing unless a bind request is pending and unhandled.
            if (success && !bindBankCard_alreadyLoad && bindBankCard_alreadyRequest) {
                bindBankCard_alreadyLoad = true;
                bindBankCard_alreadyRequest = false;
                String url = event.getBundle().getString("url");
                Bundle bundle = new Bundle();
                bundle.putString("title", "绑定银行卡");
                bundle.putString("url", url);
                bundle.putString("type", "bindBankCard");
                mActivity.changeSubFragment(new WebViewPage(), bundle, true);
            } else {
                // Any other case only clears the pending flag, so the add-card buttons can send
                // again.
                bindBankCard_alreadyRequest = false;
            }
            EventBus.clearCaches();
        }

    }
}
