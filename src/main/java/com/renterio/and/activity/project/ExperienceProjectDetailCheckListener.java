/*
 * When the checked button in the detail page's radio group changes, ViewUtils first applies its
 * handling for the group. The page is then told to switch to the tab matching the checked id.
 */
package com.renterio.and.activity.project;

import android.widget.RadioGroup;

import com.renterio.and.util.ViewUtils;

class ExperienceProjectDetailCheckListener implements
		RadioGroup.OnCheckedChangeListener {

	final ExperienceProjectDetailPage activity;

	ExperienceProjectDetailCheckListener(
			ExperienceProjectDetailPage experienceProjectDetailPage) {
		this.activity = experienceProjectDetailPage;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ViewUtils.onCheckedChanged(activity.getApplicationContext(), group,
				checkedId);
		activity.switchTab(checkedId);
	}
}
