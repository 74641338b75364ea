/*
 * Handles the account page's messages by their what code: each one either shows a network-error
 * toast, parses a JSON string from msg.obj into a bean, or rebuilds a grid. Parsed beans update
 * the page's balance texts, are stored on the app object, or are put into an Intent that opens the
 * recharge, cash, current-account or web page. The last parsed UserAsset is kept in a field so
 * that later recharge, cash and grid messages can reuse it. Grid messages, including the fallback
 * codes 3 and 13, end the page's pull-to-refresh, so the refresh spinner stops on either result.
 */
package com.renterio.and.activity.account;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.account.cash.CashPage;
import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.current.CurrentHost;
import com.renterio.and.adapter.AccountGridAdapter;
import com.renterio.and.adapter.OptionGridAdapter;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.CapitalCompare;
import com.renterio.and.bean.CapitalCompareItem;
import com.renterio.and.bean.CashBank;
import com.renterio.and.bean.CurrentAccount;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.bean.UnusedConponNum;
import com.renterio.and.bean.User;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.bean.WithdrawBank;
import com.renterio.and.util.ArithUtils;

import java.util.List;

/**
 * @Description: AccountPage消息处理对象
 * 
 * @File: AccountHandler.java
 * 
 * @Package com.renterio.and.activity.account
 */
class AccountHandler extends BaseActivityHandler {

	final AccountPage accountPage;

	AccountHandler(AccountPage accountPage, BaseActivity activity) {
		super(activity);
		this.accountPage = accountPage;
	}

	/**
	 * Last UserAsset parsed by case 2, kept even when its isOk() is false; it stays null until
	 * case 2 has arrived, and cases 3, 4, 8, 12 and 13 read it.
	 */
	private UserAsset userAsset;

	@Override
	public void handleMessage(Message msg) {
		// A new Intent is built for every message, but only cases 0, 4, 8 and 14 fill it and start
		// an activity with it.
		Intent intent = new Intent();
		switch (msg.what) {
		// These six codes all share the same network-error toast and touch nothing else on the
		// page.
		case 1:
		case 5:
		case 7:
		case 9:
		case 11:
		case 15:
			AccountPage.showToast("网络异常");
			break;
		case 0:
			BroswerUrl broswerUrl = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			intent.setClass(accountPage.getHomeActivity(), WebViewPage.class)
					.putExtra("title", "汇付天下托管账号")
					.putExtra("url", broswerUrl.getUrl())
					.putExtra("BUSINESS_TYPE", "payment_regist");
			accountPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			break;
		case 2:
			// The cached asset is replaced before the isOk() check, so a failed reply still
			// becomes the asset that later grids and intents see.
			userAsset = JSONObject.parseObject((String) msg.obj, UserAsset.class);
			if (userAsset.isOk()) {
				accountPage.homeActivity.app.setUserAsset(userAsset);
				// Appending "" turns the numeric field into the String that coverMoneyComma takes;
				// the same is done for the available and total amounts below.
				accountPage.todayIncomeText.setText(ArithUtils.coverMoneyComma(userAsset.yesDayInt + ""));
				// 可用余额
				accountPage.availableBalanceText.setText(ArithUtils.coverMoneyComma(userAsset.avaliable + ""));
				// 账户总额
				accountPage.allBalanceText.setText(ArithUtils.coverMoneyComma(userAsset.total + ""));
			}
			// The grid is rebuilt whether or not the reply was ok, using the cached asset and the
			// current third-party-account flag.
			accountPage.accountGrid.setAdapter(new AccountGridAdapter(
					accountPage.getActivity(), userAsset, accountPage.dataCallback, accountPage.homeActivity.isThirdActOpened()));
			accountPage.pullRefresh.onRefreshComplete();
			break;
		case 3:
			// Case 3 rebuilds the grid from whatever asset was cached before, which is null if no
			// case 2 has been handled yet.
			accountPage.accountGrid.setAdapter(new AccountGridAdapter(
					accountPage.getActivity(), userAsset, accountPage.dataCallback, accountPage.homeActivity.isThirdActOpened()));
			accountPage.pullRefresh.onRefreshComplete();
			break;
		case 4:
			RechargeBank rechargeBank = JSON.parseObject((String) msg.obj, RechargeBank.class);
			if (rechargeBank.isOk()) {
				intent.setClass(accountPage.homeActivity, RechargePage.class);
				// The available balance is attached as CHARGE only when an asset is cached;
				// otherwise RechargePage gets only the bank bean.
				if (userAsset != null) {
					intent.putExtra("CHARGE", userAsset.avaliable);
				}
				intent.putExtra("RECHARGEBANK", rechargeBank);
				accountPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			} 
			else {
				// On a failed reply, codeDesc from the server is shown as the toast text.
				AccountPage.showToast(rechargeBank.codeDesc);
			}
			break;
		case 6:
			User user = JSON.parseObject((String) msg.obj, User.class);
			if (user.isOk()) {
				// A user bean whose isOk() is false is dropped without any message.
				accountPage.homeActivity.app.setUser(user);
			}
			break;
		case 8:
			WithdrawBank getCash = JSON.parseObject((String) msg.obj, WithdrawBank.class);
			if (getCash.isOk()) {
				// The bank list arrives as a JSON array string inside the bean, and it is stored
				// on the app before CashPage starts.
				accountPage.homeActivity.app.setCashBanks(JSON.parseArray(getCash.getBankList(), CashBank.class));
				intent.setClass(accountPage.homeActivity, CashPage.class);
				if (userAsset != null) {
					intent.putExtra("GETCASH", userAsset.avaliable);
				}
				intent.putExtra("WITHDRAWBANK", getCash);
				accountPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			} 
			else {
				AccountPage.showToast(getCash.codeDesc);
			}
			break;
		case 10:
			CapitalCompare capitalCompare = JSON.parseObject((String) msg.obj, CapitalCompare.class);
			if (capitalCompare.isOk()) {
				// The comparison items are a JSON array string in getList() and are parsed here
				// before updateCompareView draws them.
				List<CapitalCompareItem> list = JSON.parseArray(capitalCompare.getList(), CapitalCompareItem.class);
				accountPage.updateCompareView(list);
			} 
			else {
				AccountPage.showToast(capitalCompare.codeDesc);
			}
			break;
		case 12:
			UnusedConponNum unusedConponNum = JSONObject.parseObject((String) msg.obj, UnusedConponNum.class);
			if (unusedConponNum.isOk()) {
				// The unused-coupon count from the reply goes into the option grid; case 13 builds
				// the same grid with a count of 0.
				accountPage.optionGrid.setAdapter(new OptionGridAdapter(accountPage.getActivity(), userAsset, accountPage.dataCallback,
						accountPage.homeActivity.isThirdActOpened(), unusedConponNum.getUnusedNum()));
			}
			accountPage.pullRefresh.onRefreshComplete();
			break;
		case 13:
			accountPage.optionGrid.setAdapter(new OptionGridAdapter(accountPage.getActivity(), userAsset, accountPage.dataCallback,
					accountPage.homeActivity.isThirdActOpened(), 0));
			accountPage.pullRefresh.onRefreshComplete();
			break;
		case 14:
			CurrentAccount currentAccount = JSON.parseObject((String) msg.obj, CurrentAccount.class);
			if (currentAccount.isOk()) {
				intent.setClass(accountPage.homeActivity, CurrentHost.class);
				intent.putExtra("CURRENTACCOUNT", currentAccount);
				accountPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			} 
			else {
				AccountPage.showToast(currentAccount.codeDesc);
			}
			break;
		default:
			break;
		}
		// The base handler runs after every branch, including unknown codes.
		super.handleMessage(msg);
	}
}
