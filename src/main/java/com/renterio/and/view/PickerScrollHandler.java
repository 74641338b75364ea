/*
 * Drives the PickerView's snap-back animation one step per message. Each step moves scrollOffset 2
 * units toward zero, and once the offset is within 2 it zeroes it, cancels the timer task and
 * reports the stop.
 */
package com.renterio.and.view;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler {
    
	final PickerView pickerView;
	PickerScrollHandler(PickerView pickerView){
		this.pickerView = pickerView;
	}

	@Override
    public void handleMessage(Message msg) {
        if (Math.abs(pickerView.scrollOffset) < 2.0F) {
        	pickerView.scrollOffset= 0;
            if (pickerView.scrollTask != null) {
            	pickerView.scrollTask.cancel();
            	pickerView.scrollTask = null;
            	pickerView.onScrollStopped();
            }
        } else {
        	// Subtracts the sign of the offset times 2: an offset of 7 becomes 5, and -7 becomes
        	// -5.
        	pickerView.scrollOffset= pickerView.scrollOffset- pickerView.scrollOffset/ Math.abs(pickerView.scrollOffset)
                    * 2.0F;
        }
        pickerView.invalidate();
    }

};
