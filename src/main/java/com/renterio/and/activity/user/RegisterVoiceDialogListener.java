/*
 * Click listener for the voice-code dialog; confirm and cancel both take no action here.
 */
package com.renterio.and.activity.user;

import com.renterio.and.util.PromptManager;

class RegisterVoiceDialogListener implements PromptManager.ReChargeClickListener{
	final RegisterHandler owner;
	RegisterVoiceDialogListener(RegisterHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClickConfirm() {
		
	}
	@Override
	public void onClickCancel() {
		
	}
}
