/*
 * Dispatches network replies for the debt detail page. What 0 opens WebViewPage to open a
 * third-party custody account when the reply is ok. What 2 stores the parsed DebtProjectdetailData
 * on page.project and fills the view. What 1 and 3 show network-error toasts. Cases 2 and 3 end
 * the pull-to-refresh started by DebtDetailRefreshListener, and every message then goes to the
 * base handler.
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
import com.renterio.and.bean.DebtProjectdetailData;

class DebtDetailMessageHandler extends BaseActivityHandler {

    final ProjectDebtDetailPage page;

    DebtDetailMessageHandler(ProjectDebtDetailPage page, BaseActivity basePage) {
        super(basePage);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                BroswerUrl broswerUrl = JSONObject.parseObject((String) msg.obj,
                        BroswerUrl.class);
                // A reply that is not ok is dropped without a toast, unlike case 2.
                if (broswerUrl.isOk()) {

                    Intent dealIntent = new Intent(page, WebViewPage.class);
                    dealIntent.putExtra("title", "开通三方托管账户");
                    dealIntent.putExtra("url", broswerUrl.getUrl());
                    dealIntent.putExtra("BUSINESS_TYPE", "payment_regist");
                    page.startActivityWithTransition(dealIntent, R.anim.push_left_in,
                            R.anim.push_left_out, false);

                }
                break;
            case 1:
                page.showToast("网络异常");
                break;
            case 2:
                DebtProjectdetailData detail = JSON.parseObject((String) msg.obj,
                        DebtProjectdetailData.class);
                if (detail.isOk()) {
                    // page.project is replaced only on success, so a failed refresh keeps the
                    // previous detail data and fillDetail is not called.
                    page.project = detail;
                    page.fillDetail();
                } else {
                    page.showToast(detail.codeDesc);
                }
                // scrollView.onRefreshComplete() runs whether or not the reply is ok, and also runs on the failure
                // in case 3.
                page.scrollView.onRefreshComplete();
                break;
            case 3:
                // The refresh indicator is ended on failure too, as in case 2.
                page.scrollView.onRefreshComplete();
                page.showToast("网络异常");
                break;
            default:
                break;
        }

        // Base handling runs for every message after the switch.
        super.handleMessage(msg);
    }
}
