package com.view.common;

import android.app.Activity;
import android.view.View;

import app.renterio.p2p.adapter.UserBankWheelBankAdapter;
import app.renterio.p2p.bean.UserBank;

import java.util.ArrayList;

/**
 * 选择已绑定银行卡的弹出框
 */
public class UserBankWheelViewPopUpWindow extends WheelPopUpWindow {

	private final UserBankWheelBankAdapter adapter;
	private ArrayList<UserBank> data;

	public UserBankWheelViewPopUpWindow(Activity activity, String title) {
		super(activity, title);
		adapter = new UserBankWheelBankAdapter(activity, null);
		wheelView.setViewAdapter(adapter);
	}

	public ArrayList<UserBank> getData() {
		return data;
	}

	public void setData(ArrayList<UserBank> banks) {
		data = banks;
		adapter.resetData(banks);
	}

	public void show(final ConfirmAction action, View parent, int gravity, int x, int y) {
		showAt(new Runnable() {
			@Override
			public void run() {
				UserBank bank = adapter.getBean(wheelView.getCurrentItem());
				if (bank != null) {
					action.doAction(bank);
				}
			}
		}, parent, gravity, x, y);
	}

	public interface ConfirmAction {
		void doAction(UserBank bank);
	}
}
