package com.renterio.and.activity.project;

import android.widget.ScrollView;

class ProjectDetailRefreshListener implements com.view.pulltorefresh.g.f<ScrollView> {
	
	ProjectDetailRefreshListener(ProjectDetailPage page2) {
		this.page=page2;
	}
	
	private final ProjectDetailPage page;

	@Override
	public void a(com.view.pulltorefresh.g<ScrollView> refreshView) {
		// Only a() acts, reloading the project detail; b() is left empty.
		page.requestProjectDetail();
	}

	@Override
	public void b(com.view.pulltorefresh.g<ScrollView> refreshView) {
		
	}
	
}
