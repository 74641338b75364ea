/*
 * For a PromptManager prompt on the project detail page, the cancel button calls
 * page.requestWithToken() and the confirm button does nothing.
 */
package com.renterio.and.activity.project;

import com.renterio.and.util.PromptManager;

class ProjectDetailCancelListener implements PromptManager.ReChargeClickListener {
	
	ProjectDetailCancelListener(ProjectDetailPage page2) {
		this.page=page2;
	}
	
	private final ProjectDetailPage page;

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		page.requestWithToken();
	}
	
}
