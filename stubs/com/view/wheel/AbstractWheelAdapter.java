/*
 * Stand-in for the wheel library's AbstractWheelAdapter (the android-wheel widget as the author
 * repackaged it under com.view.wheel, which no registry serves), written from its callers: a
 * subclass gives the item count and each item's view; notifyDataChangedEvent() tells the
 * WheelView showing it to rebuild.
 */
package com.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelAdapter {

	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public abstract int getItemsCount();

	/** The view of item index; convertView is a view to reuse, or null. */
	public abstract View getItem(int index, View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	protected void notifyDataChangedEvent() {
		for (DataSetObserver observer : observers) {
			observer.onChanged();
		}
	}
}
