/*
 * Shows asset-match rows, each with a project name, a comma-formatted amount and an arrow, and
 * gives every row a click listener that opens the loan contract. Rows whose invest id is "0" get a
 * hidden arrow, and AssertMatchClickListener ignores taps on them, so the two checks must stay in
 * step. The list and activity are shared with that listener through package-private fields.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.AssertMatch;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;

import java.util.ArrayList;

public class AssertMatchAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Read directly by AssertMatchClickListener, which is why it is package-private.
     */
    ArrayList<AssertMatch> assertMatches;

    Activity activity;

    public AssertMatchAdapter(Activity context, ArrayList<AssertMatch> assertMatches) {
        this.inflater = LayoutInflater.from(context);
        this.assertMatches = assertMatches;
        this.activity = context;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows.
        return ListUtils.isEmpty(assertMatches) ? 0 : assertMatches.size();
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
        // Only a fresh row is inflated; a recycled row keeps its layout and has its child views
        // looked up again through ViewCacheUtil.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.current_assert_match_item, null);
        }
        TextView tvProject = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_project);
        TextView tvAmount = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_amount);
        ImageView ivArrow = (ImageView) ViewCacheUtil.findViewCached(convertView, R.id.iv_arrow);

        if (!ListUtils.isEmpty(assertMatches)) {
            tvProject.setText(assertMatches.get(position).getProjectName());
            tvAmount.setText(ArithUtils.coverMoneyComma(assertMatches.get(position).getAmount() + ""));
            if ("0".equals(assertMatches.get(position).getInvestId())) {
                // INVISIBLE still reserves the arrow's space in the layout, unlike GONE.
                ivArrow.setVisibility(View.INVISIBLE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }

        }

        // A new listener is bound on every call because a recycled view now stands for a different
        // position.
        convertView.setOnClickListener(new AssertMatchClickListener(this, position));
        return convertView;
    }

    /**
     * 设置列表记录
     * 
     * @param assertMatches
     */
    public void setAssertMatches(ArrayList assertMatches) {
        // An empty argument returns early, leaving the current rows in place and sending no
        // refresh.
        if (assertMatches.isEmpty()) {
            return;
        }
        this.assertMatches.clear();
        this.assertMatches.addAll(assertMatches);
        this.notifyDataSetChanged();
    }

    /**
     * 追加列表记录
     * 
     * @param records
     */
    public void appendAssertMatches(ArrayList records) {
        if (records.isEmpty()) {
            return;
        }
        // Adds in place to the list given to the constructor, so the caller's list grows as well.
        this.assertMatches.addAll(records);
        this.notifyDataSetChanged();
    }

}
