/*
 * Turns server and payment replies for the recharge page into page state and screen changes. Each
 * case parses msg.obj with fastjson into a bean, checks isOk(), and on failure shows the bean's
 * codeDesc. Successful replies fill RechargePage fields (rechargeBank, bankList, chargeAmount)
 * that other listeners read later, or start the next step: a Charge launches the payment SDK,
 * whose answer returns as REQ_RESERVED; a contact config dials or opens QQ; a browser URL opens
 * WebViewPage. The Charge is kept in the charge field so PayRetryListener can resend it.
 */
package com.renterio.and.activity.account.recharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Bank;
import com.renterio.and.bean.BankNidList;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.Charge;
import com.renterio.and.bean.Contact;
import com.renterio.and.bean.LLPayResult;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.TimeUtils;
import com.yintong.pay.utils.MobileSecurePayer;

/**
 * Dispatches recharge page replies by msg.what; each reply is a JSON string in msg.obj. Every path
 * reaches super.handleMessage exactly once: a REQ_CHARGE_STATE_SUCCESS success calls it and returns, and all other
 * cases, including unknown codes, reach the call at the end.
 */
class RechargeResponseHandler extends BaseActivityHandler {
    final RechargePage page;
    /**
     * Last Charge parsed from REQ_RECHARGE_SUCCESS; PayRetryListener reads its LL message, so it
     * stays set after the payment starts.
     */
    Charge charge;

    RechargeResponseHandler(RechargePage rechargePage, BaseActivity baseActivity) {
        super(baseActivity);
        this.page = rechargePage;
    }

    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case RechargePage.REQ_RECHARGE_INFO_SUCCESS:
                // Stored on the page before the isOk check, so even a failed reply replaces the
                // rechargeBank that CardPayConfirmListener reads.
                this.page.rechargeBank = JSON.parseObject((String) msg.obj, RechargeBank.class);
                if (page.rechargeBank.isOk()) {
                    page.setupBankLogo();
                } else {
                    page.showToast(page.rechargeBank.codeDesc);
                }
                break;
            case RechargePage.REQ_RECHARGE_SUCCESS:
                this.charge = JSON.parseObject((String) msg.obj, Charge.class);
                LogUtil.info(RechargePage.class, msg.obj.toString());
                if (charge.isOk()) {

                    // The payer reports its result to the page handler as REQ_RESERVED, handled below.
                    new MobileSecurePayer().pay(charge.getLLMessage(), this.page.handler, RechargePage.REQ_RESERVED, this.page);
                } else {
                    // Failure alert with one confirm button whose listener does nothing, so the
                    // user stays on this page after closing it.
                    PromptManager.showConfirmAlertCommon(page, R.drawable.weiqu, "", charge.codeDesc, "确认", "", false, new RechargeFailureAlertListener(this));
                }
                break;
            case RechargePage.REQ_BANK_LIST_SUCCESS:
                BankNidList bankNidList = JSON.parseObject((String) msg.obj, BankNidList.class);
                if (bankNidList.isOk()) {
                    // getBankNidHFList holds a JSON array string, so it is parsed a second time
                    // into Bank objects.
                    page.bankList = JSON.parseArray(bankNidList.getBankNidHFList(), Bank.class);
                } else {
                    page.showToast(bankNidList.codeDesc);
                }
                break;
            case RechargePage.REQ_RESERVED:
                String payReply = (String) msg.obj;
                LogUtil.info(RechargePage.class, payReply);
                LLPayResult payResult = JSON.parseObject(payReply, LLPayResult.class);
                // Only the exact string SUCCESS counts as paid; any other value, including null,
                // goes to the failure alert.
                if ("SUCCESS".equals(payResult.getResult_pay())) {
                    PromptManager.showConfirmAlert2(page, R.drawable.kaixin, "充值成功", "任性投资去吧", "继续投资", "", false, new PaySuccessListener(this));
                } else {
                    // Return code 1004 gets a fixed message saying the card does not match the
                    // verified identity; every other failure shows the SDK's ret_msg.
                    String failure = "1004".equals(payResult.getRet_code()) ? "银行卡信息和您认证信息不符" : payResult.getRet_msg();
                    // Cancelable failure alert whose retry button resends the same Charge through
                    // PayRetryListener.
                    PromptManager.showConfirmAlert2(page, R.drawable.daku, "充值失败", failure, "再试一次", "算了吧", true, new PayRetryListener(this));
                }
                break;
            // Both network failures show the same toast and leave page state unchanged.
            case RechargePage.REQ_SUBMIT_CARD_FAIL:
                page.showToast("网络异常");
                break;
            case RechargePage.REQ_CONFIG_FAIL:
                this.page.showToast("网络异常");
                break;
            case RechargePage.REQ_CONFIG_SUCCESS:
                final Contact contactObject = JSONObject.parseObject((String) msg.obj, Contact.class);
                if (contactObject.isOk()) {
                    // cardNo is set by RechargeChannelListener before the config load; a value
                    // other than telephone or qq does nothing here.
                    if ("telephone".equals(this.page.cardNo)) {
                        IntentUtil.CallPhone(this.page, contactObject.getTelNum());
                    } else if ("qq".equals(this.page.cardNo)) {
                        final String qqUrl = contactObject.getQqServUrl();

                        // Only personal QQ accounts are checked against service hours; other types
                        // open the QQ link at any time.
                        if ("personal".equals(contactObject.getQqType())) {
                            String formatTime = TimeUtils.getFormatTime1();
                            String qqServTime = contactObject.getQqServTime();

                            //qq服务时间
                            String qqstime = qqServTime.split("-")[0];
                            // qqServTime must hold a start and end joined by a hyphen; without a
                            // hyphen, index 1 throws ArrayIndexOutOfBoundsException.
                            String qqetime = qqServTime.split("-")[1];

                            // The three times are compared as the integers TimeUtils.timeToMinute
                            // returns; both bounds are inclusive, so a current time equal to the
                            // start or end still opens QQ.
                            int curTime = TimeUtils.timeToMinute(formatTime);
                            int qqstartTime = TimeUtils.timeToMinute(qqstime);
                            int qqendTime = TimeUtils.timeToMinute(qqetime);
                            if (curTime < qqstartTime || curTime > qqendTime) {
                                String notifymsg = "工作时间：" + qqServTime + "\n请在工作时间联系哦";
                                PromptManager.showContactAlert(this.page, notifymsg, "我知道了", "", new ContactAlertListener(this), false);
                                // Leaves the switch without opening QQ; super.handleMessage at the
                                // end still runs.
                                break;
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(qqUrl));
                            // Checks that some app can handle the QQ URL before launching, because
                            // starting an intent with no handler would throw; otherwise a toast
                            // asks the user to install QQ.
                            if (IntentUtil.queryIntentActivities(this.page,
                                    intent)) {
                                this.page.startActivityWithTransition(intent,
                                        R.anim.push_left_in,
                                        R.anim.push_left_out, false);
                            } else {
                                this.page.showToast("您的手机还未安装QQ,请先下载QQ");
                            }

                        } else {
                            // Non-personal types skip the hours check but use the same
                            // resolve-then-launch steps.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(qqUrl));
                            if (IntentUtil.queryIntentActivities(this.page,
                                    intent)) {
                                this.page.startActivityWithTransition(intent,
                                        R.anim.push_left_in,
                                        R.anim.push_left_out, false);
                            } else {
                                this.page.showToast("您的手机还未安装QQ,请先下载QQ");
                            }
                        }
                    }
                } else {
                    this.page.showToast(contactObject.codeDesc);
                }
                break;
            case RechargePage.REQ_CHARGE_STATE_SUCCESS:
                UserAsset userAsset = JSON.parseObject((String) msg.obj, UserAsset.class);
                if (userAsset.isOk()) {
                    // The available balance is kept on the page and also written to both balance
                    // labels.
                    page.chargeAmount = userAsset.avaliable;
                    page.rechargeView.setAvailableMoney(userAsset.avaliable);
                    switch (page.scene) {
                        case RechargePage.SCENE_CURRENT_AMOUNT:
                            // Prefills the amount field with the CURRENT_AMOUNT intent extra minus
                            // the available balance just stored.
                            page.rechargeView.showCurrentAmount(page.getIntent().getStringExtra("CURRENT_AMOUNT"), page.chargeAmount);
                            super.handleMessage(msg);
                            return;
                        default:
                            super.handleMessage(msg);
                            return;
                    }
                } else {
                    page.showToast(userAsset.codeDesc);
                }

                break;
            case RechargePage.REQ_SUBMIT_CARD_SUCCESS:
                BroswerUrl broswerUrl = JSON.parseObject((String) msg.obj, BroswerUrl.class);
                if (broswerUrl.isOk()) {
                    // Opens the returned URL in WebViewPage with a business type chosen by scene;
                    // a scene matching none of the three cases adds no BUSINESS_TYPE extra.
                    final Intent intent = new Intent(this.page, WebViewPage.class);
                    intent.putExtra("url", broswerUrl.getUrl());
                    intent.putExtra("title", "充值");
                    intent.putExtra("SHOWPASSWORD", "showPassword");
                    switch (this.page.scene) {
                        case RechargePage.SCENE_DEFAULT:
                            intent.putExtra("BUSINESS_TYPE", "recharge_hf_derect");
                            break;
                        case RechargePage.SCENE_ORDER:
                            intent.putExtra("BUSINESS_TYPE", "recharge_hf_order");
                            break;
                        case RechargePage.SCENE_CURRENT_AMOUNT:
                            // The concatenation yields recharge_hf_order, the same type
                            // SCENE_ORDER uses.
                            intent.putExtra("BUSINESS_TYPE", "recharge_"
                                    + "hf_order");
                            break;
                    }
                    // Request code 12 is the code the page receives when WebViewPage returns its
                    // result.
                    this.page.startActivityForResultWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, 12);
                } else {
                    page.showToast(broswerUrl.codeDesc);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
