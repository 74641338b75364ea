/*
 * Adapter for a list of account operation records. Each row shows the type, an optional bracketed
 * status, a signed and colored amount, the time and the remaining balance. Rows are recycled, and
 * their TextViews are fetched through ViewCacheUtil. The record list is the one passed in;
 * replaceRecords and appendRecords change it in place and refresh the view only when given a
 * non-empty list.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.OperationRecord;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;

public class OperationRecordAdapter extends BaseAdapter {

	private ArrayList<OperationRecord> records;
	
	private LayoutInflater inflater;

    private Activity activity;
	
	public OperationRecordAdapter(Activity host,ArrayList<OperationRecord> records) {
		inflater = LayoutInflater.from(host);
		this.records = records;
        this.activity = host;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and ids are always 0, so records can't be read back through
		// the adapter interface, and callers must keep the list themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = (View) inflater.inflate(R.layout.operation_record_item, null);
		}
		TextView type = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.record_item_type);
		
		TextView status = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.record_item_state);
		
		TextView amount = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.record_item_amount);
		
		TextView ctime = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.record_item_time);
		
		TextView remainAmount = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.record_item_remain);
		
		// A null entry is skipped, which leaves whatever the recycled row last showed.
		OperationRecord record = records.get(position);
		if (record != null) {
			type.setText(record.getTypeName());
			// An empty status name clears the field, which matters because a recycled row may
			// still carry an earlier record's status.
			if(!StringUtils.isEmpty(record.getStatusName())){
				status.setText("["+record.getStatusName()+"]");
			}
			else status.setText("");
            // -1 is an expense, shown with a minus sign and the not-income color. 1 is income,
            // shown with a plus sign and the income color. Case 0 uses the layout's plain dark
            // color. Any other value leaves the amount view untouched.
            switch (record.getIsIncome())
            {
                case -1:
                    amount.setText("-"+ ArithUtils.coverMoneyComma(record.getAmount()+""));
                    amount.setTextColor(activity.getResources().getColor(R.color.capitalflow_not_income));
                    break;
                case 0:
                    amount.setText(""+ ArithUtils.coverMoneyComma(record.getAmount()+""));
                    amount.setTextColor(activity.getResources().getColor(R.color.text_dark));
                    break;
                case 1:
                    amount.setText("+"+ ArithUtils.coverMoneyComma(record.getAmount()+""));
                    amount.setTextColor(activity.getResources().getColor(R.color.capitalflow_income));
                    break;
            }

			ctime.setText(DateUtil.formatStringToTime(record.getCtime()));
			remainAmount.setText(ArithUtils.coverMoneyComma(record.getAccountAmount()+""));
		}
		return convertView;
	}
	
	/**
	 * An empty list is ignored rather than clearing the rows, so replacing with no data keeps the
	 * old records on screen; a null list throws on isEmpty.
	 */
	public void replaceRecords(ArrayList records){
		if(!records.isEmpty()){
			this.records.clear();
			this.records.addAll(records);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends go to the same list that getCount reads, so the new rows appear after the notify.
	 */
	public void appendRecords(ArrayList records){
		if(!records.isEmpty()){
			this.records.addAll(records);
			notifyDataSetChanged();
		}
	}

}
