/*
 * Backs a list whose rows build their own views: each BaseListItem receives the activity and its
 * position and returns its row, so the adapter only counts and forwards.
 */
package com.renterio.and.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;

import java.util.List;

public class ActivityItemAdapter extends BaseAdapter {

	protected BaseActivity activity;

	protected List<BaseListItem> items;

	/**
	 * Leaves activity and items unset; both must be assigned before the list asks this adapter for
	 * a count or a view.
	 */
	public ActivityItemAdapter() {
	}

	public ActivityItemAdapter(BaseActivity activity, List<BaseListItem> items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(activity, position, convertView, parent);
	}

}
