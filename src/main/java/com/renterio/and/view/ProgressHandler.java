/*
 * On each 0x10 message while its owner is running, raises the progress by one, shows it on the
 * circle view, records the tick time, and stops once the target is reached.
 */
package com.renterio.and.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{

	final CircleProgress.ProgressState owner;

	ProgressHandler (CircleProgress.ProgressState o) {
		owner = o;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0x10:
				if (owner.running) {
					owner.progress += 1.0F;
					owner.circleProgress.setMainProgress((int) owner.progress);
					owner.lastTickTime=System.currentTimeMillis();
					if (owner.progress >= owner.circleProgress.targetProgress) {
						owner.stop();
					}
				}
		}
	}
}
