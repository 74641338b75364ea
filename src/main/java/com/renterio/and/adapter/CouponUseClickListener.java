/*
 * Handles a tap on a coupon's use button: marks that coupon as the only selection in the holder's
 * adapter, then sends the adapter's refreshMessage to its handler.
 */
package com.renterio.and.adapter;

import android.view.View;

import com.renterio.and.bean.Coupon;

class CouponUseClickListener  implements View.OnClickListener {

	final CouponAdapter2.CouponViewHolder holder;
    private final Coupon coupon;
    
    CouponUseClickListener(CouponAdapter2.CouponViewHolder holder, Coupon coupon) {
    	this.holder = holder;
        this.coupon = coupon;
    }

	@Override
	public void onClick(View v) {
		holder.adapter.selectCoupon(coupon);
        holder.adapter.handler.sendEmptyMessage(holder.adapter.refreshMessage);
	}
}
