/*
 * Pages through popup images inside a dialog. instantiateItem inflates a page, shows a
 * placeholder, loads the picture from the configured base URL plus the image path, and attaches a
 * listener that gets this adapter so it can dismiss the dialog and start pages from the activity.
 */
package com.renterio.and.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.renterio.p2p.R;

import com.lidroid.xutils.BitmapUtils;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.ImageBean;
import com.renterio.and.view.RoundImageView;

import java.util.List;

public class PopupImagePagerAdapter extends PagerAdapter {
    private List<ImageBean> images;
    private BitmapUtils bitmapUtils;
    BaseActivity activity;
    AlertDialog dialog;

    public PopupImagePagerAdapter(Context context, List<ImageBean> images, AlertDialog dialog) {
        // The context must be a BaseActivity; any other type throws ClassCastException here.
        this.activity = (BaseActivity) context;
        this.images = images;
        this.dialog = dialog;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup inflate = (ViewGroup) View.inflate(activity, R.layout.pop_adapter_layout, null);
        RoundImageView iv = (RoundImageView) inflate.findViewById(R.id.iv_pop);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(R.drawable.banner_empty);
        // Since getCount equals the image count, positions run from 0 to size minus 1 and n equals
        // position; e.g. three images at position 2 give n 2.
        int n = position % images.size();
        if (((ViewPager) container).getChildCount()==images.size()){
            ((ViewPager) container).removeView(inflate);
        }
        ((ViewPager) container).addView(inflate);
        final ImageBean bean = images.get(n);
        // The placeholder set above stays visible until BitmapUtils finishes loading this address.
        bitmapUtils.display(iv, AppConfig.BASE_URL + bean.getPicUrl());
        iv.setOnClickListener(new PopupImageClickListener(this,bean));
        return inflate;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return arg0 == arg1;
    }

}
