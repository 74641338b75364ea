/*
 * Opens the screen matching one tapped cell of an account option grid, using the owning
 * OptionGridAdapter for its activity, enabled flag, shared extras map and host. The cell index
 * fixed at construction selects the branch: most cells fill an Intent with a page class, and the
 * web cells also pass a title, URL and back mode. Those branches break out of the switch, and the
 * Intent is then started with a left-push transition. Cell 6 never starts an activity: it either
 * shows a confirmation dialog or sends a token-bearing GET request, then returns. Taps that
 * ViewUtils treats as fast double clicks do nothing.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.account.capitalflow.CapitalFlowPage;
import com.renterio.and.activity.account.invested.InverstedRecordPage;
import com.renterio.and.activity.account.investtransfer.InvestTransferPage;
import com.renterio.and.activity.account.repayplan.RepayPlanCalendarPage;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.ViewUtils;

class AccountMenuClickListener implements View.OnClickListener {

    /**
     * Grid index of the cell this listener was built for; one listener per cell, so the switch
     * below runs on a constant.
     */
    private final int position;
    final OptionGridAdapter menu;

    AccountMenuClickListener(OptionGridAdapter optionMenu, int position) {
        this.menu = optionMenu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!ViewUtils.isFastDoubleClick(v)) {
            Intent intent = new Intent();
            switch (position) {
                case 0: {
                    intent.setClass(menu.activity, CapitalFlowPage.class);
                    break;
                }
                case 1: {// 回款计划
                    intent.setClass(menu.activity, RepayPlanCalendarPage.class);
                    break;
                }
                case 2: {// 邀请好友
                    intent.setClass(menu.activity, WebViewPage.class);
                    intent.putExtra("title", "邀请好友");
                    // The token is appended straight after the base URL with no separator, so the
                    // base URL must already end where the token value belongs.
                    intent.putExtra("url", AppConfig.INVITE_FRIENDS_URL
                            + menu.activity.getToken());
                    intent.putExtra("BACK_MODE", "back_direct");

                    break;
                }
                case 3: {// 优惠券
                    intent.setClass(menu.activity, WebViewPage.class);
                    intent.putExtra("title", "优惠券");
                    intent.putExtra("url", AppConfig.ACTIVITY_QUERY_TOKEN_URL + menu.activity.getToken());
                    intent.putExtra("BACK_MODE", "back_direct");
                    break;
                }
                case 4: // 投资记录
                    intent.setClass(menu.activity, InverstedRecordPage.class);
                    break;
                case 5:// 投资转让
                    intent.setClass(menu.activity, InvestTransferPage.class);
                    break;
                case 6:// 资金托管
                    // Returning here skips the transition below, because no Intent target was set
                    // for this cell.
                    if (!menu.enabled) {
                        PromptManager.showConfirmAlertCommon(menu.activity, R.drawable.weiqu, "",
                                "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true,
                                new RechargeCancelListener(this));
                        return;
                    }
                    // extras is a map shared through the adapter, so it is cleared first to keep
                    // parameters of an earlier request out of this one.
                    menu.extras.clear();
                    menu.extras.put("token", menu.activity.getToken());
                    menu.activity.sendGetRequest(menu.extras, AppConfig.PROJECT_X_ACCOUNT_URL,
                            menu.host, 14, 15,
                            true, true, false);
                    return;
                case 7:// 平台公告
                    intent.setClass(menu.activity, WebViewPage.class);
                    intent.putExtra("title", "平台公告");
                    intent.putExtra("url", AppConfig.PLAT_NOTICE_URL);
                    break;
                default:
                    break;
            }
            // Reached by every case that breaks, so each such case must have set the Intent's
            // target class first.
            menu.activity.startActivityWithTransition(intent, R.anim.push_left_in,
                    R.anim.push_left_out, false);
        }
    }
}
