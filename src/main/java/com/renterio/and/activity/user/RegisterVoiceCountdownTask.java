/*
 * Waits 5000 ms on its own thread, then sends message 5 to the registration page's handler, which
 * closes the voice dialog.
 */
package com.renterio.and.activity.user;

import android.os.SystemClock;

class RegisterVoiceCountdownTask implements Runnable{
	final RegisterHandler owner;
	RegisterVoiceCountdownTask(RegisterHandler owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		SystemClock.sleep(5000);
		owner.owner.handler.sendEmptyMessage(5);
	}
}
