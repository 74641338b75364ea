/*
 * Lists the investment records of one experience project. The constructor parses the project's
 * invest-list JSON text into records once, and getView binds each record's investor name, amount
 * and time to a row whose views are cached in a holder stored as the view tag.
 */
package com.renterio.and.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.bean.ExperienceProjectDetail;
import com.renterio.and.bean.InvestList;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.List;

public class ExperienceInvestAdapter extends BaseAdapter {

    private ExperienceProjectDetail detail;
    private List<InvestList> invests;
    private LayoutInflater inflater;
    private Context context;

    public ExperienceInvestAdapter(Context context, ExperienceProjectDetail detail) {
        this.detail = detail;
        this.context = context;
        // Parsed only here, so later changes to the detail object do not reach the list; a null or
        // empty result makes getCount return 0.
        invests = JSON.parseArray(detail.getInvestList(), InvestList.class);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(invests) ? 0 : invests.size();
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
        InvestListViewHolder holder = null;
        if (convertView == null) {
            holder = new InvestListViewHolder();
            convertView = inflater.inflate(R.layout.project_detail_item2_list_item2, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_text_1);// 投资人
            holder.amountText = (TextView) convertView.findViewById(R.id.item_text_2);// 投资金额
            holder.dateText = (TextView) convertView.findViewById(R.id.item_text_3);// 投资时间
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the three findViewById lookups run
            // only when a row is first inflated.
            holder = (InvestListViewHolder) convertView.getTag();
        }
        InvestList list = invests.get(position);
        holder.amountText.setText(list.getAmount());
        holder.nameText.setText(list.getCustomerName());
        // utime must be a numeric string, or Long.valueOf throws NumberFormatException; the value
        // is shown as year-month-day hour:minute:second.
        holder.dateText.setText(DateUtil.getDateStringForLong(Long.valueOf(list.getUtime()), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    class InvestListViewHolder {
        public TextView nameText;
        public TextView amountText;
        public TextView dateText;
    }

}
