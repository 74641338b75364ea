package com.renterio.and.activity.current;

import android.widget.ScrollView;

/**
 * Only a does anything, and it refetches the project info; b is left empty.
 */
class CurrentFragmentRefreshListener implements com.view.pulltorefresh.g.f<ScrollView> {

	final CurrentFragment fragment;

	CurrentFragmentRefreshListener(CurrentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.view.pulltorefresh.g<ScrollView> refreshView) {
		fragment.requestProjectInfo();
	}

	@Override
	public void b(com.view.pulltorefresh.g<ScrollView> refreshView) {
	}
}
