/*
 * Supplies banner image views to a pager, loading each Banner's picture from AppConstants.HOST
 * plus its pic path with ImageLoader. When infinite loop is set, getCount reports
 * Integer.MAX_VALUE and getPosition folds any pager position back into the list by modulo size. A
 * tap opens WebViewPage with the banner's name and url, but only after setAttatchActivity has
 * supplied a HomeActivity.
 */
package app.renterio.p2p.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.subpage.WebViewPage;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.bean.Banner;

import com.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.ViewUtils;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<Banner> imageIdList;
	/**
	 * Cached list size used by getPosition; set by the constructor and by resetData.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private HomeActivity mAtivity;

	public ImagePagerAdapter(Context context, List<Banner> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
	}

	public void setAttatchActivity(HomeActivity activity) {
		mAtivity = activity;

	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
	}

	/**
	 * An empty list is ignored, keeping the previous banners and size, yet notifyDataSetChanged
	 * still runs.
	 */
	public void resetData(List<Banner> _imageIdList) {
		if (!ListUtils.isEmpty(_imageIdList)) {
			this.imageIdList = _imageIdList;
			this.size = ListUtils.getSize(_imageIdList);
		}
		notifyDataSetChanged();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// With 3 banners, pager position 7 maps to 7 % 3 = 1, the second banner.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A new ImageView is built only when no recycled view is given, and its holder is stored
		// in the tag for reuse.
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Any exception here, such as an out-of-range index, is logged, and the view is returned
		// without a new image or click handler.
		try {
			final Banner banner = imageIdList.get(getPosition(position));

			ImageLoader.getInstance().displayImage(AppConstants.HOST + banner.getPic(), holder.imageView,
					ImageLoaderManager.getDisplayImageOptions1());

			final ViewHolder clickHolder = holder;
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps that ViewUtils.isFastDoubleClick flags are dropped, and taps before an
					// activity is attached do nothing.
					if( !ViewUtils.isFastDoubleClick(clickHolder.imageView) ) {
						if (mAtivity != null) {
							Bundle bundle = new Bundle();
							bundle.putString("title", banner.getName());
							bundle.putString("url", banner.getUrl());
							mAtivity.gotoSubActivity(WebViewPage.class.getName(), bundle);
						}
					}
				}
			});

		} catch (Exception e) {
			LogUtil.info("" + e.getMessage());
		}

		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}


}
