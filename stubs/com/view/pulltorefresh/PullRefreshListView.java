/*
 * Stand-in for the pull-to-refresh library's PullRefreshListView (the author's extension of a
 * repackaged Android-PullToRefresh, which no registry serves): the ListView that
 * PullToRefreshMyListView hosts. The app uses it as a plain ListView (addHeaderView, adapters).
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullRefreshListView extends ListView {

	public PullRefreshListView(Context context) {
		super(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
