/*
 * Runs call state changes on the given looper's thread: it unpacks each message's state and error,
 * then passes them to the call manager's scheduler and after that to its state-change handling.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.l.j;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.util.EMLog;

class StateChangeHandler extends Handler {
	private static final String tag = "EMCallManager";

	final private EMCallManager callManager;

	/**
	 * The looper decides which thread runs handleMessage.
	 */
	StateChangeHandler(EMCallManager m, Looper looper) {
		super(looper);
		callManager = m;
	}

	// Each message carries a (CallState, CallError) pair.
	@Override
	public void handleMessage(Message msg) {
		final j state = (j) msg.obj;
		Object tmpState = state.a;
		final CallError tmpError = (CallError) state.b;
		final CallState s = (CallState) tmpState;
		EMLog.d(tag,
		        "stateChangeHandler handleMessage BEGIN ---- state:" + s);
		// The scheduler gets each change before handleCallStateChange does.
		callManager.callScheduler(s, tmpError);
		callManager.handleCallStateChange(s, tmpError);
		EMLog.d(tag, "stateChangeHandler handleMessage  END  ----");
	}

}
