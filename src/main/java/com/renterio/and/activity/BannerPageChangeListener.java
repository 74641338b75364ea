/*
 * Keeps the MainPage banner carousel in step with user swipes. Scroll-state changes post timing
 * messages to owner.handler, and page selection moves the enabled dot in owner.bannerContainer.
 */
package com.renterio.and.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener{

	final MainPage owner;
	
	BannerPageChangeListener(MainPage owner){
		this.owner=owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager idle and 1 is dragging; state 2, settling, posts nothing.
		switch (state) {
		case 0:
			// idle again: resume the automatic banner scrolling
			owner.handler.sendEmptyMessageDelayed(4, owner.bannerInterval);
			break;
		case 1:
			// Posted at once when a drag starts. what=5 matches no case in IndexHandler, which
			// clears queued what=4 messages before its switch.
			owner.handler.sendEmptyMessage(5);
			break;
		}
	
	}

	@Override
	public void onPageScrolled(int id, float arg1, int arg2) {
	
	}

	@Override
	public void onPageSelected(int num) {
		if (owner.bannerList.size() > 0) {
			// Wraps the pager position onto the dot count: with 3 banners, page 7 selects dot 1.
			int newIndex = num % owner.bannerList.size();
			ImageView lastPoint = (ImageView) owner.bannerContainer.getChildAt(owner.currentIndex);
			// getChildAt returns null past the child count, so a dot row shorter than the list is
			// skipped instead of failing.
			if (lastPoint != null)
				lastPoint.setEnabled(false);
			ImageView newPoint = (ImageView) owner.bannerContainer.getChildAt(newIndex);
			if (newPoint != null)
				newPoint.setEnabled(true);
			owner.currentIndex = newIndex;
		}
	
	}
}
