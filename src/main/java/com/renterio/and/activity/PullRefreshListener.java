package com.renterio.and.activity;

import android.widget.ScrollView;

import com.view.pulltorefresh.g;

class PullRefreshListener implements g.f<ScrollView> {
	
	final MainPage owner;
	PullRefreshListener(MainPage owner){
		this.owner=owner;
	}

	/**
	 * Only this callback does work: it reloads the projects.
	 */
	@Override
	public void a(g<ScrollView> arg0) {
		owner.requestProjects();
	}

	@Override
	public void b(g<ScrollView> arg0) {
		
	}
}
