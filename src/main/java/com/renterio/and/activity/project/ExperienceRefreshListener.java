package com.renterio.and.activity.project;

import android.widget.ScrollView;

class ExperienceRefreshListener implements com.view.pulltorefresh.g.f<ScrollView> {

	ExperienceRefreshListener(ExperienceProjectDetailPage page2) {
		this.page = page2;
	}

	private final ExperienceProjectDetailPage page;

	@Override
	public void a(com.view.pulltorefresh.g<ScrollView> refreshView) {
		page.requestProjectDetail();
	}

	@Override
	public void b(com.view.pulltorefresh.g<ScrollView> refreshView) {

	}

}
