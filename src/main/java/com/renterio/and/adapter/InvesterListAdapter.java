/*
 * List adapter that shows investors with a processed user name, a formatted creation time and the
 * amount. It works on the very list passed to its constructor, so appends and sorts also change
 * the caller's list. Every mutation ends in notifyDataSetChanged. Sorting picks
 * InvesterTimeComparator or InvesterAmountComparator by id.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.Invester;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class InvesterListAdapter extends BaseAdapter {
	
	private ArrayList<Invester> investers;
	
	private Activity activity;
	
	public InvesterListAdapter (Activity activity,ArrayList<Invester> investers){
		super();
		this.activity = activity;
		this.investers = investers;
	}
	
	/**
	 * A null or empty batch adds nothing, but the view is still refreshed.
	 */
	public void addInvesters(ArrayList<Invester> investers){
		if (!ListUtils.isEmpty(investers)){
			this.investers.addAll(investers);
		}
		notifyDataSetChanged();
	}
	
	
	/**
	 * 排序
	 * @param sortId 0 按时间, 1 按金额
	 */
	public void sortInvesters(int sortId){
		// Collections.sort is stable, so investors with equal time or amount keep their current
		// relative order; an unknown id leaves the order as it is but still refreshes.
		switch (sortId) {
		case 0:
			Collections.sort(investers, new InvesterTimeComparator(this));
			break;
		case 1:
			Collections.sort(investers, new InvesterAmountComparator(this));
			break;
		default:
			break;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(investers) ? investers.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getInvester(position);
	}

	public Invester getInvester(int position){
		// Positions at or past the end yield null instead of throwing.
		if(!ListUtils.isEmpty(investers) && position < investers.size()){
			return investers.get(position);
		}
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null){
			convertView = View.inflate(activity, R.layout.invester_list_item, null);
		}
		TextView investerName = (TextView) ViewCacheUtil.findViewCached(
				convertView,R.id.invester_name_tv);
		TextView investerTime = (TextView) ViewCacheUtil.findViewCached(
				convertView,R.id.invester_date_tv);
		TextView investerMoney = (TextView) ViewCacheUtil.findViewCached(
				convertView,R.id.invester_money_tv);
		Invester invester = getInvester(position);
		if (invester != null){
			String hideName = String.valueOf(StringUtils.hideMidString(invester.getUserName()));
			investerName.setText(hideName);
			//time
			investerTime.setText(
					DateUtil.getDateStringForLong(invester.getCtime(),
							"yyyy-MM-dd HH:mm:ss")+"");
			
			// The amount is shown in its plain string form, with no money formatting, unlike the
			// amounts in OperationRecordAdapter.
			investerMoney.setText(invester.getAmount()+"");
		}else{
			convertView = null;
		}
		
		return convertView;
	}

}
