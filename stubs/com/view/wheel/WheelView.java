/*
 * Stand-in for the wheel library's WheelView (see AbstractWheelAdapter): a short scrolling list
 * of the adapter's items in which one item is the current one (tap to choose it), shown
 * highlighted. The popups of the old screens pick banks and coupons with it.
 */
package com.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class WheelView extends ListView {

	private AbstractWheelAdapter wheelAdapter;
	private int currentItem;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrentItem(position);
			}
		});
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		wheelAdapter = adapter;
		final BaseAdapter items = new BaseAdapter() {
			@Override
			public int getCount() {
				return wheelAdapter.getItemsCount();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = wheelAdapter.getItem(position, convertView, parent);
				view.setBackgroundColor(position == currentItem ? Color.LTGRAY : Color.TRANSPARENT);
				return view;
			}
		};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				currentItem = 0;
				items.notifyDataSetChanged();
			}
		});
		setAdapter(items);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}
}
