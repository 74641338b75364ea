/*
 * Lists profit records, each with a date and a comma-formatted interest, reusing inflated rows and
 * looking up the two text views through ViewCacheUtil. setRecords replaces and appendRecords
 * extends the list passed to the constructor, and both ignore an empty argument.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.ProfitRecord;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.ArrayList;

public class ProfitRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<ProfitRecord> records;

    public ProfitRecordAdapter(Activity activity, ArrayList<ProfitRecord> records) {
        inflater = LayoutInflater.from(activity);
        this.records = records;
    }

    @Override
    public int getCount() {
        // Reads the list directly, so it must be non-null.
        return records.size();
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
        // Only a fresh row is inflated; a recycled one keeps its layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.current_profit_record_item, null);
        }
        TextView tvTime = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.record_item_time);
        TextView tvProfit = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.record_item_profit);
        if (!ListUtils.isEmpty(records)) {
            // The interest date is turned into a string and parsed as a long, then converted from
            // yyyyMMdd to yyyy-MM-dd for display; a non-numeric value throws
            // NumberFormatException.
            tvTime.setText(DateUtil.getDateStringForLong(Long.valueOf(records.get(position).getInterestDate() + "")
                    .longValue(), "yyyyMMdd", "yyyy-MM-dd"));
            tvProfit.setText(ArithUtils.coverMoneyComma(records.get(position).getInterest() + ""));
        }
        return convertView;
    }

    /**
     * 设置列表记录
     * 
     * @param records
     */
    public void setRecords(ArrayList records) {
        // An empty argument returns before clearing, so the current rows stay and no refresh is
        // sent.
        if (records.isEmpty()) {
            return;
        }
        this.records.clear();
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    /**
     * 追加列表记录
     * 
     * @param records
     */
    public void appendRecords(ArrayList records) {
        // An empty argument also skips the refresh.
        if (records.isEmpty()) {
            return;
        }
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

}
