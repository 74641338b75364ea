/*
 * Stand-in for the vertical pager library's VerticalViewPager (a small library that no registry
 * serves), written from the app's callers. It shows the adapter's pages one at a time, each as tall
 * as the pager, stacked vertically. A drag up on a page whose content cannot scroll further down
 * moves to the next page, a drag down on a page whose content cannot scroll further up moves to
 * the previous one; a release past a quarter of the height (or a fling) settles on the new page,
 * otherwise back. setCurrentItem jumps to a page (clamped to the pages there are).
 */
package com.minimal.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.minimal.pager.VerticalPagerListAdapter;

public class VerticalViewPager extends ViewGroup {

	private static final int SETTLE_DURATION = 400;

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VerticalPagerListAdapter adapter;
	private int currentItem;
	private VelocityTracker velocityTracker;
	private boolean beingDragged;
	private float initialX;
	private float initialY;
	private float lastY;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
	}

	public void setAdapter(VerticalPagerListAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View page = adapter.getView(i);
			if (page.getParent() instanceof ViewGroup) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		currentItem = 0;
		scrollTo(0, 0);
	}

	public void setCurrentItem(int item) {
		int target = Math.max(0, Math.min(item, getChildCount() - 1));
		currentItem = target;
		if (getHeight() == 0) {
			requestLayout();
			return;
		}
		settle(target);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pageHeight = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = i * pageHeight + getPaddingTop();
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
		if (scroller.isFinished()) {
			scrollTo(0, currentItem * pageHeight);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = lastY = ev.getY();
			beingDragged = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				float dy = ev.getY() - initialY;
				float dx = ev.getX() - initialX;
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
					int direction = dy < 0 ? 1 : -1;
					int target = currentItem + direction;
					View page = getChildAt(currentItem);
					if (target >= 0 && target < getChildCount() && page != null
							&& !canScroll(page, direction, (int) ev.getX() + getScrollX() - page.getLeft(),
									(int) ev.getY() + getScrollY() - page.getTop())) {
						beingDragged = true;
						lastY = ev.getY();
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		if (beingDragged) {
			trackVelocity(ev);
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		int pageHeight = getHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			initialX = ev.getX();
			initialY = lastY = ev.getY();
			beingDragged = true;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (beingDragged && pageHeight > 0) {
				int delta = (int) (lastY - ev.getY());
				lastY = ev.getY();
				int max = (getChildCount() - 1) * pageHeight;
				int y = Math.max(0, Math.min(max, getScrollY() + delta));
				scrollTo(0, y);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged && pageHeight > 0) {
				beingDragged = false;
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				int offset = getScrollY() - currentItem * pageHeight;
				int target = currentItem;
				if (offset > pageHeight / 4 || (offset > 0 && velocity < -minFlingVelocity)) {
					target = currentItem + 1;
				} else if (offset < -pageHeight / 4 || (offset < 0 && velocity > minFlingVelocity)) {
					target = currentItem - 1;
				}
				currentItem = Math.max(0, Math.min(target, getChildCount() - 1));
				settle(currentItem);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	private void settle(int item) {
		int dy = item * getHeight() - getScrollY();
		scroller.startScroll(0, getScrollY(), 0, dy, SETTLE_DURATION);
		invalidate();
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	/** True when v, or a view under (x, y) inside it, can still scroll in the direction (1 = down). */
	private static boolean canScroll(View v, int direction, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				int cx = x + group.getScrollX();
				int cy = y + group.getScrollY();
				if (child.getVisibility() == View.VISIBLE && cx >= child.getLeft() && cx < child.getRight()
						&& cy >= child.getTop() && cy < child.getBottom()
						&& canScroll(child, direction, cx - child.getLeft(), cy - child.getTop())) {
					return true;
				}
			}
		}
		return v.canScrollVertically(direction);
	}
}
