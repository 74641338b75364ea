/*
 * Stand-in for the vertical pager library's VerticalPagerListAdapter (a small library that no
 * registry serves), written from the app's callers: the pages of a VerticalViewPager, given as a
 * list of views in page order.
 */
package com.minimal.pager;

import android.view.View;

import java.util.List;

public class VerticalPagerListAdapter {

	private final List<View> pages;

	public VerticalPagerListAdapter(List<View> pages) {
		this.pages = pages;
	}

	public int getCount() {
		return pages.size();
	}

	public View getView(int position) {
		return pages.get(position);
	}
}
