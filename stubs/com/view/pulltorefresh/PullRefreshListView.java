/*
 * Stand-in for the pull-to-refresh library's PullRefreshListView (the author's extension of a
 * repackaged Android-PullToRefresh, which no registry serves): the ListView that
 * PullToRefreshMyListView hosts. The main version uses it as a plain ListView (addHeaderView,
 * adapters); the old screens name the same list by the author's com.view.common.MyListView (its
 * pinned month header), which it extends.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import com.view.common.MyListView;

public class PullRefreshListView extends MyListView {

	public PullRefreshListView(Context context) {
		super(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
