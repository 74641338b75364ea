/*
 * Shows repayment plans, or a single placeholder row when there are none. getCount reports at
 * least one row, and getItemViewType picks the record or empty layout only from whether the list
 * is empty, not from position. getView inflates or reuses a row per type, then fills a record row
 * with amount, repayment kind, date, name and number, choosing real or planned amounts by the
 * completion mark. clearData, replaceData and appendData change the shared list and notify the
 * view.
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

import com.renterio.and.bean.ProjectRepayPlan;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RepaymentCalendarAdapter extends BaseAdapter {
    private ArrayList<ProjectRepayPlan> plans;
    private LayoutInflater inflater;

    /**
     * View type ids must stay within 0 to getViewTypeCount() minus 1, here 0 and 1, because the
     * framework uses them to index its recycle pools.
     */
    private final int recordType = 0;
    private final int emptyType = 1;

    public RepaymentCalendarAdapter(Activity activity,
                                    ArrayList<ProjectRepayPlan> plans) {
        this.plans = plans;
        inflater = (LayoutInflater) LayoutInflater.from(activity);
    }


    @Override
    public int getCount() {
        // With no plans the count is 1, so the list shows one empty-type row instead of nothing.
        return plans.size() > 0 ? plans.size() : 1;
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
    public int getItemViewType(int position) {
        return plans.size() > 0 ? recordType : emptyType;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep record rows and placeholder rows in separate recycle pools, so a
        // convertView matches the type being bound and the tag casts below succeed.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarViewHolder holder = null;
        NoRecordViewHolder holder2 = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case recordType:
                    holder = new CalendarViewHolder();
                    convertView = inflater.inflate(R.layout.repayment_plan_calendar_item, null);
                    holder.timeText = (TextView) convertView.findViewById(R.id.repayment_item_time);// 时间
                    holder.projectNameText = (TextView) convertView.findViewById(R.id.project_name);// 项目名称
                    holder.projectCodeText = (TextView) convertView.findViewById(R.id.project_code);// 项目编号
                    holder.moneyText = (TextView) convertView.findViewById(R.id.money_text);// 金额
                    holder.typeText = (TextView) convertView.findViewById(R.id.repayment_type);// 类型
                    holder.completeIcon = (ImageView) convertView.findViewById(R.id.iv_inverst_complete);// 是否已还款标记
                    convertView.setTag(holder);
                    break;
                case emptyType:
                    holder2 = new NoRecordViewHolder();
                    convertView = inflater.inflate(R.layout.repayment_plan_calendar_no_record_item, null);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case recordType:
                    holder = (CalendarViewHolder) convertView.getTag();
                    break;
                case emptyType:
                    holder2 = (NoRecordViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case recordType:
                ProjectRepayPlan plan = plans.get(position);
                // For a repaid plan the amount is real capital plus real interest; e.g. "1000.00"
                // and "12.50" sum to 1012.5, passed on as "1012.5" for comma formatting.
                if("1".equals(plan.getCompleteMark())){//已还款 金额显示实际金额为准
                    holder.completeIcon.setVisibility(View.VISIBLE);
                    holder.moneyText.setText(ArithUtils.coverMoneyComma(String.valueOf(Double.parseDouble(plan.getRealCapital()) + Double.parseDouble(plan.getRealInterest()))));
                    // These checks match only the exact text "0.00": zero capital shows interest
                    // only, zero interest shows capital only, otherwise both.
                    if ("0.00".equals(plan.getRealCapital())) {
                        holder.typeText.setText("利息");
                    } else if ("0.00".equals(plan.getRealInterest())) {
                        holder.typeText.setText("本金");
                    } else {
                        holder.typeText.setText("本金+利息");
                    }
                }else if("0".equals(plan.getCompleteMark())){//还款中
                    holder.completeIcon.setVisibility(View.GONE);
                    holder.moneyText.setText(ArithUtils.coverMoneyComma(String.valueOf(Double.parseDouble(plan.getCapital()) + Double.parseDouble(plan.getInterest()))));
                    if ("0.00".equals(plan.getCapital())) {
                        holder.typeText.setText("利息");
                    } else if ("0.00".equals(plan.getInterest())) {
                        holder.typeText.setText("本金");
                    } else {
                        holder.typeText.setText("本金+利息");
                    }
                }
                // The first eight characters of the planned time are formatted for display; a
                // shorter string throws StringIndexOutOfBoundsException.
                holder.timeText.setText(StringUtils.formatString(plan.getOughtedTime().substring(0, 8)));
                holder.projectNameText.setText(plan.getProjectName());
                holder.projectCodeText.setText(plan.getProjectNid());
                break;
            case emptyType:

                break;
        }

        return convertView;
    }

    public void clearData() {
        // Emptying the list makes getCount return 1 and the row type empty, so the placeholder
        // appears.
        plans.clear();
        notifyDataSetChanged();
    }

    public void replaceData(List<ProjectRepayPlan> list) {
        // An empty list is ignored and the current plans are kept; clearData is what shows the
        // placeholder. A null list throws NullPointerException.
        if (!list.isEmpty()) {
            plans.clear();
            plans.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void appendData(List<ProjectRepayPlan> list) {
        if (!list.isEmpty()) {
            plans.addAll(list);
            notifyDataSetChanged();
        }
    }

    class CalendarViewHolder {
        public TextView spareText;
        public TextView timeText;
        public TextView projectNameText;
        public TextView projectCodeText;
        public TextView moneyText;
        public ImageView completeIcon;
        public TextView typeText;
    }

    class NoRecordViewHolder {

    }
}
