/*
 * Banner carousel adapter for a ViewPager that reports many more pages than there are banners and
 * maps each page index back onto a banner with a modulo, so swiping appears to loop. Each page
 * inflates its own layout and shows a placeholder image. It then loads the banner picture from the
 * base URL through BitmapUtils and attaches a BannerClickListener for that banner.
 */
package com.renterio.and.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import app.renterio.p2p.R;

import com.lidroid.xutils.BitmapUtils;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Banner;

import java.util.List;

/**
 * Description: 图片轮播
 */

public class ImagePagerAdapter extends PagerAdapter {
	BaseActivity context;
	private BitmapUtils bitmapUtils;
	private List<Banner> imageIdList;

	public ImagePagerAdapter(Context context, List<Banner> imageIdList) {
		this.context = (BaseActivity) context;
		this.imageIdList = imageIdList;
		this.bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup imageFrameLayout = (ViewGroup) View.inflate(context,
				R.layout.bander_title, null); // 此处用图片作为item的Layout
		ImageView imageView = (ImageView)imageFrameLayout
				.findViewById(R.id.iv_bander_title);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.banner_empty);
		// Maps the virtual index onto the list; with 3 banners, page 7 shows banner 7 % 3 = 1.
		position = position % imageIdList.size();
		if (((ViewPager) container).getChildCount() == imageIdList.size()) {
			((ViewPager) container).removeView(imageFrameLayout);
		}
		((ViewPager) container).addView(imageFrameLayout);
		final Banner banner = imageIdList.get(position);
		bitmapUtils.display(imageView, AppConfig.BASE_URL + banner.getPic());
		imageView.setOnClickListener(new BannerClickListener(this, banner));

		return imageFrameLayout;
	}

	@Override
	public int getCount() {
		// An empty list gives 0 pages, so instantiateItem's modulo is never reached with a zero
		// divisor.
		return imageIdList.size() * 300;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
