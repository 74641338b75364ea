package com.view.common;

import android.app.Activity;
import android.app.Dialog;

import app.renterio.p2p.adapter.WheelBankAdapter;
import app.renterio.p2p.bean.Bank;

import com.view.wheel.WheelView;

import java.util.ArrayList;

/**
 * 用滚轮选择银行的对话框，保存着已取得的银行列表
 */
public class ShopWheelViewDialog extends Dialog {

	private final WheelBankAdapter adapter;
	private ArrayList<Bank> data;

	public ShopWheelViewDialog(Activity activity) {
		super(activity);
		WheelView wheelView = new WheelView(activity);
		adapter = new WheelBankAdapter(activity, new ArrayList<Bank>());
		wheelView.setViewAdapter(adapter);
		setContentView(wheelView);
	}

	public ArrayList<Bank> getData() {
		return data;
	}

	public void setData(ArrayList<Bank> banks) {
		data = banks;
		adapter.resetData(banks);
	}
}
