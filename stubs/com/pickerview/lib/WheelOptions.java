/*
 * Stand-in for the options picker library's WheelOptions (obfuscated "h" in the first commit; a
 * PickerView 1.x internal that no registry serves), written from its one caller,
 * view/OptionsPickerPopup. Up to three NumberPicker wheels are built in code inside the given
 * picker view (a ViewGroup, laid out side by side when it is a LinearLayout). setPicker fills
 * them: the second and third wheels show only when their lists are given, and with linkage they
 * follow the choice on the wheels before them (without it, they show the lists at index 0).
 * screenheight is kept for the caller; the wheels size themselves.
 */
package com.pickerview.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelOptions {

	public int screenheight;

	private final NumberPicker wheel1;
	private final NumberPicker wheel2;
	private final NumberPicker wheel3;
	private ArrayList<String> items1 = new ArrayList<String>();
	private ArrayList<ArrayList<String>> items2;
	private ArrayList<ArrayList<ArrayList<String>>> items3;
	private boolean linkage;
	private boolean cyclic;

	public WheelOptions(View view) {
		ViewGroup root = (ViewGroup) view;
		wheel1 = addWheel(root);
		wheel2 = addWheel(root);
		wheel3 = addWheel(root);
		wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (linkage) {
					fillWheel2(0);
				}
			}
		});
		wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (linkage) {
					fillWheel3(0);
				}
			}
		});
		setPicker(items1, null, null, false);
	}

	private static NumberPicker addWheel(ViewGroup root) {
		NumberPicker wheel = new NumberPicker(root.getContext());
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		if (root instanceof LinearLayout) {
			root.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		} else {
			root.addView(wheel);
		}
		return wheel;
	}

	public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
			ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
		this.linkage = linkage;
		this.items1 = options1;
		this.items2 = options2;
		this.items3 = options3;
		setValues(wheel1, items1, 0);
		wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
		wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
		fillWheel2(0);
	}

	public void setCurrentItems(int option1, int option2, int option3) {
		setValue(wheel1, option1);
		fillWheel2(option2);
		fillWheel3(option3);
	}

	public int[] getCurrentItems() {
		return new int[] { wheel1.getValue(), wheel2.getValue(), wheel3.getValue() };
	}

	/** Selects the first-wheel option whose text is label; leaves the wheels as they are if none is. */
	public void selectByLabel(String label) {
		int index = items1.indexOf(label);
		if (index >= 0) {
			setCurrentItems(index, 0, 0);
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		wheel1.setWrapSelectorWheel(cyclic);
		wheel2.setWrapSelectorWheel(cyclic);
		wheel3.setWrapSelectorWheel(cyclic);
	}

	/** The selected texts of the wheels that show, one after another. */
	public CharSequence getSelectedText() {
		StringBuilder sb = new StringBuilder();
		appendSelected(sb, wheel1);
		if (wheel2.getVisibility() == View.VISIBLE) {
			appendSelected(sb, wheel2);
		}
		if (wheel3.getVisibility() == View.VISIBLE) {
			appendSelected(sb, wheel3);
		}
		return sb;
	}

	private static void appendSelected(StringBuilder sb, NumberPicker wheel) {
		String[] values = wheel.getDisplayedValues();
		if (values != null && wheel.getValue() < values.length) {
			sb.append(values[wheel.getValue()]);
		}
	}

	private void fillWheel2(int option2) {
		if (items2 != null) {
			int i1 = linkage ? wheel1.getValue() : 0;
			setValues(wheel2, i1 < items2.size() ? items2.get(i1) : null, option2);
		}
		fillWheel3(0);
	}

	private void fillWheel3(int option3) {
		if (items3 != null) {
			int i1 = linkage ? wheel1.getValue() : 0;
			int i2 = linkage ? wheel2.getValue() : 0;
			List<String> list = null;
			if (i1 < items3.size() && i2 < items3.get(i1).size()) {
				list = items3.get(i1).get(i2);
			}
			setValues(wheel3, list, option3);
		}
	}

	private void setValues(NumberPicker wheel, List<String> values, int selected) {
		String[] shown = values == null || values.isEmpty() ? new String[] { "" }
				: values.toArray(new String[values.size()]);
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(shown.length - 1);
		wheel.setDisplayedValues(shown);
		wheel.setWrapSelectorWheel(cyclic);
		setValue(wheel, selected);
	}

	private static void setValue(NumberPicker wheel, int value) {
		wheel.setValue(Math.max(wheel.getMinValue(), Math.min(value, wheel.getMaxValue())));
	}
}
