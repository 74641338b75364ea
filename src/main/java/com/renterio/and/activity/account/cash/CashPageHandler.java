/*
 * Dispatches this page's network replies: each message obj is a JSON string parsed into a bean. An
 * ok reply updates CashPage fields, refreshes the view or opens a web page for a result, while a
 * failure shows the server's description or a dialog. The case numbers are literals matching
 * CashPage's private codes: 9 asset, 7 fee, 0 bind card, 2 withdraw, 4 and 5 card list.
 */
package com.renterio.and.activity.account.cash;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.CashBank;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.bean.Withdraw;
import com.renterio.and.bean.WithdrawBank;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.PromptManager;

import java.util.List;

class CashPageHandler extends BaseActivityHandler {
	final CashPage page;

	CashPageHandler(CashPage act, BaseActivity mAct) {
		super(mAct);
		this.page = act;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 用户资产
		case 9:
			// The page field is replaced even when the reply is not ok; only an ok reply is cached
			// in app and shown.
			page.userAsset = JSON.parseObject((String) msg.obj, UserAsset.class);
			if (page.userAsset.isOk()) {
				page.app.setUserAsset(page.userAsset);
				page.refreshAmounts();
			} else {
				page.showToast(page.userAsset.codeDesc);
			}
			break;
		// 手续费
		case 7:
			// As with the asset reply, withdraw is replaced before the ok check.
			page.withdraw = JSON.parseObject((String) msg.obj, Withdraw.class);
			if (page.withdraw.isOk()) {
				page.refreshAmounts();
			} else {
				page.showToast(page.withdraw.codeDesc);
			}
			break;
		// 绑卡
		case 0:
			BroswerUrl bindCard = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if (bindCard.isOk()) {
				Intent intent = new Intent(page.currentActivity, WebViewPage.class);
				intent.putExtra("title", "绑定提现银行卡");
				intent.putExtra("SHOWPASSWORD", "showPassword");
				intent.putExtra("url", bindCard.getUrl());
				intent.putExtra("isBindCard", "bindcard");
				// The bind page receives checkTag so it can tell quick binding from regular
				// binding; its result comes back under REQUEST_BIND_CARD.
				intent.putExtra("check_tag", page.checkTag);
				page.startActivityForResultWithTransition(intent, R.anim.push_left_in,
						R.anim.push_left_out, CashPage.REQUEST_BIND_CARD);

			} else {
				page.showToast(bindCard.codeDesc);
			}
			break;
		// 提现
		case 2:
			BroswerUrl broswerUrl = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if (broswerUrl.isOk()) {
				Intent inten = new Intent(page.currentActivity, WebViewPage.class);
				inten.putExtra("title", "提现");
				inten.putExtra("url", broswerUrl.getUrl());
				inten.putExtra("SHOWPASSWORD", "showPassword");
				inten.putExtra("BUSINESS_TYPE", "case");
				// Passes on the expected date from the latest fee reply.
				inten.putExtra("EXPECTTIME",
						DateUtil.getlongtoDate(page.withdraw.getToDay()));
				page.startActivityForResultWithTransition(inten, R.anim.push_left_in,
						R.anim.push_left_out, CashPage.REQUEST_WITHDRAW);
			} else {
				// 提示提现审核中
				PromptManager.showConfirmAlert3(page, "您有一笔资金正在提现审核中",
						R.drawable.cash_shenhe, "暂不能进入再次提现操作~请等待审核~", "审核将在2h内进行完毕~",
						"确定", 0);
			}
			break;
		// 银行卡列表
		case 4:
			page.withdrawBank = JSON.parseObject((String) msg.obj, WithdrawBank.class);
			if (page.withdrawBank.isOk()) {
				List<CashBank> cashBanks = JSON.parseArray(
						page.withdrawBank.getBankList(), CashBank.class);
				// 覆盖之前的
				page.app.setBankList(cashBanks);
				// initBankList parses the same list again, reselects a card or shows the bind
				// prompt.
				page.initBankList();
			}
			break;
		case 5:
			page.showToast("网络异常");
			break;
		default:
			break;
		}
		// The base handler still receives every message.
		super.handleMessage(msg);
	}
}
