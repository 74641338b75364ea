/*
 * Lists coupons for the invest screen as one combined list. allCoupons holds every usable coupon
 * first and then every unusable one, so a position below usableCoupons.size() is usable and any
 * later position is not. Each row shows the type, the value with its suffix, the expiry time and a
 * description, and the first row of each group shows a section header. Unusable rows get a greyed
 * background and their use-condition text, while usable rows are styled by award type.
 * CouponClickListener returns a tapped usable coupon to the calling activity.
 */
package com.renterio.and.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Coupon;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter{
	ArrayList<Coupon> usableCoupons;
	BaseActivity activity;
	private ArrayList<Coupon> unusableCoupons;
	private ArrayList<Coupon> allCoupons;

	public CouponAdapter(Context activity,ArrayList<Coupon> usableCoupons,
			ArrayList<Coupon> unusableCoupons) {
		this.activity = (BaseActivity) activity;
		this.usableCoupons = usableCoupons;
		this.unusableCoupons = unusableCoupons;
		// allCoupons is built once here, so later changes to the two lists passed in do not reach
		// getCount or getView.
		this.allCoupons = new ArrayList<Coupon>();
		
		allCoupons.addAll(usableCoupons);
		allCoupons.addAll(unusableCoupons);
	}

	@Override
	public int getCount() {
		System.out.println(allCoupons.size()+"----"+"可用:"+usableCoupons.size()+"-----不可用:"+unusableCoupons.size());
		return allCoupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and row are made on every call; the holder only groups the views looked up
		// for this call.
		final CouponHolder holder = new CouponHolder();
		View view = LayoutInflater.from(activity).inflate(R.layout.inverst_coupon_layout, null);
		holder.canUseLayout = ViewCacheUtil.findViewCached(view, R.id.coupon_canuse);
		
		holder.typeText = ViewCacheUtil.findViewCached(view, R.id.coupon_type);
		holder.expectIncomeText = ViewCacheUtil.findViewCached(view, R.id.expect_income);
		holder.timeoutText = ViewCacheUtil.findViewCached(view, R.id.timeout_txt);
		
		holder.valueText = ViewCacheUtil.findViewCached(view, R.id.coupon_value);
		holder.typeImage = ViewCacheUtil.findViewCached(view, R.id.coupon_img_type);
		
		holder.canUseText = ViewCacheUtil.findViewCached(view, R.id.tv_coupon_canuse);
		
		holder.backgroundLayout = ViewCacheUtil.findViewCached(view, R.id.rl_backgroud);
		holder.valueSuffixText = ViewCacheUtil.findViewCached(view, R.id.coupon_val_suffix);
		holder.valueNumberText = ViewCacheUtil.findViewCached(view, R.id.coupon_val);
		// Example with 3 usable and 2 unusable coupons: row 0 shows the header with its layout
		// text, row 3 shows it with the unusable wording, and rows 1, 2 and 4 keep the header's
		// layout visibility.
		if(position == 0){
			holder.canUseLayout.setVisibility(View.VISIBLE);
		}else if(position == usableCoupons.size()){
			holder.canUseLayout.setVisibility(View.VISIBLE);
			holder.canUseText.setText("不可用优惠券:");
		}
		// With no usable coupons, position 0 takes the first branch above, so the else-if never
		// runs; this switches that first header to the unusable wording.
		if(usableCoupons.size()==0){
			holder.canUseText.setText("不可用优惠券:");
		}
		
		final Coupon coupon = allCoupons.get(position);
		// Example with 3 usable coupons: position 3 is the first unusable one and takes this
		// branch.
		if(position>=usableCoupons.size()){
			holder.valueText.setText("不\n可\n选");
			holder.expectIncomeText.setText(StringUtils.subString(coupon.getUseConditionDesc(), 12));
			holder.backgroundLayout.setBackgroundResource(R.drawable.youhuiquan_cannotuse);
		}else{
			// Award type 1 shows the expected extra earnings and type 4 shows the deductible
			// amount, each with its own background and colour; any other type keeps the layout's
			// defaults.
			switch (coupon.getAwardType()) {
			case 1:
				holder.expectIncomeText.setText("预计额外可获得："+coupon.getAddInterest()+"元");
				holder.backgroundLayout.setBackgroundResource(R.drawable.jiaxiquan_canuse);
				int color = activity.getResources().getColor(R.color.coupon_jiaxi_1);
				holder.typeText.setTextColor(color);
				holder.expectIncomeText.setTextColor(color);
				holder.valueText.setTextColor(color);
				holder.valueNumberText.setTextColor(color);
				holder.valueSuffixText.setTextColor(color);
				break;
			case 4:
				holder.expectIncomeText.setText("可抵扣"+coupon.getAwardValue()+"元");
				holder.backgroundLayout.setBackgroundResource(R.drawable.daijinquan_canuse);
				// This reuses the color variable declared under case 1, because all cases of a
				// switch share one scope.
				color = activity.getResources().getColor(R.color.coupon_daijin_touzi);
				holder.typeText.setTextColor(color);
				holder.expectIncomeText.setTextColor(color);
				holder.valueText.setTextColor(color);
				holder.valueNumberText.setTextColor(color);
				holder.valueSuffixText.setTextColor(color);
				break;
			default:
				break;
			}
		}
		
		holder.typeText.setText(coupon.getAwardTypeName());
		
		holder.valueNumberText.setText(coupon.getAwardValue()+"");
		holder.valueSuffixText.setText(coupon.getAwardValueSuffix());
		holder.timeoutText.setText(DateUtil.getlongtoDateHourMinite(coupon.getInvalidTime())+"前使用");
		
		view.setOnClickListener(new CouponClickListener(this, position, coupon));
		return view;
	}

	class CouponHolder{
		public LinearLayout canUseLayout;
		public TextView typeText;
		public TextView expectIncomeText;
		public TextView timeoutText;
		public TextView valueText;
		public ImageView typeImage;
		public TextView canUseText;
		public RelativeLayout backgroundLayout;
		public TextView valueSuffixText;
		public TextView valueNumberText;
	}

}
