/*
 * Supplies a two-cell grid, each cell an icon and a label, and attaches a click listener to each
 * cell that starts the account action for that cell. The constructor casts the context to
 * HomeActivity and borrows its shared parameter map; the listeners clear and refill that map
 * before each request. The callback handler and the account-opened flag are kept for those
 * listeners to read. getView indexes labels and icons by the same position, so both arrays must
 * keep the same length and order.
 */
package com.renterio.and.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.UserAsset;

import java.util.HashMap;

public class AccountGridAdapter extends BaseAdapter {
	private static final int RECHARGE_POSITION = 0;
	private static final int WITHDRAW_POSITION = 1;
	private static final int WITHDRAW_REQUEST_CODE = 8;
	private static final int WITHDRAW_REQUEST_ARG = 9;
	private static final int RECHARGE_REQUEST_CODE = 4;
	private static final int RECHARGE_REQUEST_ARG = 5;
	private String[] labels = {"充值",
									"提现",
									};
	private int[] icons={R.drawable.recharge,
							R.drawable.getcash,
							};
	private LayoutInflater inflater;
	HomeActivity activity;
	HashMap<String, String> params;
	private UserAsset userAsset;
	BaseActivityHandler callback;
	boolean accountOpened;
	/**
	 * A null context leaves inflater, activity and params null, so getView and the click listeners
	 * would fail on first use; callers must pass a HomeActivity.
	 */
	public AccountGridAdapter(Context context,UserAsset userAsset,BaseActivityHandler callback,boolean accountOpened){
		if(context!=null){
			this.inflater = LayoutInflater.from(context);
			this.activity = (HomeActivity) context;
			this.params = this.activity.getParamsMap();
		}
		this.userAsset=userAsset;
		this.callback = callback;
		this.accountOpened = accountOpened;
	}
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is not reused, so each cell gets
		// its own listener bound to its position.
		View view = inflater.inflate(R.layout.acount_grid_item, null);
		ImageView iconImage = (ImageView) view.findViewById(R.id.item_option_icon);
		TextView iconText = (TextView) view.findViewById(R.id.item_option_text);
		iconImage.setImageResource(icons[position]);
		iconText.setText(labels[position]);
		view.setOnClickListener(new AccountGridClickListener(this, position));
		return view;
	}

}
