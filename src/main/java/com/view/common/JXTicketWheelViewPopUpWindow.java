package com.view.common;

import android.app.Activity;
import android.view.View;

import app.renterio.p2p.adapter.JXTicketWheelBankAdapter;
import app.renterio.p2p.bean.JXTicket;

import java.util.ArrayList;

/**
 * 选择活动券的弹出框
 */
public class JXTicketWheelViewPopUpWindow extends WheelPopUpWindow {

	private final JXTicketWheelBankAdapter adapter;

	public JXTicketWheelViewPopUpWindow(Activity activity, String title) {
		super(activity, title);
		adapter = new JXTicketWheelBankAdapter(activity, null);
		wheelView.setViewAdapter(adapter);
	}

	public void setData(ArrayList<JXTicket> tickets) {
		adapter.resetData(tickets);
	}

	public void show(final ConfirmAction action, View parent, int gravity, int x, int y) {
		showAt(new Runnable() {
			@Override
			public void run() {
				JXTicket ticket = adapter.getBean(wheelView.getCurrentItem());
				if (ticket != null) {
					action.doAction(ticket);
				}
			}
		}, parent, gravity, x, y);
	}

	public interface ConfirmAction {
		void doAction(JXTicket ticket);
	}
}
