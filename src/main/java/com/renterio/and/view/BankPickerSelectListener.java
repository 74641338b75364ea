/*
 * Forwards each picker selection to the bank popup, showing the text at once and storing the index
 * and text for submit.
 */
package com.renterio.and.view;

class BankPickerSelectListener implements PickerView.PickerSelectListener{ 

	 final BankPickerPopup popup;
	 BankPickerSelectListener(BankPickerPopup popup){
		 
		 this.popup = popup; 
	 }
	 
	@Override
	public void onSelect(String text,int selectedIndex) { 
		
		popup.targetText.setText(text); 
		popup.selectedIndex = selectedIndex;
		popup.selectedText = text; 
		
	}
}
