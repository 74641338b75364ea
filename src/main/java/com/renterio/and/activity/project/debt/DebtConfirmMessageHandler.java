/*
 * Handles replies for the debt invest confirm page. What 1 and 5 show a network-timeout toast.
 * What 4 parses a BroswerUrl and opens WebViewPage for the investment, or shows the reply's error
 * text. What 7 stores the parsed UserAsset on the page. Every message, handled or not, is then
 * passed on to BaseActivityHandler.handleMessage.
 */
package com.renterio.and.activity.project.debt;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.UserAsset;

class DebtConfirmMessageHandler extends BaseActivityHandler {

    final DebtInverstConfirmPage page;

    DebtConfirmMessageHandler(DebtInverstConfirmPage page, BaseActivity basePage) {
        super(basePage);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 5:
                page.showToast("网络超时");
                break;
            case 4:
                // msg.obj holds the reply as a JSON string.
                BroswerUrl invest = JSON.parseObject((String) msg.obj, BroswerUrl.class);
                if (invest.isOk()) {
                    Intent dealIntent = new Intent(page.context, WebViewPage.class);
                    dealIntent.putExtra("url", invest.getUrl());
                    dealIntent.putExtra("title", "投资");
                    dealIntent.putExtra("SHOWPASSWORD", "showPassword");
                    dealIntent.putExtra("BUSINESS_TYPE", "investdebt");
                    // Started for result with request code 20, so the page receives the web page's
                    // outcome under that code.
                    page.startActivityForResultWithTransition(dealIntent, R.anim.push_left_in,
                            R.anim.push_left_out, 20);
                } else {
                    page.showToast(invest.codeDesc);
                }
                break;
            case 7:
                // Stored without an isOk check; ConfirmRechargeClickListener later reads avaliable
                // from it.
                page.userAsset = JSONObject.parseObject((String) msg.obj, UserAsset.class);
                break;
            default:
                break;
        }

        // Runs after the switch, so base handling applies to every what value, including unhandled
        // ones.
        super.handleMessage(msg);
    }
}
