/*
 * Each tap inverts the isIscheckedit flag on the bound message, and getView reads that flag back
 * when the row is redrawn; no redraw is requested here.
 */
package com.renterio.and.adapter;

import android.view.View;

import com.renterio.and.bean.SystemMessage;

class MessageCheckListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final SystemMessage message;
	MessageCheckListener(MessageAdapter messageAdapter,
			SystemMessage message) {
		this.adapter = messageAdapter;
		this.message = message;
	}

	public void onClick(View v) {
			if(this.message.isIscheckedit()){
				message.setIscheckedit(this.message.isIscheckedit()?false:true);
				
			}else{
				message.setIscheckedit(message.isIscheckedit()?false:true);
				
			}	
	}
}
