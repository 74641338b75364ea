/*
 * Stand-in for MPAndroidChart's PieDataSet (the 2.x library is not served by any registry here),
 * written from the app's caller (activity/account/TotalAssetPage): the slices' entries and
 * colours (slice i takes colour i, repeating when there are fewer colours), the gap between slices
 * in degrees, and the settings the caller makes for values and selection, which are stored (this
 * PieChart draws no value labels and has no selection).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private final List<Entry> entries;
	private final String label;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace;
	private int valueTextColor = Color.BLACK;
	private float selectionShift;

	public PieDataSet(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void setSliceSpace(float degrees) {
		this.sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors.get(index % colors.size());
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}

	public void setSelectionShift(float shift) {
		this.selectionShift = shift;
	}
}
