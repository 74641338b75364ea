/*
 * Drives the confirm page's detail panel height from a ValueAnimator, applying each frame's value
 * as detailLayout's height.
 */
package com.renterio.and.activity.project;

import android.animation.ValueAnimator;
import com.renterio.and.util.LogUtil;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	HeightUpdateListener(InverstConfirmPage page2) {
		this.page=page2;
	}
	
	private final InverstConfirmPage page;

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// update the detail panel layout height
		int value = (Integer) animation.getAnimatedValue();
		LogUtil.info("totalHeight:value " + value);

		// The existing params object is changed in place, so requestLayout() is what makes the new
		// height take effect.
		android.view.ViewGroup.LayoutParams params = page.detailLayout.getLayoutParams();
		params.height = value;
		page.detailLayout.requestLayout();

	}
	
}
