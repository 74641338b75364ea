/*
 * List-item action on the settings page; its click reloads the page's settings through
 * loadSettings.
 */
package com.renterio.and.activity.others;

import com.renterio.and.activity.base.BaseListItem;

class SettingPageRefreshAction implements BaseListItem.ItemClickListener {
	final SettingPage settingPage;

	SettingPageRefreshAction(SettingPage settingPage) {
		this.settingPage = settingPage;
	}

	@Override
	public void onItemClick() {
		settingPage.loadSettings();
	}
}
