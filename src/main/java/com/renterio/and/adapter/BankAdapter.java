/*
 * Lists banks with each one's name and two amounts suffixed with 万, one row per entry in the
 * supplied list.
 */
package com.renterio.and.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.Bank;

import java.util.List;

/**
 * The lint warning is suppressed because rows are inflated with a null parent.
 */
@SuppressLint("InflateParams") 
public class BankAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private List<Bank> banks;
	
	public BankAdapter(Context context,List<Bank> banks) {
		this.banks = banks;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the list directly, so it must be non-null.
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and ignores convertView, so no row view is ever
		// reused.
		convertView = inflater.inflate(R.layout.charge_detail_item, null);
		TextView bankName = (TextView) convertView.findViewById(R.id.item_text_1);
		TextView perAmt = (TextView) convertView.findViewById(R.id.item_text_2);
		TextView dayAmt = (TextView) convertView.findViewById(R.id.item_text_3);
		Bank bank = banks.get(position);
		bankName.setText(bank.getName());
		perAmt.setText(bank.getPerAmt()+"万");
		dayAmt.setText(bank.getDayAmt()+"万");
		return convertView;
	}

}
