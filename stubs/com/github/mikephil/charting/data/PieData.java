/*
 * Stand-in for MPAndroidChart's PieData (the 2.x library is not served by any registry here),
 * written from the app's caller (activity/account/TotalAssetPage): the x labels and the one data
 * set a PieChart draws.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

	private final List<String> xVals;
	private final PieDataSet dataSet;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}
}
