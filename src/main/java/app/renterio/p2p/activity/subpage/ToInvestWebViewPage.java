/*
 * Hosts a WebView that loads the URL passed in the fragment arguments, or a fixed default when it
 * is empty, and copies each page's title into the host activity's title bar. It also turns any
 * navigation to a URL containing "success" into a confirmation dialog, chosen by the "type"
 * argument. processLogic reads the arguments, configures the WebView and its two clients, and
 * starts a timer that keeps closing the loading dialog. NewsClient opens that dialog when a page
 * starts and closes it on resource loads and page finish. The title bar's left button runs
 * htmlGoBack, which walks the WebView history before leaving the page, and onDestroy cancels the
 * timer and closes the shared loading dialog.
 */
package app.renterio.p2p.activity.subpage;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.base.BaseSubFragment;

import com.event.EventMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ToInvestWebViewPage extends BaseSubFragment {
    public static final String SEARCH_HISTORY = "WebViewPage";
    private WebView mWebView;
    /**
     * Page name reported to MobclickAgent; onResume and onPause pass the same string so the page
     * start and end calls pair up.
     */
    private final String mPageName = "ToInvestWebViewPage";
    /**
     * Copy of the "type" argument, read later by the delayed success callback in NewsClient to
     * pick a dialog; null or empty means no dialog is shown.
     */
    private String type;
    /**
     * Created in processLogic and cancelled in onDestroy; its thread keeps firing until it is
     * cancelled.
     */
    private Timer timer;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View contactsLayout = inflater.inflate(R.layout.to_invest_web_view_page, container, false);
        return contactsLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mActivity);
    }


    @Override
    protected void findViewById(View view) {
        mWebView = (WebView) view.findViewById(R.id.webview);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left button is handled here, and it acts as the browser back
        // button.
        switch (view.getId()) {
            case R.id.sub_title_left_ll:
                htmlGoBack();
                break;

        }
    }

    @Override
    protected void setListener() {
        // The title bar widgets belong to the host activity, so this page sets its own layout:
        // back button shown, right button and right text hidden.
        mActivity.sub_title_left_ll.setVisibility(View.VISIBLE);
        mActivity.sub_title_right_bt.setVisibility(View.GONE);
        mActivity.sub_title_right_tv.setVisibility(View.GONE);

        // setOnClickListener replaces whatever listener the previous page put on the shared back
        // button.
        mActivity.sub_title_left_ll.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void processLogic() {


        // Any exception in this block is logged and swallowed, including the one thrown when
        // getArguments() returns null, and the page stays as far as setup got.
        try {
            if (mWebView != null) {


                // The client is set before loadUrl, so the first page's start and finish callbacks
                // already reach NewsClient.
                mWebView.setWebViewClient(new NewsClient());
                String url = getArguments().getString("url");
                String titleText = getArguments().getString("title");
                type = getArguments().getString("type");
                // A null or empty url falls back to a fixed home address.
                if (StringUtils.isEmpty(url)) {
                    url = "http://www.examplelend.example";
                }
                mWebView.loadUrl(url);

                LogUtil.info("url" + url);
                LogUtil.info("title" + titleText);

                WebSettings mWebSettings = mWebView.getSettings();

                mWebSettings.setJavaScriptEnabled(true);
                // The app cache lives in the app's cache directory and is capped at 1024 * 1024 *
                // 8 = 8,388,608 bytes.
                String appCachePath = mActivity.getCacheDir().getAbsolutePath();
                mWebSettings.setAppCacheEnabled(true);
                mWebSettings.setAppCachePath(appCachePath);
                mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
                mWebSettings.setAllowFileAccess(true);
                mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                mWebSettings.setDisplayZoomControls(true);
                mWebSettings.setBuiltInZoomControls(true);
                mWebSettings.setUseWideViewPort(true);

                mWebSettings.setSupportZoom(true);

                // Appends a space plus a name/version token, built from the app's version name, to
                // the WebView's default user agent string.
                String ua = mWebSettings.getUserAgentString();
                ua = ua + " " + String.format("ExampleLend/%s", PackageUtils.getAppVersionName(mContext));
                mWebSettings.setUserAgentString(ua);

                // This one instance is handed both to the analytics JS interface and to
                // setWebChromeClient, so both refer to the same client.
                MyWebChromeClient myWebChromeClient = new MyWebChromeClient();

                // 友盟统计
                new MobclickAgentJSInterface(mActivity, mWebView, myWebChromeClient);

                mWebView.setWebChromeClient(myWebChromeClient);
                // Requests focus for the WebView on touch down and up; returning false leaves the
                // touch to the WebView's own handling, so scrolling and clicks still work.
                mWebView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_DOWN:
                                if (!v.hasFocus()) {
                                    v.requestFocus();
                                }
                                break;
                        }
                        return false;
                    }
                });
            }

            // After 3000 ms, and then every 1000 ms, the loading dialog is closed from the timer
            // thread. Once the timer is running, a dialog opened by a later page start stays up
            // for about a second at most. This runs even when mWebView was null, until onDestroy
            // cancels it.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    PromptManager.closeWebviewLoadDataDialog();
                }
            }, 3000, 1000);


        } catch (Exception e) {
            LogUtil.info(String.valueOf(e.getMessage()));
        }


    }

    /**
     * Required by the base class; this page reacts to no events.
     */
    @Override
    public void onEventMainThread(EventMessage event) {

    }


    /**
     * There are three outcomes. With a current URL and no history, the fragment is popped. With
     * history, the WebView goes back one page. With no URL and no history, the whole activity
     * finishes with a slide-right animation.
     */
    private void htmlGoBack() {
        try {
            String currentGoBackUrl = mWebView.getUrl();
            if (mWebView != null) {
                if (currentGoBackUrl != null && !mWebView.canGoBack()) {
                    popBackStack();
                } else {
                    if (mWebView.canGoBack()) {// 这里是判断当前浏览器的页面是否能执行返回动作
                        mWebView.goBack();
                    } else {// 如果页面不能返回了（比如说：这是现在在第一个页面中），则关闭activity
                        mActivity.finish();
                        // overridePendingTransition is called right after finish() so the
                        // animation applies to this exit.
                        mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }

            }

        } catch (Exception e) {
            LogUtil.info(String.valueOf(e.getMessage()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread. The loading dialog is then closed in case a page load
        // left it open.
        if (timer != null) {
            timer.cancel();
        }
        PromptManager.closeLoadDataDialog();
    }

    /**
     * Puts each page's document title into the shared title bar and makes it visible.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Concatenating with "" turns a null title into the text "null" instead of throwing.
            mActivity.sub_title_center_tv.setText("" + title);
            mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }


    /**
     * Drives the loading dialog and takes over every link navigation inside the WebView.
     */
    class NewsClient extends WebViewClient {

        /**
         * Holds the latest success dialog so that its confirm handler can dismiss it.
         */
        private AlertDialog alertDialog;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {// 网页开始加载
            super.onPageStarted(view, url, favicon);
            // While this fragment is hidden, no loading dialog is shown.
            if (!isHidden()) {
                PromptManager.showLoadDataDialog(mActivity, "正在加载...");
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) { // 网页结束加载
            super.onPageFinished(view, url);
            PromptManager.closeWebviewLoadDataDialog();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Any resource load closes the dialog, so it usually disappears when the first image
            // or script arrives rather than when the page finishes.
            PromptManager.closeWebviewLoadDataDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                // Builds an app-info string from the app's version name followed by "android;".
                String head = String.format("ExampleLend/appinfo:%s android;", PackageUtils.getAppVersionName(mContext));
                // Each navigation is reissued as a POST, with that string's bytes (platform
                // default charset) as the body. Returning true below stops the WebView's own load
                // of the same URL.
                view.postUrl(url, head.getBytes());

                if (url != null) {
                    // 操作成功后按页面类型弹出提示
                    if (url.contains("success")) {

                        // A URL containing "success" anywhere, e.g. ".../pay/success?id=1",
                        // schedules the dialog 300 ms later on the UI thread through the WebView's
                        // handler.
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // One bundle is captured by the confirm handlers; it is cleared
                                // and refilled just before the next page is opened.
                                final Bundle bundle = new Bundle();

                                // A null or empty type, or one matching none of the five cases,
                                // shows nothing.
                                if (!StringUtils.isEmpty(type)) {
                                    switch (type) {
                                        case "recharge": {// 充值

                                            // On confirm, the dialog is dismissed and the activity
                                            // finished, and the home activity's static view is
                                            // clicked if it exists.
                                            alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "充值成功", "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    if (alertDialog != null) {
                                                        alertDialog.dismiss();
                                                    }
                                                    mActivity.finish();
                                                    if (HomeActivity.longining_rl_3 != null) {
                                                        HomeActivity.longining_rl_3.performClick();
                                                    }
                                                }
                                            });
                                            // The helper may return null, so show is called only
                                            // when a dialog came back.
                                            if (alertDialog != null) {
                                                alertDialog.show();
                                            }
                                            break;
                                        }
                                        case "invest": {// 投资

                                            // Same flow as the recharge case, but the click goes
                                            // to a different static view on the home activity.
                                            alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "投资成功", "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    if (alertDialog != null) {
                                                        alertDialog.dismiss();
                                                    }
                                                    mActivity.finish();
                                                    if (HomeActivity.longining_rl_2 != null) {
                                                        HomeActivity.longining_rl_2.performClick();
                                                    }

                                                }
                                            });
                                            if (alertDialog != null) {
                                                alertDialog.show();
                                            }

                                            break;
                                        }

                                        // On confirm, this page is popped and WithdrawDepositPage
                                        // is opened with the title "提现".
                                        case "bindBankCard": {// 绑定银行卡
                                            alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "绑定银行卡成功", "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (alertDialog != null) {
                                                        alertDialog.dismiss();
                                                    }
                                                    popBackStack();
                                                    bundle.clear();
                                                    bundle.putString("title", "提现");
                                                    mActivity.changeSubFragment(new WithdrawDepositPage(), bundle, true);
                                                }
                                            });
                                            if (alertDialog != null) {
                                                alertDialog.show();
                                            }
                                            break;
                                        }
                                        // On confirm, this page is popped first and the dialog is
                                        // dismissed after; nothing new is opened.
                                        case "openPayment": {// 开通第三方支付
                                            alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "开通三方支付成功", "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popBackStack();
                                                    if(alertDialog!=null){
                                                        alertDialog.dismiss();
                                                    }
                                                }
                                            });
                                            if (alertDialog != null) {
                                                alertDialog.show();
                                            }
                                            break;
                                        }
                                        // Like the bank card case, with a success toast before
                                        // WithdrawDepositPage is opened.
                                        case "cash":{// 提现

                                            alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "提现成功", "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (alertDialog != null) {
                                                        alertDialog.dismiss();
                                                    }
                                                    popBackStack();
                                                    showToast("提现成功");
                                                    bundle.clear();
                                                    bundle.putString("title", "提现");
                                                    mActivity.changeSubFragment(new WithdrawDepositPage(), bundle, true);
                                                }
                                            });
                                            if (alertDialog != null) {
                                                alertDialog.show();
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }, 300);
                    }


                }

            } catch (Exception e) {
                // Exceptions are only logged and true is still returned, so the WebView never
                // loads the URL itself.
                LogUtil.info(String.valueOf(e.getMessage()));
            }
            return true;
        }

    }


}
