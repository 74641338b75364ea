/*
 * Timer task that ticks the RegisterPage countdown once per period and pushes each new value to
 * the send-code button.
 */
package com.renterio.and.activity.user;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
		final RegisterPage page;

		CountdownTask(RegisterPage page) {
			this.page = page;
		}

		@Override
		public void run() {
		// Runs on the Timer thread, and tickCountdown returns the value before lowering it, so a
		// start of 60 shows 60, 59 … 0.
		int seconds = this.page.tickCountdown();

			this.page.sendCodeButton.post(this.page.new CountdownTextUpdater(
					seconds));

			// 倒计时结束
			if (seconds == 0) {
				// 2 equals RegisterPage.CODE_COUNTDOWN_END and is sent after the tick that
				// returned 0 has been posted.
				this.page.handler.sendEmptyMessage(2);
			}
		}
	}
