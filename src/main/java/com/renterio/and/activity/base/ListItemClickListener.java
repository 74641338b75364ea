/*
 * Set by BaseListItemView.bindItem on rows whose item has a clickListener; a click on the row
 * calls that ProjectDetailItem's performClick.
 */
package com.renterio.and.activity.base;

import android.view.View;

import com.renterio.and.adapter.ProjectDetailAdapter;

class ListItemClickListener implements View.OnClickListener {
	final BaseListItemView owner;
	private final ProjectDetailAdapter.ProjectDetailItem item;

	ListItemClickListener(BaseListItemView v, ProjectDetailAdapter.ProjectDetailItem i) {
		owner = v;
		item = i;
	}

	@Override
	public void onClick(View view) {
		item.performClick();
	}
}
