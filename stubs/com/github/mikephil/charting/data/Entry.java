/*
 * Stand-in for MPAndroidChart's Entry (the 2.x library is not served by any registry here),
 * written from the app's caller (activity/account/TotalAssetPage): a value and its x index.
 */
package com.github.mikephil.charting.data;

public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}
}
