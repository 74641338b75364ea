/*
 * Relays an xUtils string request to an Android Handler for BaseHttpHelper.request. onStart shows
 * a loading dialog in the owner's context only when showDialog is set. onSuccess and onFailure
 * each close the dialog, log, and post one Message. Its what is successWhat or failureWhat, and
 * its obj is the response body or the error text.
 */
package com.renterio.and.activity.base;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;

class RequestCallback extends RequestCallBack<String>
{
	final BaseHttpHelper owner;
	private final boolean showDialog;
	private final int successWhat;
	private final Handler handler;
	private final int failureWhat;

	RequestCallback(BaseHttpHelper owner, boolean showDialog, int successWhat, Handler handler, int failureWhat)
	{
		super();
		this.owner = owner;
		this.showDialog = showDialog;
		this.successWhat = successWhat;
		this.handler = handler;
		this.failureWhat = failureWhat;
	}

	@Override
	public void onStart()
	{
		if(showDialog)
			PromptManager.showLoadDataDialog(owner.context, "\u6B63\u5728\u52A0\u8F7D...");
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo)
	{
		// Closed whether or not this callback opened it, since the dialog is reached through
		// PromptManager's static calls rather than held here.
		PromptManager.closeLoadDataDialog();
		LogUtil.info((new StringBuilder("\u8BF7\u6C42\u6210\u529F")).append(responseinfo.result).toString());
		Message message = Message.obtain();
		message.what = successWhat;
		message.obj = responseinfo.result;
		handler.sendMessage(message);
	}

	@Override
	public void onFailure(HttpException httpexception, String s)
	{
		PromptManager.closeLoadDataDialog();
		LogUtil.info((new StringBuilder("\u8BF7\u6C42\u5931\u8D25\uFF1A")).append(s).toString());
		Message message = Message.obtain();
		message.what = failureWhat;
		message.obj = s;
		handler.sendMessage(message);
	}
}
