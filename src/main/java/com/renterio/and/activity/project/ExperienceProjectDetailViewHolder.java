/*
 * Title bar for the experience project detail page, built over the given view. A left click runs
 * the page's back handling; centre and right clicks do nothing.
 */
package com.renterio.and.activity.project;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class ExperienceProjectDetailViewHolder extends SubTitleBar {

	final ExperienceProjectDetailPage activity;

	ExperienceProjectDetailViewHolder(
			ExperienceProjectDetailPage experienceProjectDetailPage,
			View findViewById) {
		super(findViewById);
		this.activity = experienceProjectDetailPage;
	}

	@Override
	protected void onCenterClick(View v) {
		
	}

	@Override
	protected void onRightClick(View v) {
		
	}

	@Override
	protected void onLeftClick(View v) {
		activity.handleBackKey();
	}
}
