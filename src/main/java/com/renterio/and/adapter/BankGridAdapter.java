/*
 * Shows bank names in a grid. getCount reports the list size, and getView inflates a fresh item
 * layout on every call, ignoring convertView, and writes the name of the bank at that position
 * into its single TextView. getItem and getItemId return fixed placeholders.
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

import java.util.ArrayList;

public class BankGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Bank> banks;
	private Context context;

	public BankGridAdapter(Context context, ArrayList<Bank> banks) {
		if (context != null) {
			inflater = LayoutInflater.from(context);
			this.banks = banks;
			this.context = context;
		}
	}

	@Override
	public int getCount() {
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

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null parent and never reusing convertView is what the two lint
		// suppressions above cover; each call costs one inflation.
		View itemView = inflater.inflate(R.layout.recharge_hfbank_grid_item, null);
		TextView tv = (TextView) itemView.findViewById(R.id.tv1);
		if (banks != null) {
			tv.setText(banks.get(position).getName());
		}
		return itemView;
	}
}
