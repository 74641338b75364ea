/*
 * Receives the callbacks of CalendarView.animateView's animation and prints the start offsets to
 * standard output when it starts and the end offsets when it ends; repeats do nothing.
 */
package com.renterio.and.view;

import android.view.animation.Animation;

class TranslateListener implements Animation.AnimationListener {
final CalendarView owner;
	TranslateListener(CalendarView calendarView,
			float rawXPre, float rawYPre, float rawX, float rawY) {
		owner = calendarView;
		this.rawXPre = rawXPre;
		this.rawYPre = rawYPre;
		this.rawX = rawX;
		this.rawY = rawY;
	}
	/**
	 * The four offsets are kept only for these printouts.
	 */
	private final float rawXPre;
	private final float rawYPre;
	private final float rawX;
	private final float rawY;
	
	@Override
	public void onAnimationStart(Animation animation) {
		System.out.println(rawXPre + "rawXPre");
		System.out.println(rawYPre + "rawYPre");
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		System.out.println(rawX + "rawX");
		System.out.println(rawY + "rawY");
	}
}
