/*
 * Wraps a WheelOptions picker of up to three linked wheels in a full-width popup and writes the
 * choice into a target TextView. Callers fill the wheels with one of the set*Options methods, can
 * preset indices or cyclic mode, and then show the popup. On submit, the selected text, cut to at
 * most four characters, goes into the target, and the optional listener receives all three wheel
 * indices before the popup closes. Cancel closes the popup and clears the target.
 */
package com.renterio.and.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.pickerview.lib.ScreenInfo;
import com.pickerview.lib.WheelOptions;

import java.util.ArrayList;

public class OptionsPickerPopup extends PopupWindow implements View.OnClickListener {
	
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	private View rootView;
	private View submitButton;
	private View cancelButton;
	private OnOptionsSelectListener selectListener;
	private TextView targetText; 
	WheelOptions optionsPicker;

	@SuppressWarnings("deprecation")
	public OptionsPickerPopup(Context context,TextView targetText) {
		super(context);  
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.targetText = targetText;
		setAnimationStyle(R.style.timepopwindow_anim_style);
		rootView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
		submitButton = rootView.findViewById(R.id.btnSubmit);
		submitButton.setTag(TAG_SUBMIT); 
		cancelButton = rootView.findViewById(R.id.btnCancel);
		cancelButton.setTag(TAG_CANCEL);
		submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
		View optionsPickerView = rootView.findViewById(R.id.optionspicker);
		// The context must be an Activity, because ScreenInfo is built from one and the cast
		// throws ClassCastException for any other Context.
		ScreenInfo displayHelper = new ScreenInfo((Activity) context);
		optionsPicker = new WheelOptions(optionsPickerView);
		optionsPicker.screenheight = displayHelper.getHeight();
		setContentView(rootView);
	}
	
	public void setOptions(ArrayList<String> options) {
		// Passes null for the second and third wheels, so only the first wheel gets data.
		optionsPicker.setPicker(options, null, null, false);
	}
	
	public void setLinkedOptions(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
		optionsPicker.setPicker(options1, options2, null, linkage);
	}
	
	public void setTripleOptions(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
		optionsPicker.setPicker(options1, options2, options3, linkage);
	}

	public void setSelectedIndex(int index) {
		// Moves the first wheel and resets the second and third to their first item.
		optionsPicker.setCurrentItems(index,0,0);
	}

	public int getSelectedIndex(){
		return optionsPicker.getCurrentItems()[0];
	}
	
	public void setSelectedIndices(int index1, int index2) {
		optionsPicker.setCurrentItems(index1,index2,0); 
	}
	
	public void setSelectedIndicesAll(int index1, int index2, int index3) {
		optionsPicker.setCurrentItems(index1,index2,index3);
	}
	
	public void selectByLabel(String label) {
		optionsPicker.selectByLabel(label);
	}
	
	public void setCyclic(boolean cyclic) {
		optionsPicker.setCyclic(cyclic);
	}

	/**
	 * Receives the three wheel indices on submit; it is set through setOnOptionsSelectListener and
	 * may be left null.
	 */
	public interface OnOptionsSelectListener {
		void onOptionsSelected(int options1, int option2, int option3);
	}

	/**
	 * 单击事件 
	 * */
	@Override
	public void onClick(View v) {
		 if(((String)v.getTag()).equals(TAG_CANCEL)){
			 dismiss();
			 this.targetText.setText("");
		 }else{
			 CharSequence selectedText = optionsPicker.getSelectedText();
			 // Keeps at most the first four characters: a 6-character selection shows 4, and a
			 // 3-character one shows all 3.
			 this.targetText.setText(selectedText.subSequence(0, Math.min(4, selectedText.length())));
			 if (selectListener != null) {
				 int[] items = optionsPicker.getCurrentItems();
				 selectListener.onOptionsSelected(items[0], items[1], items[2]);
			 }
			 dismiss();
		 }
	}

	public void setOnOptionsSelectListener(OnOptionsSelectListener selectListener) {
		this.selectListener = selectListener;
	}
}
