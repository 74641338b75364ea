/*
 * Stand-in for MPAndroidChart's Legend (the 2.x library is not served by any registry here),
 * written from the app's caller (activity/account/TotalAssetPage). The settings are stored; the
 * PieChart draws no legend (the one caller disables it).
 */
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendPosition {
		BELOW_CHART_LEFT
	}

	public enum LegendForm {
		SQUARE
	}

	private boolean enabled = true;
	private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	private LegendForm form = LegendForm.SQUARE;
	private float xEntrySpace;
	private float yEntrySpace;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public void setXEntrySpace(float space) {
		this.xEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		this.yEntrySpace = space;
	}
}
