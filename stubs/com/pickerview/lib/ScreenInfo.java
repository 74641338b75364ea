/*
 * Stand-in for the options picker library's screen helper (obfuscated "f" in the first commit; a
 * PickerView 1.x internal that no registry serves), written from its one caller,
 * view/OptionsPickerPopup: the height of the screen in pixels.
 */
package com.pickerview.lib;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {

	private final Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
}
