/*
 * Listener for the calendar page's circle animation. It keeps the start point only to print it to
 * standard output when the animation begins, and hides the animated view when it ends.
 */
package com.renterio.and.activity.account.repayplan;

import android.view.View;
import android.view.animation.Animation;

class RectAnimationListener implements Animation.AnimationListener {
	final RepayPlanCalendarPage page;
	private final float startX;
	private final float startY;
	private final View animatedView;

	RectAnimationListener(RepayPlanCalendarPage activity, final float f,
			final float f2, View view) {
		page = activity;
		startX = f;
		startY = f2;
		animatedView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		System.out.println(startX + "rawXPre");
		System.out.println(startY + "rawYPre");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is hidden rather than removed, so it stays in the container.
		animatedView.setVisibility(View.INVISIBLE);
	}
}
