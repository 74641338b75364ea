package com.view.common;

import android.app.Activity;
import android.view.View;

import app.renterio.p2p.adapter.WheelBankAdapter;
import app.renterio.p2p.bean.Bank;

import java.util.ArrayList;

/**
 * 选择银行的弹出框
 */
public class BankWheelViewPopUpWindow extends WheelPopUpWindow {

	private final WheelBankAdapter adapter;

	public BankWheelViewPopUpWindow(Activity activity, String title) {
		super(activity, title);
		adapter = new WheelBankAdapter(activity, new ArrayList<Bank>());
		wheelView.setViewAdapter(adapter);
	}

	public void setData(ArrayList<Bank> banks) {
		adapter.resetData(banks);
	}

	public void show(final ConfirmAction action, View parent, int gravity, int x, int y) {
		showAt(new Runnable() {
			@Override
			public void run() {
				Bank bank = adapter.getBean(wheelView.getCurrentItem());
				if (bank != null) {
					action.doAction(bank);
				}
			}
		}, parent, gravity, x, y);
	}

	public interface ConfirmAction {
		void doAction(Bank bank);
	}
}
