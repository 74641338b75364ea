package com.renterio.and.util;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

/**
 * This class provides 3D flip animation between pairs of activities.
 */
public class ActivitySwitcher {

	/**
	 * Passed unchanged to Rotate3dAnimation as its depth argument.
	 */
	private static final float DEPTH = 400.0f;

	/**
	 * Milliseconds, as setDuration takes them: every flip lasts 300 ms.
	 */
	private static final int DURATION = 300;

	public static void animationInForward(View view, WindowManager windowManager) {
		animationInForward(view, windowManager, null);
	}

	/**
	 * Applies forward-in animation on specified view.
	 * 
	 * @param view
	 *            View to animate.
	 * @param windowManager
	 *            Window manager used to get display size.
	 */
	public static void animationInForward(View view,
			WindowManager windowManager,
			AnimationFinishedListener animationFinishedListener) {
		// Forward pair: the new view turns from 90 to 0 while the old one turns from 0 to -90.
		apply3DRotation(90, 0, false, view, windowManager,
				animationFinishedListener);
	}

	public static void animationOutForward(View view, WindowManager windowManager) {
		animationOutForward(view, windowManager, null);
	}

	/**
	 * Applies forward-out animation on specified view.
	 * 
	 * @param view
	 *            View to animate.
	 * @param windowManager
	 *            Window manager used to get display size.
	 */
	public static void animationOutForward(View view,
			WindowManager windowManager,
			AnimationFinishedListener animationFinishedListener) {
		// isBack is true for both out animations, which start at 0, and false for the in
		// animations.
		apply3DRotation(0, -90, true, view, windowManager,
				animationFinishedListener);
	}

	public static void animationInBack(View view, WindowManager windowManager) {
		animationInBack(view, windowManager, null);
	}

	/**
	 * Applies back-in animation on specified view.
	 * 
	 * @param view
	 *            View to animate.
	 * @param windowManager
	 *            Window manager used to get display size.
	 */
	public static void animationInBack(View view,
			WindowManager windowManager,
			AnimationFinishedListener animationFinishedListener) {
		// Back pair mirrors forward: the new view turns from -90 to 0 and the old one from 0 to
		// 90.
		apply3DRotation(-90, 0, false, view, windowManager,
				animationFinishedListener);
	}

	public static void animationOutBack(View view, WindowManager windowManager) {
		animationOutBack(view, windowManager, null);
	}

	/**
	 * Applies back-out animation on specified view.
	 * 
	 * @param view
	 *            View to animate.
	 * @param windowManager
	 *            Window manager used to get display size.
	 */
	public static void animationOutBack(View view,
			WindowManager windowManager,
			AnimationFinishedListener animationFinishedListener) {
		apply3DRotation(0, 90, true, view, windowManager,
				animationFinishedListener);
	}
	
	/**
	 * Creates 3D flip animation between 2 activities.
	 * 
	 * @param start
	 *            Start value of the rotation
	 * @param end
	 *            End value of the rotation
	 * @param isBack
	 *            Passed on to the rotation animation.
	 */
	private static void apply3DRotation(float start, float end,
			boolean isBack, View view, WindowManager windowManager,
			AnimationFinishedListener animationFinishedListener) {
		Display display = windowManager.getDefaultDisplay();
		// The pivot is the screen centre, not the view's centre. For example, a 1080x1920 display
		// gives 540, 960.
		final float centerX = display.getWidth() / 2.0f;
		final float centerY = display.getHeight() / 2.0f;

		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX,
				centerY, DEPTH, isBack);
		rotation.reset();
		rotation.setDuration(DURATION);
		// The view returns to its untransformed state once the flip ends.
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The overloads without a listener pass null, and then no callback is attached.
		if (animationFinishedListener != null) {
			rotation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animationFinishedListener.onAnimationFinished();
				}
			});
		}
		// Cancels any running animation on the view so two flips never overlap.
		view.clearAnimation();
		view.startAnimation(rotation);
	}

	/**
	 * Listener to control processes which need to be finished after animation
	 * is finished.
	 * 
	 */
	public interface AnimationFinishedListener {

		void onAnimationFinished();
	}
}
