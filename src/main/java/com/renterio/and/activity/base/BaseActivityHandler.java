/*
 * Handles BaseActivity's shared message codes on the main thread: the delayed token check, session
 * timeout or invalid token (logout and the login page), server upgrade (back to the home page) and
 * server error (a toast). The request callbacks post these codes to whichever handler the caller
 * gave them.
 */
package com.renterio.and.activity.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.renterio.p2p.R;

import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.util.LogUtil;

public class BaseActivityHandler extends Handler
{
    /**
     * 检查TOKEN失效
     */
    public static final int MSG_CHECK_TOKEN = 3001;

    /**
     * TOKEN过期
     */
    public static final int MSG_TOKEN_TIMEOUT = 3002;

    /**
     * 服务器升级
     */
    public static final int MSG_SYSTEM_UPGRADE = 3003;

    /**
     * 获取TOKEN
     */
    public static final int MSG_FETCH_TOKEN = 3004;

    /**
     * Used as a failWhat code. The request callbacks open LockActivity for it, and for
     * MSG_FETCH_TOKEN success, by themselves, so no case below handles either code.
     */
    public static final int MSG_LOCK_FAILED = 3005;

    /**
     * 服务器系统异常
     */
    public static final int MSG_SERVER_ERROR = 3006;

    /**
     * Handled the same way as MSG_TOKEN_TIMEOUT: logout, then the login page.
     */
    public static final int MSG_TOKEN_INVALID = 3007;

    /**
     * 检查Token延迟时间
     */
    public static final int DELAY_MILLIS = 300;

    public BaseActivityHandler(BaseActivity activity)
    {
        this.activity = activity;
    }

    private BaseActivity activity;

    public void handleMessage(Message msg)
    {
        LogUtil.info(BaseActivityHandler.class, getClass() + " handleMessage : " + msg.what);
        switch (msg.what)
        {
            case MSG_CHECK_TOKEN:
                // needsTokenRefresh is read when the message runs, not when it was posted, so
                // changes made during the 300 ms delay take effect.
                if (activity.needsTokenRefresh())
                {
                    activity.refreshToken();
                }
                break;
            case MSG_TOKEN_TIMEOUT:
                // The current activity is not finished, so it stays under the login page.
                activity.app.logout();
                Intent homeIntent = new Intent(activity, LoginPage.class);
                activity.startActivityWithTransition(homeIntent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
                break;
            case MSG_SYSTEM_UPGRADE:
                activity.showToast("系统正在升级...");
                // On HomeActivity itself, a new HomeActivity is started without finishing the
                // current one; any other activity finishes after starting it. The extra carries
                // the code 3003.
                if(activity instanceof HomeActivity)
                {
                    activity.startActivityWithTransition(new Intent(activity, HomeActivity.class).putExtra("SYSTEM_UPGRADE", MSG_SYSTEM_UPGRADE), R.anim.push_left_in, R.anim.push_left_out, false);
                }else
                {
                    activity.startActivityWithTransition(new Intent(activity, HomeActivity.class).putExtra("SYSTEM_UPGRADE", MSG_SYSTEM_UPGRADE), R.anim.push_left_in, R.anim.push_left_out, true);
                }

                break;
            case MSG_SERVER_ERROR:
                activity.showToast("服务器错误...");
                break;
            case MSG_TOKEN_INVALID:
                activity.app.logout();
                Intent loginIntent = new Intent(activity, LoginPage.class);
                activity.startActivityWithTransition(loginIntent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
        }
        super.handleMessage(msg);
    }
}
