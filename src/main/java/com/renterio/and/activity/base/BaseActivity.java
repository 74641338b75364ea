/*
 * Base for the app's activities: onCreate runs the subclass hooks createView, setupView,
 * initListeners and initData in that order, then tints the system bars and pads the content. Each
 * activity owns a BaseActivityHandler and a reused params map. sendGetRequest and sendPostRequest
 * sign that map and pass it to HttpUtil with a GET or POST callback, and the callback reports back
 * to a handler through message codes. On each resume the activity becomes the static
 * currentActivity, which the callbacks use to host loading dialogs, and it may schedule a token
 * check that leads to refreshToken. On the home page, a back press exits only if a second press
 * comes within two seconds.
 */
package com.renterio.and.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.renterio.and.AppConfig;
import com.renterio.and.RenteRioApp;
import com.renterio.and.bean.BanklistItem;
import com.renterio.and.bean.ConstantDataUnit;
import com.renterio.and.util.HttpUtil;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.NetWorkUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.RandomUtils;
import com.renterio.and.util.Signature;
import com.renterio.and.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener
{

    /**
     * Set to this activity in onCreate; the helpers use it for toasts, preferences and network
     * checks.
     */
    public Context context;

    public SystemBarTintManager statusBarManager;

    /**
     * Created in onCreate on the main thread, so its messages, including those the request
     * callbacks post to it, are handled on the main thread.
     */
    public BaseActivityHandler handler;

    /**
     * Read at each onResume; when true, a MSG_CHECK_TOKEN is scheduled. Subclasses turn it off
     * through setAutoCheckToken.
     */
    protected boolean autoCheckToken = true;

    private LayoutInflater inflater;

    /**
     * Static and overwritten in onResume, so it refers to the most recently resumed activity of
     * any subclass. The request callbacks show loading dialogs on it, and dispatchKeyEvent tests
     * it for the home page.
     */
    public static Activity currentActivity;

    private HashMap<String, String> params;

    public RenteRioApp app;

    /**
     * Time in milliseconds of the last counted back press on the home page; zero means no press is
     * pending.
     */
    long lastBackPressTime = 0;

    public boolean isAppReady()
    {
        return app.isPwdEnabled();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // The params map is created once and reused by every request from this activity, so its
        // contents are shared state (see getParamsMap).
        params = new HashMap<String, String>();
        handler = new BaseActivityHandler(this);
        app = RenteRioApp.getInstance();
        // Registered with the application here and removed again in onDestroy.
        app.addActivity(this);
        inflater = LayoutInflater.from(context);
        // The handler and params map already exist when the hooks run, so initData can send
        // requests.
        View contentView = createView(inflater);
        setContentView(contentView);
        setupView(contentView);
        initListeners();
        initData();

        // Bar tinting runs after all hooks, so the padding set below is applied last. It replaces
        // any padding the subclass put on its root view, and left and right become zero.
        statusBarManager = new SystemBarTintManager(this);
        statusBarManager.setStatusBarTintEnabled(true);
        statusBarManager.setNavigationBarTintEnabled(true);
        SystemBarTintManager.SystemBarConfig mSystemBarConfig = statusBarManager.getConfig();
        // The top inset keeps content below the status bar and the bottom inset clears the
        // navigation bar; the false argument leaves the action bar height out of the top inset.
        contentView.setPadding(0, mSystemBarConfig.getPixelInsetTop(false), 0, mSystemBarConfig.getPixelInsetBottom());
    }

    protected abstract View createView(LayoutInflater inflater);

    protected abstract void setupView(View contentView);

    protected abstract void initData();

    protected abstract void initListeners();

    protected void setAutoCheckToken(boolean autoCheckToken)
    {
        this.autoCheckToken = autoCheckToken;
    }

    @Override
    protected void onResume()
    {
        LogUtil.info(BaseActivity.class, getClass() + " onResume ");
        // The check runs on the handler after DELAY_MILLIS (300 ms); if needsTokenRefresh is true
        // at that moment, refreshToken is called.
        if (autoCheckToken)
        {
            handler.sendEmptyMessageDelayed(BaseActivityHandler.MSG_CHECK_TOKEN, BaseActivityHandler.DELAY_MILLIS);
        }
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        // Makes this activity the host for loading dialogs and the subject of the home-page back
        // check.
        currentActivity = this;
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public void finishActivity()
    {
        this.finish();
    }

    @Override
    public abstract void onClick(View v);

    /**
     * Recreates the map if it is null; otherwise the same instance is returned on every call.
     * Callers that fill it should clear it first, as refreshToken does, or keys left from the last
     * request, such as the previous sign, are sent again.
     */
    public HashMap<String, String> getParamsMap()
    {
        if (this.params == null)
        {
            params = new HashMap<String, String>();
        }
        return this.params;
    }

    public boolean hasToken()
    {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * True only when a token exists, gestureSet is false and the session service is enabled. For
     * example, a stored token with gestureSet false and the service on leads to refreshToken.
     */
    public boolean needsTokenRefresh()
    {
        return hasToken() && !app.gestureSet && app.sessionService.isEnabled();
    }

    /**
     * Does nothing once the app is marked logged in. Otherwise it queries user info with the
     * current token and no loading dialog. The codes MSG_FETCH_TOKEN and MSG_LOCK_FAILED make the
     * callback open LockActivity on a normal reply or on failure, instead of sending a message to
     * the handler.
     */
    public void refreshToken()
    {
        if (!app.isLoggedIn())
        {
            params = getParamsMap();
            params.clear();
            params.put("token", getToken());
            sendGetRequest(params, AppConfig.USER_INFO_QUERY_URL, handler, BaseActivityHandler.MSG_FETCH_TOKEN, BaseActivityHandler.MSG_LOCK_FAILED, false, false, false);
            // The flag is set as soon as the request goes out with a network present, before any
            // reply, so later token checks skip the request. With no network, sendGetRequest only
            // shows a toast and the flag stays false.
            if (NetWorkUtil.isNetworkConnected(context))
            {
                app.setLoggedIn(true);
            }
        }
    }

    public String getToken()
    {
        return app.getCurrentUser().token;
    }

    public boolean isThirdActOpened()
    {
        return app.getCurrentUser().hasOpenThirdAct;
    }

    public boolean isPhoneBound()
    {
        return app.getCurrentUser().hasBindPhone;
    }

    /**
     * True when newerProject is empty or exactly "1"; any other value, such as "0", gives false.
     */
    public boolean isNewerProject()
    {
        return StringUtils.isEmpty(app.getCurrentUser().newerProject) || "1".equals(app.getCurrentUser().newerProject);
    }

    /**
     * Same rule as isNewerProject, applied to wytyjProject.
     */
    public boolean isWytyjProject()
    {
        return StringUtils.isEmpty(app.getCurrentUser().wytyjProject) || "1".equals(app.getCurrentUser().wytyjProject);
    }

    public BanklistItem getBankItem()
    {
        return app.getQuickBank();
    }

    /**
     * Constant data units are cached in the preferences as JSON under their own key. Null when
     * none is stored.
     */
    public ConstantDataUnit getConstantData(String key)
    {
        String json = PreferencesUtils.getString(context, key);
        return json == null ? null : JSON.parseObject(json, ConstantDataUnit.class);
    }

    /**
     * When needFinish is true, this activity finishes after starting the new one, so it leaves the
     * back stack.
     */
    public void startActivityWithTransition(Intent it, int enterAnim, int exitAnim, boolean needFinish)
    {
        startActivity(it);
        overridePendingTransition(enterAnim, exitAnim);
        if (needFinish)
        {
            finish();
        }
    }

    public void startActivityForResultWithTransition(Intent it, int enterAnim, int exitAnim, int requestCode)
    {
        startActivityForResult(it, requestCode);
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void showToast(String msg)
    {
        PromptManager.showCustomToast(context, msg);
    }

    /**
     * When offline it only shows a toast and returns without a callback, so the caller's handler
     * gets neither message. isCreate is passed on as the callback's showLoading flag.
     */
    public void sendGetRequest(HashMap<String, String> params, String url, final Handler handler, final int successWhat, final int failWhat, final boolean isCreate, final boolean ccbOnlyToken, final boolean isMiniBank)
    {
        if (!NetWorkUtil.isNetworkConnected(context))
        {
            showToast("网络不可用，请检查您的网络连接");
            return;
        }

        // These keys are written into the caller's own map, so the call changes the map passed in.
        params.put("version", "2");
        final String nonceStr = RandomUtils.getRandomNumbersAndLetters(32);
        // The signature is computed before nonceStr is put into the map, so the map it covers
        // holds version and the caller's keys, and nonceStr enters only as the separate argument.
        final String sign = Signature.getSign(params, AppConfig.API_SECRET, nonceStr);
        params.put("nonceStr", nonceStr);
        params.put("sign", sign);

        LogUtil.info(BaseActivity.class, url + "?" + params.toString());

        HttpUtil.doGet(context, url, params, new GetRequestCallback(this, isCreate, handler, successWhat, failWhat));
    }

    /**
     * Same offline rule, added keys and callback flags as sendGetRequest, but the request goes out
     * as POST through PostRequestCallback.
     */
    public void sendPostRequest(HashMap<String, String> params, String url, final Handler handler, final int successWhat, final int failWhat, final boolean isCreate, final boolean ccbOnlyToken, final boolean isMiniBank)
    {
        if (!NetWorkUtil.isNetworkConnected(context))
        {
            showToast("网络不可用，请检查您的网络连接");
            return;
        }

        params.put("version", "2");
        final String nonceStr = RandomUtils.getRandomNumbersAndLetters(32);
        params.put("nonceStr", nonceStr);
        // Unlike sendGetRequest, nonceStr is already in the map when the signature is computed.
        final String sign = Signature.getSign(params, AppConfig.API_SECRET, nonceStr);
        params.put("sign", sign);

        LogUtil.info(BaseActivity.class, url + "?" + params.toString());

        HttpUtil.doPost(context, url, params, new PostRequestCallback(this, isCreate, handler, successWhat, failWhat));
    }

    public Context getContext()
    {
        return context;
    }

    /**
     * Returns true for back only; other key-downs go on to the default handling. Back is routed
     * to handleBackKey.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            LogUtil.info(BaseActivity.class, "keyEvent " + keyCode);
            handleBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract void handleBackKey();

    @Override
    protected void onDestroy()
    {
        LogUtil.info(BaseActivity.class, " onDestory " + getClass().getName());
        super.onDestroy();
        // The load dialog is closed on both stop and destroy so that it does not outlive the
        // activity's window.
        PromptManager.closeLoadDataDialog();
        RenteRioApp.getInstance().removeActivity(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        PromptManager.closeLoadDataDialog();
    }

    public void exitApp()
    {
        // Reports the end of the process to the analytics agent before the application exits.
        MobclickAgent.onKillProcess(context);
        app.exitApp();
    }

    public void hideKeyboard(Context context, View view)
    {
        // Does nothing for a null view. The window token comes from the view, so the view must be
        // attached.
        if (view != null)
        {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void visibleInputmethod(View view)
    {
        InputMethodManager m = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        m.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean result = false;

        // Any key other than back takes the normal dispatch path.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
        {
            result = super.dispatchKeyEvent(event);
        } else
        { // 如果是回退键
            // On the home page, back is consumed for both down and up events, so onKeyDown and
            // handleBackKey are not reached there. Only the first down event, without repeats, is
            // counted.
            if (PackageUtils.isTopActivity(currentActivity, "com.renterio.and.activity.HomeActivity"))
            {// 判断是否是主页
                result = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0)
                {
                    // Example: a first press at 10000 ms, with lastBackPressTime at 0, shows the
                    // toast and stores 10000. A press at 11500 ms is 1500 ms later, which is not
                    // over 2000, so the app exits; a press at 12500 ms would show the toast again.
                    // A gap of exactly 2000 ms also exits.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000)
                    {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                                .show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else
                    { // 两次按键间隔在2s内，退出程序
                        exitApp();
                    }
                }
            } else
            {// 如果不在主页面，重置上一次点击回退键的时间
                // A back press on any other page resets the timer, so after returning home two
                // presses are needed again.
                lastBackPressTime = 0;
                result = super.dispatchKeyEvent(event);
            }
        }
        return result;
    }
}
