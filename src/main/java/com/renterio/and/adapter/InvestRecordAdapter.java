/*
 * Shows a user's investment records as a list. The adapter owns a mutable list that appendData
 * grows and replaceData resets, each followed by notifyDataSetChanged so the list redraws. getView
 * binds date, project number, name, period and comma-formatted amount, shows the completion and
 * transfer marks by their code values, and attaches a click listener that opens the record's
 * detail page through the adapter's activity.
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

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Invest;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InvestRecordAdapter extends BaseAdapter {

    private ArrayList<Invest> invests;
    /**
     * Package-visible so InvestRecordClickListener can launch pages through it; the constructor's
     * cast throws ClassCastException unless the caller passes a BaseActivity.
     */
    BaseActivity activity;

    public InvestRecordAdapter(Activity activity, ArrayList<Invest> invests) {
        this.activity = (BaseActivity) activity;
        this.invests = invests;
    }

    public void appendData(List<Invest> list) {
        // An empty or null batch adds nothing but still notifies, so the view redraws with
        // unchanged data.
        if (!ListUtils.isEmpty(list)) {
            invests.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void replaceData(List<Invest> list) {
        // Clearing comes first, so an empty or null list leaves the adapter with no rows.
        invests.clear();
        if (!ListUtils.isEmpty(list)) {
            invests.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(invests) ? 0 : invests.size();
    }

    @Override
    public Object getItem(int position) {
        return getInvest(position);
    }

    public Invest getInvest(int position) {
        // Returns null instead of throwing when the list is empty or the position is at or past
        // the end, e.g. position 5 on a 5-item list.
        return ListUtils.isEmpty(invests) || position >= invests.size() ? null : invests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Invest invest = getInvest(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.deal_record_item, null);
        }
        /**
         * 交易时间
         */
        TextView dateText = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.recorde_date_text);
        /**
         * 项目编号
         */
        TextView codeText = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_code);

        /**
         * 项目名称
         */
        TextView nameText = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_name);

        /**
         * 完成标记
         */
        ImageView completeMarkIcon = (ImageView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_completeMark);

        /**
         * 债权转让
         */
        ImageView assignMarkIcon = (ImageView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_assignMark);

        /**
         * 项目期限
         */
        TextView recycleValueText = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_recycle_value);


        /**
         * 投资金额
         */
        TextView amountText = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.inverst_money);


        // ctime is parsed with Long.valueOf, so a non-numeric value throws NumberFormatException.
        dateText.setText(DateUtil.getDateStringForLong(Long.valueOf(invest.getCtime()),
                "yyyy-MM-dd HH:mm:ss"));
        codeText.setText(invest.getProjectNid());

        // Appending an empty string converts the period to text before setText.
        recycleValueText.setText(invest.getProjectPeriod() + "");
        nameText.setText(invest.getProjectName());
        amountText.setText(ArithUtils.coverMoneyComma(invest.getAmount()));

        // Rows are recycled, so visibility is set in both branches; a mark other than "1" or "0"
        // leaves the icon as the previous row left it.
        if ("1".equals(invest.getCompleteMark())) {// 已完成
            completeMarkIcon.setVisibility(View.VISIBLE);
        } else if ("0".equals(invest.getCompleteMark())) {// 还款中
            completeMarkIcon.setVisibility(View.GONE);
        }

        // Marks "1" and "2" both show the icon but with different drawables, "0" hides it, and any
        // other value keeps the recycled row's state.
        if ("1".equals(invest.getAssignMark())) {
            assignMarkIcon.setVisibility(View.VISIBLE);
            assignMarkIcon.setImageResource(R.drawable.invest_transe_yi);
        } else if ("2".equals(invest.getAssignMark())) {
            assignMarkIcon.setVisibility(View.VISIBLE);
            assignMarkIcon.setImageResource(R.drawable.invest_transe_you);
        } else if ("0".equals(invest.getAssignMark())) {
            assignMarkIcon.setVisibility(View.GONE);
        }

        // A new listener per bind captures this row's invest, so a recycled view opens the record
        // it currently shows.
        convertView.setOnClickListener(new InvestRecordClickListener(this, invest));

        return convertView;
    }


}
