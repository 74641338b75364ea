/*
 * On a tap, this sets the message status to 1, so getView draws the row grey, and sets the page's
 * currentMode to "adapter". It then asks the page to mark the message as read by its id. Finally
 * it opens SystemMessageDetailPage with the message in the "MESSAGE" extra, using a left-push
 * transition.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.others.SystemMessageDetailPage;
import com.renterio.and.bean.SystemMessage;

class MessageOpenListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private final SystemMessage message;
	MessageOpenListener(MessageAdapter messageAdapter,SystemMessage message) {
		this.adapter = messageAdapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		message.setStatus(1);
		adapter.activity.currentMode = "adapter";
		adapter.activity.markAsRead(message.getMsgId());
		Intent intent = new Intent(adapter.activity,SystemMessageDetailPage.class).putExtra("MESSAGE", message);
		adapter.activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
	}

}
