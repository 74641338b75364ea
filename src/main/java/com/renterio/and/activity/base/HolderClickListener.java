/*
 * Forwards a click on any view it is attached to into performClick on the ListItemModel given at
 * construction.
 */
package com.renterio.and.activity.base;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
	final DefaultListItemRenderer owner;
	private final ListItemModel target;
	HolderClickListener(DefaultListItemRenderer renderer,ListItemModel item){
		owner = renderer;
		target = item;
	}

	@Override
	public void onClick(View view) {
		target.performClick();
	}
}
