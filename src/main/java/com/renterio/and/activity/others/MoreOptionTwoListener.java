/*
 * Forwards a click on a list item to MorePage.requestSecurityInfo.
 */
package com.renterio.and.activity.others;

import com.renterio.and.activity.base.BaseListItem;

class MoreOptionTwoListener implements BaseListItem.ItemClickListener {

	MoreOptionTwoListener( MorePage m) {
		this.m = m;
	}

	final MorePage m;

	@Override
	public void onItemClick() {
		m.requestSecurityInfo();
	}

}
