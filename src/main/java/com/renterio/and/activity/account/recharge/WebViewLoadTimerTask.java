/*
 * Timer task that, when it fires, closes the web view loading dialog through PromptManager.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

import java.util.TimerTask;

class WebViewLoadTimerTask extends TimerTask {
    final RechargeWebViewPage webViewPage;

    /**
     * A null page is accepted and stored as null.
     */
    WebViewLoadTimerTask(RechargeWebViewPage rechargeWebViewPage) { if (rechargeWebViewPage != null) this.webViewPage = rechargeWebViewPage; else webViewPage = null; }

    public void run() {
        PromptManager.closeWebviewLoadDataDialog();
    }
}
