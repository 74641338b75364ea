/*
 * Shows a full-width popup that lists banks as text rows in a PickerView and writes the chosen row
 * into a target TextView. The constructor formats the rows and preselects the middle one, putting
 * its text into the target right away. It then wires the picker to BankPickerSelectListener, which
 * updates the target, selectedIndex and selectedText as the wheel moves. Submit writes
 * selectedText again and closes the popup; cancel closes it and clears the target.
 * findSelectedIndex maps the current picker row back to a position in the bank list by rebuilding
 * each row's text.
 */
package com.renterio.and.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.Bank;

import java.util.ArrayList;
import java.util.List;

//弹出层选择银行
public class BankPickerPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private PickerView pickerView;
	/**
	 * Package-visible so BankPickerSelectListener can write to it directly; selectedIndex and
	 * selectedText below are package-visible for the same reason.
	 */
	TextView targetText;
	private List<Bank> banks; 
	private ArrayList<String> bankItems; 
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	private View submitButton;
	private View cancelButton;
	private View rootView;
	int selectedIndex;
	String selectedText;

	@SuppressWarnings("deprecation")
	public BankPickerPopup(Context context,TextView targetText,List<Bank> banks) { 
		super(context);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.context = context;
		this.targetText = targetText;
		this.banks = banks;
		this.formatBankItems(banks);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background is set because, on the PopupWindow versions this targets,
		// setOutsideTouchable has no effect without one.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		// The middle row is the default: with 5 banks, 5/2 = 2 selects the third row; with no
		// banks the index is 0 and the text is empty.
		selectedIndex = bankItems.size()/2;
		selectedText = bankItems.isEmpty() ? "" : bankItems.get(selectedIndex);
		this.targetText.setText(selectedText); 
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_pop, null);
		submitButton = rootView.findViewById(R.id.btnSubmit);
		cancelButton = rootView.findViewById(R.id.btnCancel);
		submitButton.setTag(TAG_SUBMIT);
		cancelButton.setTag(TAG_CANCEL);
		pickerView = (PickerView) rootView.findViewById(R.id.minute_pv);
		submitButton.setOnClickListener(this);  
        cancelButton.setOnClickListener(this);  
		setupPicker(); 
		setContentView(rootView);
	}  
	
	/**
	 * Builds one display row per bank, in list order, so row i of bankItems corresponds to
	 * banks.get(i).
	 */
	private void formatBankItems(List<Bank> banks){
		ArrayList<String> bankItems = new ArrayList<String>();
		for (int i=0;i<banks.size();i++) {
			Bank bank = banks.get(i);
			StringBuffer bankItem = new StringBuffer();
			bankItem.append(bank.getName()).append(" ").append(bank.getPerAmt()).append("万/笔").append(bank.getDayAmt()).append("万/日");
			bankItems.add(bankItem.toString());
		}
		this.bankItems = bankItems;
	}

	private void setupPicker() {

		pickerView.setData(bankItems); 
		pickerView.setOnSelectListener(new BankPickerSelectListener(this));
	}

	/**
	 * 单击事件 
	 * */
	@Override
	public void onClick(View v) {
		 // Buttons are told apart by the string tags set in the constructor, and any tag other
		 // than cancel counts as submit.
		 if(((String)v.getTag()).equals(TAG_CANCEL)){
			 dismiss();
			 this.targetText.setText("");
		 }else{
			 this.targetText.setText(selectedText); 
			 dismiss();
		 }
	}
	
	public int findSelectedIndex() {
	 
		for (int i=0;i<this.banks.size();i++) {
			Bank bank = this.banks.get(i);
			StringBuffer bankItem = new StringBuffer();
			bankItem.append(bank.getName()).append(" ").append(bank.getPerAmt()).append("万/笔").append(bank.getDayAmt()).append("万/日");
		    // The first bank whose rebuilt text equals the picker's current row wins, so duplicate
		    // rows resolve to the earliest bank; if nothing matches, the result is 0.
		    if(bankItem.toString().equals(bankItems.get(selectedIndex))){
		    	return i;
		    } 
		}  
		return 0;
	} 
}
