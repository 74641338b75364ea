/*
 * Returns the tapped coupon only when its position lies in the usable part of the adapter's
 * combined list. In that case it finishes the activity with RESULT_OK, puts the coupon in the
 * "COUPON" extra and plays a right-push transition. Taps on unusable rows do nothing.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.bean.Coupon;

class CouponClickListener implements View.OnClickListener {
	private final int position;
	private final Coupon coupon;
	final CouponAdapter adapter;

	CouponClickListener(CouponAdapter couponAdapter, int position, Coupon coupon) {
		adapter = couponAdapter;
		this.position = position;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		if(position<adapter.usableCoupons.size()){
			//投资界面可用
			Intent intent = new Intent().putExtra("COUPON", coupon);
			adapter.activity.setResult(Activity.RESULT_OK, intent);
			adapter.activity.finish();
			adapter.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
}
