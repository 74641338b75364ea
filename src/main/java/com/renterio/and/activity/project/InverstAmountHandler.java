/*
 * Applies server replies and the delayed amount check to the investment amount page, keyed by
 * msg.what: 0 user asset, 2 expected interest, 4 recharge bank, 6 the amount check that
 * AmountTextWatcher posts with the typed text, 7 coupon lists, 8 network error. Parsed beans are
 * kept on page fields (userAsset, interest, rechargeBank). Case 6 is where order and income
 * requests start. Every message then goes to BaseActivityHandler.
 */
package com.renterio.and.activity.project;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.Interest;
import com.renterio.and.bean.InverstCoupon;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.KeyboradListener;
import com.renterio.and.util.StringUtils;

import java.util.List;

class InverstAmountHandler extends BaseActivityHandler {
	
	InverstAmountHandler(InverstInputAmountPage activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.page=activity;
	}
	
	private final InverstInputAmountPage page;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			page.userAsset = JSONObject.parseObject((String) msg.obj, UserAsset.class);
			if (page.userAsset.isOk()) {
				// avaliable is turned into a string by concatenation before coverMoney formats it.
				page.availableAmountText.setText(ArithUtils.coverMoney(page.userAsset.avaliable + ""));
			} else {
				page.showToast(page.userAsset.codeDesc);
			}
			break;
		case 2:
			page.interest = JSON.parseObject((String) msg.obj, Interest.class);
			if (page.interest.isOk()) {
				page.expectIncomeText.setText("预期收益："
						+ ArithUtils.formatFloatNumber(Double.valueOf(page.interest.getInterest())) + "元");
			} else {
				page.showToast(page.interest.codeDesc);
			}
			break;
		case 4:
			page.rechargeBank = JSON.parseObject((String) msg.obj, RechargeBank.class);
			if (!page.rechargeBank.isOk()) {
				page.showToast(page.rechargeBank.codeDesc);
			}
			break;
		case 6:
			// Example: typing 1, 10, 100 posts three messages carrying those texts. Each arrives a
			// second later, but only the one whose obj equals the current inputAmount "100"
			// passes, so the requests go out once, for 100. Empty or zero amounts never reach
			// them.
			page.pendingText = page.inputAmount;
			String next = (String) msg.obj;
			if (!StringUtils.isEmpty(page.pendingText)
					&& Double.parseDouble(page.pendingText) != 0 && page.pendingText.equals(next)) {
				if (!ArithUtils.isValidAmount(page.pendingText)) {
					page.showToast("请输入有效金额");
				} else {
					// If the keyboard check is true when the message arrives, this pause sends no
					// order or income request.
					if (!KeyboradListener.isshow(page.inputLayout)) {
						page.requestOrder(page.pendingText.toString());
						page.requestExpectIncome(page.pendingText.toString());
					}
				}
			}
			break;
		case 7:
			InverstCoupon bean = JSON.parseObject((String) msg.obj, InverstCoupon.class);
			if (bean.isOk()) {
				// The raw coupon JSON is kept on the app object. The flags mark coupons as loaded
				// for the current amount, with none chosen yet.
				page.app.setCouponJson((String) msg.obj);
				page.couponsLoaded = true;
				page.couponChosen = false;
				final List<Coupon> kyList = JSON.parseArray(bean.getKyList(), Coupon.class);
				final List<Coupon> bkyList = JSON.parseArray(bean.getBkyList(), Coupon.class);
				// kyList drives the display. When it is non-empty, the badge shows a count such as
				// "3张可用" and the icon and row are enabled. When it is empty, a gray notice shows
				// and the row is disabled.
				if (kyList.size() != 0) {

					page.couponText.setText(kyList.size() + "张可用");
					page.couponText.setTextColor(page.getResources().getColor(R.color.white));
					page.couponText.setBackgroundResource(R.drawable.corner_shape_coupon);
					page.benefitText.setText("");
					page.couponIcon.setVisibility(View.VISIBLE);
					page.couponLayout.setEnabled(true);
				} else {
					page.couponText.setText("暂无可用优惠券");
					page.couponText.setTextColor(page.getResources().getColor(R.color.gray_1));
					page.couponText.setBackgroundColor(0);
					page.benefitText.setText("");
					page.couponIcon.setVisibility(View.INVISIBLE);
					page.couponLayout.setEnabled(false);
				}
			} else {
				page.showToast(bean.codeDesc);
			}
			break;
		case 8:
			page.showToast("网络异常");
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
	
}
