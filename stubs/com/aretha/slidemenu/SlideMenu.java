/*
 * Stand-in for the Aretha SlideMenu library's SlideMenu (no registry serves it), written from its
 * callers: a layout holding the content and a primary (left) menu. The first child added is the
 * content, the next the menu, drawn beneath it. open() slides the content right by the menu's
 * width to show the menu, close() slides it back; a tap on the content closes an open menu. The
 * direction and mode flags are kept as set; the shadow is a dark strip at the content's left edge.
 */
package com.aretha.slidemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class SlideMenu extends ViewGroup {

	public static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();

	/** Share of the width the menu takes. */
	private static final float MENU_WIDTH = 0.8f;

	private final Paint shadowPaint = new Paint();
	private View content;
	private View primaryMenu;
	private int primaryShadowWidth;
	private int secondaryShadowWidth;
	private int slideDirection;
	private int slideMode;
	private Interpolator interpolator = DEFAULT_INTERPOLATOR;
	private ValueAnimator animator;
	private int offset;

	public SlideMenu(Context context) {
		this(context, null);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadowPaint.setColor(Color.argb(0x40, 0, 0, 0));
		setWillNotDraw(false);
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		if (content == null) {
			content = child;
			super.addView(child, index, params);
		} else {
			if (primaryMenu == null) {
				primaryMenu = child;
				child.setVisibility(INVISIBLE);
			}
			// menus go beneath the content
			super.addView(child, 0, params);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child == content ? width : (int) (width * MENU_WIDTH);
			child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		if (isOpen()) {
			offset = menuWidth();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = child == content ? offset : 0;
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (offset > 0 && primaryShadowWidth > 0) {
			canvas.drawRect(offset - primaryShadowWidth, 0, offset, getHeight(), shadowPaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isOpen() && event.getX() >= offset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isOpen() && event.getX() >= offset) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				close(true);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private int menuWidth() {
		return primaryMenu == null ? 0 : (int) (getWidth() * MENU_WIDTH);
	}

	public boolean isOpen() {
		return primaryMenu != null && primaryMenu.getVisibility() == VISIBLE;
	}

	/** Shows the primary menu (isSlideLeft false) by sliding the content right. */
	public void open(boolean isSlideLeft, boolean isAnimated) {
		if (primaryMenu == null || isSlideLeft) {
			return;
		}
		primaryMenu.setVisibility(VISIBLE);
		slideTo(menuWidth(), isAnimated);
	}

	public void close(boolean isAnimated) {
		slideTo(0, isAnimated);
	}

	private void slideTo(final int target, boolean isAnimated) {
		if (animator != null) {
			animator.cancel();
		}
		if (!isAnimated) {
			moveTo(target, target);
			return;
		}
		animator = ValueAnimator.ofInt(offset, target);
		animator.setInterpolator(interpolator);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Integer) animation.getAnimatedValue(), target);
			}
		});
		animator.start();
	}

	/** Moves the content to position on its way to target; the menu hides once the content is back. */
	private void moveTo(int position, int target) {
		offset = position;
		if (offset == 0 && target == 0 && primaryMenu != null) {
			primaryMenu.setVisibility(INVISIBLE);
		}
		requestLayout();
		invalidate();
	}

	public void setPrimaryShadowWidth(int width) {
		primaryShadowWidth = width;
	}

	public void setSecondaryShadowWidth(int width) {
		secondaryShadowWidth = width;
	}

	public int getSlideDirection() {
		return slideDirection;
	}

	public void setSlideDirection(int slideDirection) {
		this.slideDirection = slideDirection;
	}

	public void setSlideMode(int slideMode) {
		this.slideMode = slideMode;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}
}
