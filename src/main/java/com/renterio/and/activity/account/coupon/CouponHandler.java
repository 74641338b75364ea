/*
 * Takes the replies to the coupon page's requests on the UI thread and applies them to the shared
 * state of Couponpage. Codes 0 and 1 are the success and failure of the paged list request made by
 * loadCoupons. Codes 2 and 3 come from the exchange request that case 4 starts. Case 4 acts on the
 * adapter's selected coupon, either by exchanging it in the app or by opening HomeActivity. After
 * any message, the pull-to-refresh indicator is stopped before the base handler runs.
 */
package com.renterio.and.activity.account.coupon;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.DataList;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

class CouponHandler extends BaseActivityHandler {

	private AlertDialog dialog;
	final Couponpage page;

	CouponHandler(Couponpage couponpage, BaseActivity baseActivity) {
		super(baseActivity);
		page = couponpage;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:

			// The reply body arrives as a JSON string in message.obj. A response that is not ok
			// changes nothing here.
			DataList data = JSON.parseObject((String) message.obj,
					DataList.class);
			if (data.isOk()) {

				// The summary header is updated before the list is checked, so the amount is
				// refreshed even when the page comes back empty.
				page.showSummary(data);

				List<Coupon> examples = JSON
						.parseArray(data.getList(), Coupon.class);

				if (!ListUtils.isEmpty(examples)) {
					page.noContentLayout.setVisibility(View.GONE);
					page.refreshList.setVisibility(View.VISIBLE);

					/**
					 * 若加载更多则直接添加在尾部 若代表加载第一页,则重新绑定list
					 */
					if (page.pageNum == 1)
						page.couponAdapter.setCoupons((ArrayList<Coupon>) examples);
					else
						page.couponAdapter.appendCoupons((ArrayList<Coupon>) examples);

					page.couponAdapter.notifyDataSetChanged();
				} else {

					// An empty first page means this tab has no coupons at all, so the placeholder
					// replaces the list. An empty later page only means the end of the list has
					// been reached.
					if (page.pageNum == 1) {
						page.noContentLayout.setVisibility(View.VISIBLE);
						page.refreshList.setVisibility(View.GONE);
						page.noContentImage.setImageResource(R.drawable.no_content);
					} else {
						page.showToast("没有更多数据");
						page.couponAdapter.notifyDataSetChanged();
					}

				}
			}
			break;
		case 1:
			// On page 1 the placeholder is shown, and tapping it reloads through
			// Couponpage.onClick. On a later page, pageNum is rolled back: after a failed pull-up
			// to page 3 it returns to 2, so the next pull-up asks for page 3 again.
			if (page.pageNum == 1) {
				page.noContentLayout.setVisibility(View.VISIBLE);
				page.refreshList.setVisibility(View.GONE);
			} else {
				page.pageNum--;
				page.showToast("网络异常");
			}
			break;

		// This is the reply to the exchange request sent in case 4.
		case Couponpage.MSG_EXCHANGE_SUCCESS:
			Basebean basebean = JSON.parseObject((String) message.obj,
					Basebean.class);

			if (basebean.isOk()) {
				// The confirm listener resets to page 1 and reloads, so the exchanged coupon shows
				// its new state.
				PromptManager.showConfirmAlertCommon(page, R.drawable.kaixin,
						"兑换成功", "", "确定", "", false,
						new CouponConfirmListener(this));
			} else {
				page.showToast(basebean.codeDesc);

			}

			break;

		case Couponpage.MSG_NETWORK_ERROR:

			page.showToast("网络异常");
			break;
		case 4:

			// The adapter's selection drives this case, and the handler is the one given to
			// CouponAdapter2 in setupAdapter.
			Coupon examp = page.couponAdapter.getSelectedCoupon();

			// Only award types 0 and 5 are exchanged through a request. Every other type opens
			// HomeActivity on the radio_btn2 tab instead.
			if (examp.getAwardType() == 0 || examp.getAwardType() == 5) {
				// requestParams is shared with loadCoupons, so clearing it keeps list keys out of the
				// exchange request.
				page.requestParams.clear();
				page.requestParams.put("caId", examp.getCaId());
				page.requestParams.put("token", page.getToken());

				// Codes 2 and 3 send the exchange reply back into this same handler, separate from
				// the list codes 0 and 1.
				page.sendGetRequest(page.requestParams, AppConfig.EXCHANGE_URL,
						page.handler, Couponpage.MSG_EXCHANGE_SUCCESS, Couponpage.MSG_NETWORK_ERROR,
						true, false, false);
			} else {

				page.startActivityWithTransition(
						new Intent(page, HomeActivity.class)
								.putExtra("BUTTON", R.id.radio_btn2),
						R.anim.push_left_in, R.anim.push_left_out, true);

			}

			break;
		default:
			break;
		}
		// This runs for every message, including the exchange codes, so any refresh animation in
		// progress is always ended.
		page.refreshList.onRefreshComplete();
		super.handleMessage(message);
	}
}
