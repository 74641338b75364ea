/*
 * Radio-group listener that lets ViewUtils react to the newly checked id, then switches the
 * introduce page's tab to that same id.
 */
package com.renterio.and.activity.current;

import android.widget.RadioGroup;

import com.renterio.and.util.ViewUtils;

class CurrentIntroduceCheckListener implements RadioGroup.OnCheckedChangeListener {

	final CurrentIntroducelPage page;

	CurrentIntroduceCheckListener(CurrentIntroducelPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ViewUtils.onCheckedChanged(page.getApplicationContext(), group, checkedId);
		page.switchTab(checkedId);
	}
}
