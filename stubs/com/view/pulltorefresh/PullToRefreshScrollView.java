/*
 * Stand-in for the pull-to-refresh library's PullToRefreshScrollView (a repackaged
 * Android-PullToRefresh that no registry serves): PullToRefreshBase around a ScrollView. The child
 * given in XML goes into the ScrollView.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}
}
