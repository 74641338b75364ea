/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase (a repackaged Android-PullToRefresh
 * that no registry serves), written from the app's callers. A vertical LinearLayout that hosts the
 * refreshable view between a header and a footer. Dragging down while the view is at its top (or
 * up while it is at its bottom), as the Mode allows, shows the header (footer); released past its
 * height it stays showing the refreshing label and calls OnRefreshListener2.onPullDownToRefresh
 * (onPullUpToRefresh) until onRefreshComplete(). Children given in XML go into the refreshable view
 * when it is a plain ViewGroup (the ScrollView), so findViewById on this view still finds them.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;
	private Mode mode;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private boolean beingDragged;
	private boolean pullingFromStart;
	private float initialX;
	private float initialY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mode = getDefaultMode();

		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		// The inner view takes the XML attributes (dividers, scroll bars, padding...). What
		// belongs to this outer view alone is taken back from it.
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(View.VISIBLE);
		refreshableView.setBackgroundDrawable(null);
		refreshableView.setAlpha(1f);
		setPadding(0, 0, 0, 0);

		super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** Creates the view that scrolls inside this one. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The Mode a new view starts with. */
	protected Mode getDefaultMode() {
		return Mode.PULL_FROM_START;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	/** Also takes a listener typed on a supertype of the list (the old screens' MyListView). */
	@SuppressWarnings("unchecked")
	public final void setOnRefreshListener(OnRefreshListener2<? super T> listener) {
		refreshListener = (OnRefreshListener2<T>) listener;
	}

	/** Hides the header and footer again after a refresh (does nothing harmful when none runs). */
	public final void onRefreshComplete() {
		refreshing = false;
		beingDragged = false;
		headerLayout.setState(LoadingLayout.STATE_PULL);
		footerLayout.setState(LoadingLayout.STATE_PULL);
		setLayoutHeight(headerLayout, 0);
		setLayoutHeight(footerLayout, 0);
	}

	/** The labels of both the header and the footer. */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** The labels of the header (includeStart), the footer (includeEnd) or both. */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final List<ILoadingLayout> layouts = new ArrayList<ILoadingLayout>();
		if (includeStart) {
			layouts.add(headerLayout);
		}
		if (includeEnd) {
			layouts.add(footerLayout);
		}
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence pullLabel) {
				for (ILoadingLayout l : layouts) {
					l.setPullLabel(pullLabel);
				}
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				for (ILoadingLayout l : layouts) {
					l.setRefreshingLabel(refreshingLabel);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				for (ILoadingLayout l : layouts) {
					l.setReleaseLabel(releaseLabel);
				}
			}

			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				for (ILoadingLayout l : layouts) {
					l.setLastUpdatedLabel(label);
				}
			}
		};
	}

	/** True when the refreshable view cannot scroll further up. */
	protected boolean isReadyForPullStart() {
		return !refreshableView.canScrollVertically(-1);
	}

	/** True when the refreshable view cannot scroll further down. */
	protected boolean isReadyForPullEnd() {
		return !refreshableView.canScrollVertically(1);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = event.getX();
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				float dy = event.getY() - initialY;
				float dx = event.getX() - initialX;
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
					if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
						startDrag(true, event.getY());
					} else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
						startDrag(false, event.getY());
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = event.getX();
			initialY = event.getY();
			return (mode.allowsStart() && isReadyForPullStart()) || (mode.allowsEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				float dy = event.getY() - initialY;
				if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
					startDrag(true, event.getY());
				} else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
					startDrag(false, event.getY());
				}
			}
			if (beingDragged) {
				float distance = pullingFromStart ? event.getY() - initialY : initialY - event.getY();
				int pull = Math.max(0, Math.round(distance / FRICTION));
				LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
				layout.setState(pull >= layout.getContentHeight() ? LoadingLayout.STATE_RELEASE
						: LoadingLayout.STATE_PULL);
				setLayoutHeight(layout, pull);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
				if (event.getActionMasked() == MotionEvent.ACTION_UP
						&& layout.getLayoutParams().height >= layout.getContentHeight()) {
					startRefreshing(pullingFromStart);
				} else {
					onRefreshComplete();
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void startDrag(boolean fromStart, float y) {
		beingDragged = true;
		pullingFromStart = fromStart;
		initialY = y;
	}

	private void startRefreshing(boolean fromStart) {
		refreshing = true;
		LoadingLayout layout = fromStart ? headerLayout : footerLayout;
		layout.setState(LoadingLayout.STATE_REFRESHING);
		setLayoutHeight(layout, layout.getContentHeight());
		if (refreshListener != null) {
			if (fromStart) {
				refreshListener.onPullDownToRefresh(this);
			} else {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private static void setLayoutHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null && params.height != height) {
			params.height = height;
			view.requestLayout();
		}
	}
}
