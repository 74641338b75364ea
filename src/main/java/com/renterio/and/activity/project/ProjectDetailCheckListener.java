/*
 * On a change in the detail page's radio group, passes the change to ViewUtils.onCheckedChanged
 * with the application context first, then calls page.switchTab with the same checked id.
 */
package com.renterio.and.activity.project;

import android.widget.RadioGroup;

import com.renterio.and.util.ViewUtils;

class ProjectDetailCheckListener implements RadioGroup.OnCheckedChangeListener {

	ProjectDetailCheckListener(ProjectDetailPage page2) {
		this.page = page2;
	}

	private final ProjectDetailPage page;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ViewUtils.onCheckedChanged(page.getApplicationContext(), group, checkedId);
		page.switchTab(checkedId);
	}

}
