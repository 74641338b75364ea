/*
 * Completion callback for BaseActivity.sendPostRequest, with the same flow as the GET callback: an
 * optional loading dialog, Basebean parsing, and four server error codes mapped to
 * BaseActivityHandler messages on the caller's handler. It also opens LockActivity instead of
 * sending a message for MSG_FETCH_TOKEN success or MSG_LOCK_FAILED failure. It differs in what an
 * unreadable reply reports: the fixed text "invalid response" rather than the body.
 */
package com.renterio.and.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renterio.and.activity.user.LockActivity;
import com.renterio.and.bean.Basebean;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;

class PostRequestCallback extends RequestCallBack<String>
{


    private final boolean showLoading;
    private final Handler handler;
    private final int successWhat;
    private final int failWhat;
    /**
     * Stays null when showLoading is false.
     */
    private Dialog loadingDialog;
    final BaseActivity activity;

    PostRequestCallback(BaseActivity activity, boolean showLoading, Handler handler, int successWhat, int failWhat)
    {
        this.activity = activity;
        this.showLoading = showLoading;
        this.handler = handler;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void onStart()
    {
        if (showLoading)
            loadingDialog = PromptManager.showLoadDataDialog(activity.currentActivity, "正在加载...");
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0)
    {

        PromptManager.closeLoadDataDialog(loadingDialog);
        LogUtil.info("请求成功" + arg0.result);
        Basebean basebean = null;
        try
        {
            basebean = JSON.parseObject(arg0.result, Basebean.class);
        } catch (RuntimeException e)
        {
            // Only the parse message is logged; basebean stays null and the check below turns the
            // reply into a failure.
            LogUtil.info("解析失败：" + e.getMessage());
        }
        if (basebean == null)
        {
            // The failure path gets "invalid response" in place of the body, so failWhat handlers
            // never see the unparsable text.
            onFailure(new HttpException(0, "invalid response"), "invalid response");
            return;
        }
        // Any code other than these four, including a missing code, is passed on as success.
        if ("SYSTEM_ERROR".equals(basebean.code))
        {
            handler.sendEmptyMessage(BaseActivityHandler.MSG_SERVER_ERROR);
        } else if ("SYSTEM_UPGRADE".equals(basebean.code))
        {
            handler.sendEmptyMessage(BaseActivityHandler.MSG_SYSTEM_UPGRADE);
        } else if ("TOKEN_TIMEOUT".equals(basebean.code))
        {
            handler.sendEmptyMessage(BaseActivityHandler.MSG_TOKEN_TIMEOUT);
        } else if ("TOKEN_INVALID".equals(basebean.code))
        {
            handler.sendEmptyMessage(BaseActivityHandler.MSG_TOKEN_INVALID);
        } else
        {
            // This is refreshToken's code: the lock screen opens and no message goes to the
            // handler.
            if (BaseActivityHandler.MSG_FETCH_TOKEN == successWhat)
            {
                Intent intent = new Intent(activity, LockActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.silent_anim);
            } else
            {
                Message msg = Message.obtain();
                msg.what = successWhat;
                // The handler receives the unparsed response string.
                msg.obj = arg0.result;
                handler.sendMessage(msg);
            }
        }

    }


    @Override
    public void onFailure(HttpException arg0, String arg1)
    {

        PromptManager.closeLoadDataDialog(loadingDialog);
        // Any failure under this code, including a bad reply forwarded from onSuccess, opens
        // LockActivity.
        if (BaseActivityHandler.MSG_LOCK_FAILED == failWhat)
        {
            Intent intent = new Intent(activity, LockActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.silent_anim);
        } else
        {
            LogUtil.info("请求失败：" + arg1);
            Message msg = Message.obtain();
            msg.what = failWhat;
            // Carries the HTTP layer's error text, or "invalid response".
            msg.obj = arg1;
            handler.sendMessage(msg);
        }
    }

}
