package com.view.common;

import android.app.Activity;
import android.app.Dialog;

import app.renterio.p2p.adapter.UserBankWheelBankAdapter;
import app.renterio.p2p.bean.UserBank;

import com.view.wheel.WheelView;

import java.util.ArrayList;

/**
 * 用滚轮选择已绑定银行卡的对话框
 */
public class UserBankWheelViewDialog extends Dialog {

	private final UserBankWheelBankAdapter adapter;

	public UserBankWheelViewDialog(Activity activity) {
		super(activity);
		WheelView wheelView = new WheelView(activity);
		adapter = new UserBankWheelBankAdapter(activity, null);
		wheelView.setViewAdapter(adapter);
		setContentView(wheelView);
	}

	public void setData(ArrayList<UserBank> banks) {
		adapter.resetData(banks);
	}
}
