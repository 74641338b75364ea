/*
 * Stand-in for the pull-to-refresh library's PullToRefreshMyListView (the author's extension of a
 * repackaged Android-PullToRefresh, which no registry serves): PullToRefreshBase around a
 * PullRefreshListView. Its callers are paged lists whose pull-up loads the next page, so it starts
 * in Mode.BOTH.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class PullToRefreshMyListView extends PullToRefreshBase<PullRefreshListView> {

	public PullToRefreshMyListView(Context context) {
		super(context);
	}

	public PullToRefreshMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PullRefreshListView createRefreshableView(Context context, AttributeSet attrs) {
		return new PullRefreshListView(context, attrs);
	}

	@Override
	protected Mode getDefaultMode() {
		return Mode.BOTH;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}
}
