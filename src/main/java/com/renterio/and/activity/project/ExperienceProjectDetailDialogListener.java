/*
 * Handles the detail page's prompt: confirm does nothing, while cancel makes the page reload its
 * data.
 */
package com.renterio.and.activity.project;

import com.renterio.and.util.PromptManager;

class ExperienceProjectDetailDialogListener implements
		PromptManager.ReChargeClickListener {

	final ExperienceProjectDetailPage activity;

	ExperienceProjectDetailDialogListener(
			ExperienceProjectDetailPage experienceProjectDetailPage) {
		this.activity = experienceProjectDetailPage;
	}

	@Override
	public void onClickConfirm() {

	}

	@Override
	public void onClickCancel() {
		activity.refreshData();
	}
}
