/*
 * Activity that lets the user pick an investment coupon. The coupon data is a JSON string read
 * from app.getHeadImage() and parsed with fastjson into an InverstCoupon. Its kyList and bkyList
 * strings are then parsed into two Coupon lists, which both go to CouponAdapter. The cancel button
 * returns result code 10 and closes the page. The back image closes it without setting a result.
 */
package com.renterio.and.activity.project;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.adapter.CouponAdapter;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.InverstCoupon;
import com.renterio.and.util.ViewUtils;

import java.util.ArrayList;

public class SelectCouponPage extends BaseActivity {
    
    /**
     * Tapping it means no coupon is used, and the page closes with result 10.
     */
    private Button cancelButton;// 不使用优惠券按钮

    private ListView couponList;// 优惠券列表

    private ImageView backImage;

    private TextView titleTextView;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.choice_coupon_layout, null);
    }

    @Override
    protected void initData() {
        // Reads the views assigned in setupView, so setupView must already have run.
        titleTextView.setText("选择优惠券");
        backImage.setVisibility(View.VISIBLE);
        // The parse assumes the stored string is an InverstCoupon JSON object.
        InverstCoupon inverstCoupon = JSON.parseObject(app.getHeadImage(),
                InverstCoupon.class);
        // kyList and bkyList are JSON array strings nested inside that object, so they are parsed
        // separately.
        ArrayList<Coupon> kyList = (ArrayList<Coupon>) JSON.parseArray(
                inverstCoupon.getKyList(), Coupon.class);
        ArrayList<Coupon> bkyList = (ArrayList<Coupon>) JSON.parseArray(
                inverstCoupon.getBkyList(), Coupon.class);
        CouponAdapter adapter = new CouponAdapter(context, kyList, bkyList);
        couponList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Both use this activity's onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    protected void setupView(View contentView) {
        cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
        couponList = (ListView) contentView
                .findViewById(R.id.selectcoupon_list);
        backImage = (ImageView)contentView.findViewById(R.id.sub_title_left_bt);
        titleTextView = (TextView)contentView.findViewById(R.id.sub_title_center_tv);
    }
    
    @Override
    protected void handleBackKey() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel_btn:
            // Fast repeat taps are ignored, so the result is set and the page closed only once.
            if (!ViewUtils.isFastDoubleClick(v)) {
                // Set before handleBackKey calls finish, so the caller receives code 10.
                setResult(10);
                handleBackKey();
            }
            break;
        case R.id.sub_title_left_bt:
            handleBackKey();
            break;
        default:
            break;
        }
    }

}
