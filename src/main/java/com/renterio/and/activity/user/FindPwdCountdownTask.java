/*
 * Timer task that advances the page's countdown, posts the new count to the code button's UI
 * thread, and at zero sends message 6 to end the countdown.
 */
package com.renterio.and.activity.user;

import java.util.TimerTask;

class FindPwdCountdownTask extends TimerTask{
	final FindPwdPage owner;
	FindPwdCountdownTask(FindPwdPage owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		int t = owner.tick();
		owner.codeButton.post(owner.new CountdownRunnable(t));
		if(t==0){
			owner.handler.sendEmptyMessage(6);//跳出循环
		}
	}
}
