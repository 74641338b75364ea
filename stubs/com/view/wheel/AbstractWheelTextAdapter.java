/*
 * Stand-in for the wheel library's AbstractWheelTextAdapter (see AbstractWheelAdapter), written
 * from its callers: each item is the given layout, inflated, with getItemText(index) put into its
 * TextView setItemTextResource names.
 */
package com.view.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

	protected Context context;
	private final int itemResourceId;
	private int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this.context = context;
		this.itemResourceId = itemResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		TextView text = (TextView) (itemTextResourceId != 0 ? convertView.findViewById(itemTextResourceId) : convertView);
		text.setText(getItemText(index));
		return convertView;
	}
}
