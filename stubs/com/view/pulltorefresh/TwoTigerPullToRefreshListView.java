/*
 * Stand-in for the pull-to-refresh library's TwoTigerPullToRefreshListView (the author's extension
 * of a repackaged Android-PullToRefresh, which no registry serves): PullToRefreshBase around a
 * ListView, used by the project list.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TwoTigerPullToRefreshListView extends PullToRefreshBase<ListView> {

	public TwoTigerPullToRefreshListView(Context context) {
		super(context);
	}

	public TwoTigerPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}
}
