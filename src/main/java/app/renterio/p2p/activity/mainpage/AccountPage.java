/*
 * Shows the user's balances and verification state, with withdraw, charge and open-payment
 * actions. processLogic registers the fragment on the default EventBus and calls initData, which
 * requests the user asset from UserEngine under code 36, as a pull-down refresh also does.
 * onEventMainThread receives the reply, fills the views and keeps userAsset and customer for the
 * withdraw and charge pages. The open-payment button requests a URL under code 32, and that reply
 * opens a WebViewPage. The engine and the header label are static so the static initData can reach
 * them; onDestroyView clears them when they belong to its own view.
 */
package app.renterio.p2p.activity.mainpage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.activity.subpage.ChargePage;
import app.renterio.p2p.activity.subpage.WebViewPage;
import app.renterio.p2p.activity.subpage.WithdrawDepositPage;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Customer;
import app.renterio.p2p.bean.UserAsset;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshScrollView;

/**
 * 用户中心那的账户管理
 *
 */
public class AccountPage extends BaseMainFragment implements View.OnClickListener {

    /**
     * Static so the static initData() can use it; it is rebuilt in processLogic and initData, and
     * nulled by onDestroyView.
     */
    private static UserEngine userEngine;
    private Customer customer;
    /**
     * Request codes tag UserEngine replies on the shared EventBus: 32 marks the open-payment URL
     * reply and 36 the asset reply, so onEventMainThread can tell them apart.
     */
    private int openPayment_request_code = 32;
    private static int account_requestCode = 36;

    private View account_tixian_chongzhi_ll;

    private PullToRefreshScrollView account_sc;
    private static final String TAG = "AccountPage";
    private ImageView account_avatar_img;
    private View no_thir_account_rl;
    /**
     * Preferences key holding the time of the last refresh, which the pull header shows as the
     * previous update time.
     */
    private static String TAG_refresh = "AccountPage_time";
    /**
     * Static so initData() can reach it; it also serves as the sign that a page view exists, since
     * initData returns early while it is null.
     */
    private static TextView pull_to_refresh_sub_text;
    private TextView account_userName_tv, account_thirdAccountName_tv, account_avaliable_tv,
            account_total_tv, account_frozen_tv, account_collectedInterest_tv, account_collectedCapital_tv,
            account_totalInterest_tv, account_totalInvestment_tv, account_withdraw_deposit_bt, account_chong_zhi_bt;
    private Button open_third_pay_accountbutton;
    private ImageView accout_email_ver_state_img, accout_phone_ver_state_img, accout_realname_ver_state_img;
    private UserAsset userAsset;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it.
     */
    private AlertDialog alertDialog;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.account_layout, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        no_thir_account_rl = view.findViewById(R.id.no_thir_account_rl);
        account_tixian_chongzhi_ll = view.findViewById(R.id.account_tixian_chongzhi_ll);
        view.findViewById(R.id.linearLayout_1);
        view.findViewById(R.id.linearLayout_2);
        view.findViewById(R.id.relativeLayout_3);
        view.findViewById(R.id.relativeLayout_4);
        view.findViewById(R.id.relativeLayout_5);

        account_userName_tv = (TextView) view.findViewById(R.id.account_userName_tv);
        account_thirdAccountName_tv = (TextView) view.findViewById(R.id.account_thirdAccountName_tv);
        account_avaliable_tv = (TextView) view.findViewById(R.id.account_avaliable_tv);
        account_total_tv = (TextView) view.findViewById(R.id.account_total_tv);
        account_frozen_tv = (TextView) view.findViewById(R.id.account_frozen_tv);
        account_collectedInterest_tv = (TextView) view.findViewById(R.id.account_collectedInterest_tv);
        account_collectedCapital_tv = (TextView) view.findViewById(R.id.account_collectedCapital_tv);
        account_totalInterest_tv = (TextView) view.findViewById(R.id.account_totalInterest_tv);
        account_totalInvestment_tv = (TextView) view.findViewById(R.id.account_totalInvestment_tv);
        account_withdraw_deposit_bt = (TextView) view.findViewById(R.id.account_withdraw_deposit_bt);
        account_chong_zhi_bt = (TextView) view.findViewById(R.id.account_chong_zhi_bt);

        open_third_pay_accountbutton = (Button) view.findViewById(R.id.open_third_pay_accountbutton);

        accout_email_ver_state_img = (ImageView) view.findViewById(R.id.accout_email_ver_state_img);
        accout_phone_ver_state_img = (ImageView) view.findViewById(R.id.accout_phone_ver_state_img);
        accout_realname_ver_state_img = (ImageView) view.findViewById(R.id.accout_realname_ver_state_img);
        account_avatar_img = (ImageView) view.findViewById(R.id.account_avatar_img);

        account_sc = (PullToRefreshScrollView) view.findViewById(R.id.account_sc);
        // The header label lives inside the pull-to-refresh view, so it is looked up there; it
        // shows the current time until a refresh replaces it.
        pull_to_refresh_sub_text = (TextView) account_sc.findViewById(R.id.pull_to_refresh_sub_text);
        pull_to_refresh_sub_text.setText(TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onClick(View v) {
        // Final so the charge dialog's continue listener, which runs later, can fill and send this
        // same bundle.
        final Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.open_third_pay_accountbutton:             //开通第三方支付
                // Ignores a rapid second tap so only one open-payment URL request goes out; the
                // reply arrives under code 32 in onEventMainThread.
                if (!ViewUtils.isFastDoubleClick(v)) {
                    userEngine.getOpenPaymentUrl(openPayment_request_code, RenteRioApp.getInstance().getUser_2().getToken());
                }
                break;
            case R.id.account_withdraw_deposit_bt:            //用户的提现
                    bundle.clear();
                    bundle.putString("title", "提现");
                    // userAsset and customer are null until the first successful asset reply; they
                    // are passed on as they stand.
                    bundle.putSerializable("userAsset", userAsset);
                    bundle.putSerializable("customer", customer);
                    mActivity.gotoSubActivity(WithdrawDepositPage.class.getName(), bundle);
                break;
            case R.id.account_chong_zhi_bt:       //用户的充值
                // A confirm dialog comes first: cancel only dismisses it, while continue opens
                // ChargePage with the same data as withdraw and then dismisses it.
                alertDialog = PromptManager.showCustomDialog(mActivity,
                        "温馨提示", "您正在使用手机银行充值，可能会受到不同银行的限制，如需大额充值，请登录两只老虎官方网站充值。",
                        "取消", "继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    bundle.clear();
                                    bundle.putString("title", "充值");
                                    bundle.putSerializable("userAsset", userAsset);
                                    bundle.putSerializable("customer", customer);
                                    mActivity.gotoSubActivity(ChargePage.class.getName(), bundle);
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                if (alertDialog != null) {
                    alertDialog.show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        mActivity.main_title_center_tv.setText("我的账户");
        account_withdraw_deposit_bt.setOnClickListener(this);
        account_chong_zhi_bt.setOnClickListener(this);
        open_third_pay_accountbutton.setOnClickListener(this);
        account_sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                PromptManager.showLoadDataDialog(mActivity, "正在加载数据");
                // Reads the previous refresh time before overwriting it with now, so the header
                // shows when the last refresh happened; on the first pull nothing is stored yet
                // and the default, the current time, is shown.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                        TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                pull_to_refresh_sub_text.setText("最后更新: " + refresh_time);
                // The reply comes back under code 36, and onEventMainThread then closes the
                // loading dialog and ends the refresh.
                userEngine.getUserAsset(account_requestCode, RenteRioApp.getInstance().getUser_2().getToken());
            }

            // Only pull-down is enabled, because processLogic sets PULL_FROM_START, so this
            // handler is left empty.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    @Override
    protected void processLogic() {
        // The guard keeps a second processLogic run from registering the same fragment twice,
        // which greenrobot EventBus treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mActivity.main_title_right_tv.setVisibility(View.GONE);
        userEngine = new UserEngine(mActivity);

        // This dialog is closed only when the asset reply under code 36 arrives, whether it
        // reports success or failure.
        PromptManager.showLoadDataDialog(mActivity, "正在加载数据");
        account_sc.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        initData();
    }

    /**
     * Does nothing unless a page view is shown, that is after findViewById() and before
     * onDestroyView(); it touches only static fields and mActivity.
     */
    public static void initData() {
        if (pull_to_refresh_sub_text == null) {
            return;
        }
        // Same last-refresh bookkeeping as the pull handler: show the stored time, then store now.
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh,
                TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        pull_to_refresh_sub_text.setText("最后更新: " + refresh_time);


        // mActivity must be a static field, since this static method reads it; a new engine is
        // built on each call.
        userEngine = new UserEngine(mActivity);
        userEngine.getUserAsset(account_requestCode, RenteRioApp.getInstance().getUser_2().getToken());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static fields only when the label still belongs to this instance's view, so
        // destroying an older AccountPage does not wipe the label and engine that a newer instance
        // has set.
        if (pull_to_refresh_sub_text != null && account_sc != null
                && account_sc.findViewById(R.id.pull_to_refresh_sub_text) == pull_to_refresh_sub_text) {
            pull_to_refresh_sub_text = null;
            userEngine = null;
        }
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Events are matched on both request code and the type AppConstants.UserEngine; any other
        // event is ignored by both branches.
        if (requestCode == account_requestCode
                && event.getType().equals(AppConstants.UserEngine)) {
            PromptManager.closeLoadDataDialog();        //关闭提示框
            // The reply bundle carries a success flag and, on success, the serialized UserAsset
            // and Customer.
            boolean success = event.getBundle().getBoolean("success");
            if (success) {              //获取成功
                userAsset = (UserAsset) event.getBundle().getSerializable("userAsset");
                customer = (Customer) event.getBundle().getSerializable("customer");

                String thirdAccountName = customer.getThirdAccountName();       //第三方账号(开通第三方支付成功后才有),为空则没有开通第三方支付
                // An empty third-party account name means no payment account is open: the
                // open-account panel is shown, and the balances and the withdraw and charge
                // buttons are hidden.
                if (StringUtils.isEmpty(thirdAccountName)) {
                    no_thir_account_rl.setVisibility(View.VISIBLE);
                    account_tixian_chongzhi_ll.setVisibility(View.GONE);
                    account_sc.setVisibility(View.GONE);
                } else {
                    no_thir_account_rl.setVisibility(View.GONE);
                    account_tixian_chongzhi_ll.setVisibility(View.VISIBLE);
                    account_sc.setVisibility(View.VISIBLE);
                    String name = customer.getName();                                      //开户名
                    String username = customer.getUserName();
                    // Shows the account holder name, falling back to the user name when the holder
                    // name is empty.
                    if (!StringUtils.isEmpty(name)) {
                        account_userName_tv.setText(String.valueOf(name));
                    } else {
                        account_userName_tv.setText(String.valueOf(username));
                    }
                    account_thirdAccountName_tv.setText(String.valueOf(customer.getThirdAccountName()));

                    account_avaliable_tv.setText(String.valueOf(userAsset.getAvaliable()));      //可用余额
                    account_total_tv.setText(String.valueOf(userAsset.getTotal()));              //账户总额
                    account_frozen_tv.setText(String.valueOf(userAsset.getFrozen()));            //冻结金额
                    account_collectedInterest_tv.setText(String.valueOf(userAsset.getCollectedInterest()));        //已回收利息
                    account_collectedCapital_tv.setText(String.valueOf(userAsset.getCollectedCapital()));          //已回收本金
                    account_totalInterest_tv.setText(String.valueOf(userAsset.getTotalInterest()));            //总利息
                    account_totalInvestment_tv.setText(String.valueOf(userAsset.getTotalInvestment()));             //总本金

                    String emailTime = customer.getEmailTime();              //邮箱
                    String userName = customer.getUserName();               //用户名(选择实名认证后)
                    String phoneTime = customer.getPhoneTime();             //手机号
                    String avatar = customer.getAvatar();

                    // Each verification icon switches on whether its field is empty: a set email
                    // or phone time means bound, and a non-empty user name means real-name
                    // verified.
                    if (StringUtils.isEmpty(emailTime)) {
                        accout_email_ver_state_img.setImageResource(R.drawable.msg_ver_unpass_icon);  //绑定邮箱
                    } else {
                        accout_email_ver_state_img.setImageResource(R.drawable.msg_ver_pass_icon);
                    }
                    if (StringUtils.isEmpty(userName)) {
                        accout_realname_ver_state_img.setImageResource(R.drawable.shiming_unpass_icon);   //实名认证
                    } else {
                        accout_realname_ver_state_img.setImageResource(R.drawable.shiming_pass_icon);
                    }
                    if (StringUtils.isEmpty(phoneTime)) {
                        accout_phone_ver_state_img.setImageResource(R.drawable.mobile_ver_unpass_icon);    //绑定手机号
                    } else {
                        accout_phone_ver_state_img.setImageResource(R.drawable.mobile_ver_pass_icon);
                    }
                    if (!StringUtils.isEmpty(avatar)) {
                        // The avatar field is a path joined to AppConstants.HOST; with no avatar
                        // the image view keeps its current picture.
                        ImageLoader.getInstance().displayImage(AppConstants.HOST + avatar, account_avatar_img, ImageLoaderManager.getDisplayImageOptions1());
                    }
                }
            } else {            //获取失败
                LogUtil.info("获取帐号信息失败");
            }
            // Runs on success and failure alike, so the pull header always leaves the refreshing
            // state.
            account_sc.onRefreshComplete();
        } else if (requestCode == openPayment_request_code
                && event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // On success the bundle's url opens in WebViewPage with type openPayment; on
                // failure only a log line is written.
                String url = event.getBundle().getString("url");
                Bundle bundle = new Bundle();
                bundle.putString("title", "开通第三方支付");
                bundle.putSerializable("url", url);
                bundle.putString("type", "openPayment");
                bundle.putBoolean("main", true);
                mActivity.gotoSubActivity(WebViewPage.class.getName(), bundle);        //去开通第三方支付
            } else {
                LogUtil.info("开通第三方支付,获取url失败");
            }
        }
    }
}
