/*
 * Lists repayment plans grouped by month. computeMonthHeaders scans the plans and records the row
 * positions where the year-month changes, and getView shows a month header only at those
 * positions. Each row uses the real time and real amounts when its status is 63 and the planned
 * time and amounts otherwise, both for grouping and display, so headers and shown months agree.
 * replaceData and appendData recompute headers before notifying, since header positions depend on
 * the whole list.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.ProjectRepayPlan;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RepaymentPlanAdapter extends BaseAdapter {

    private ArrayList<ProjectRepayPlan> plans;
    private LayoutInflater inflater;
    private int headerLeftMargin;
    private RelativeLayout.LayoutParams dividerParams;
    /**
     * Row positions that start a new month; 0 may appear twice, which does no harm because the
     * list is only queried with contains.
     */
    private ArrayList<Integer> monthHeaderPositions = null;

    public RepaymentPlanAdapter(Activity activity,
                                ArrayList<ProjectRepayPlan> plans) {
        this.plans = plans;
        inflater = (LayoutInflater) LayoutInflater.from(activity);
        monthHeaderPositions = new ArrayList<Integer>();

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Density is cut to an int before scaling; e.g. density 3.0 gives 3 * 0.5 + 0.5 = 2 px,
        // and density 1.5 gives 1 * 0.5 + 0.5 = 1 px.
        int dividerHeight = (int) ((int) dm.density * 0.5f + 0.5f);
        // E.g. density 3.0 gives a 45 px left inset for dividers between rows of the same month.
        headerLeftMargin = (int) ((int) dm.density * 15 + 0.5f);

        dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dividerHeight);

        computeMonthHeaders();

    }

    private void computeMonthHeaders() {
        // With no plans it returns before clearing, so positions from an earlier list would
        // remain.
        if (ListUtils.isEmpty(plans)) {
            return;
        }
        String preYearMonth = null;
        // Clears the list in place before it is rebuilt.
        monthHeaderPositions.removeAll(monthHeaderPositions);
        monthHeaderPositions.add(0);
        String cur;
        for (int i = 0; i < plans.size(); i++) {
            // The first six characters of the real time (status 63) or planned time form the
            // year-month key, matching the month getView shows; e.g. keys A, A, B at rows 0 to 2
            // give [0, 0, 2]: 0 from the seed, 0 again because preYearMonth starts null, and 2
            // where the key changes.
            if (plans.get(i).getStatus() == 63) {
               cur = plans.get(i).getRealTime().substring(0,6);
            } else {
                cur = plans.get(i).getOughtedTime().substring(0,6);
            }

            if (!cur.equals(preYearMonth)) {
                preYearMonth = cur;
                monthHeaderPositions.add(i);
            }
        }
    }


    @Override
    public int getCount() {
        return plans.size();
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
        RepaymentViewHolder holder = null;
        if (convertView == null) {
            holder = new RepaymentViewHolder();
            convertView = inflater.inflate(R.layout.repayment_plan_item, null);
            holder.monthText = (TextView) convertView.findViewById(R.id.plan_mouth); // 月份
            holder.monthHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_1);
            holder.dividerView = convertView.findViewById(R.id.view1);
            holder.timeText = (TextView) convertView.findViewById(R.id.repayment_item_time);// 时间
            holder.projectNameText = (TextView) convertView.findViewById(R.id.project_name);// 项目名称
            holder.projectCodeText = (TextView) convertView.findViewById(R.id.project_code);// 项目编号
            holder.moneyText = (TextView) convertView
                    .findViewById(R.id.money_text);// 金额
            holder.typeText = (TextView) convertView
                    .findViewById(R.id.repayment_type);// 类型
            convertView.setTag(holder);
        } else {
            holder = (RepaymentViewHolder) convertView.getTag();
        }

        ProjectRepayPlan plan = plans.get(position);

        // Status 63 shows real time and the sum of real capital and interest, e.g. "500.00" plus
        // "5.25" shows as 505.25 after formatting; other statuses use the planned fields the same
        // way.
        if (63 == plan.getStatus()) {// 已回款
            holder.timeText.setText(StringUtils.formatString(plan.getRealTime().substring(0, 8)));
            holder.moneyText.setText(ArithUtils.coverMoneyComma(String.valueOf(
                    Double.parseDouble(plan.getRealCapital())+ Double
                            .parseDouble(plan.getRealInterest()))));
            holder.monthText.setText(StringUtils.formatString(plan
                    .getRealTime().substring(0, 6)));
            // Matches only the exact text "0.00"; any other zero spelling counts as a nonzero
            // part.
            if ("0.00".equals(plan.getRealCapital())) {
                holder.typeText.setText("利息");
            } else if ("0.00".equals(plan.getRealInterest())) {
                holder.typeText.setText("本金");
            } else {
                holder.typeText.setText("本金+利息");
            }
        } else {
            holder.timeText.setText(StringUtils.formatString(plan.getOughtedTime().substring(0, 8)));
            holder.moneyText.setText(ArithUtils.coverMoneyComma(String.valueOf(
                    Double.parseDouble(plan.getCapital())+ Double
                            .parseDouble(plan.getInterest()))));
            holder.monthText.setText(StringUtils.formatString(plan
                    .getOughtedTime().substring(0, 6)));
            if ("0.00".equals(plan.getCapital())) {
                holder.typeText.setText("利息");
            } else if ("0.00".equals(plan.getInterest())) {
                holder.typeText.setText("本金");
            } else {
                holder.typeText.setText("本金+利息");
            }
        }
        holder.projectNameText.setText(plan.getProjectName());
        holder.projectCodeText.setText(plan.getProjectNid());
        // Fresh layout params on each bind keep a recycled row from carrying the previous row's
        // margin: header rows get a full-width divider, other rows one inset by headerLeftMargin.
        if(monthHeaderPositions.contains(position)){
            holder.monthHeaderLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dividerParams.width, dividerParams.height);
            params.setMargins(0,0,0,0);
            holder.dividerView.setLayoutParams(params);
            holder.dividerView.setVisibility(View.VISIBLE);

        }else{
            holder.monthHeaderLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dividerParams.width, dividerParams.height);
            params.setMargins(headerLeftMargin,0,0,0);
            holder.dividerView.setLayoutParams(params);
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        //第一项隐藏分割线
        if(position == 0){
            // Runs after the branch above, so it overrides the visibility set there.
            holder.dividerView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void replaceData(List<ProjectRepayPlan> list) {
        // An empty list is ignored, keeping the current plans and headers; a null list throws
        // NullPointerException.
        if (!list.isEmpty()) {
            plans.clear();
            plans.addAll(list);
            computeMonthHeaders();
            notifyDataSetChanged();
        }
    }

    public void appendData(List<ProjectRepayPlan> list) {
        if (!list.isEmpty()) {
            plans.addAll(list);
            // Headers are recomputed over the whole list, since appended rows may continue the
            // last month without starting a new header.
            computeMonthHeaders();
            notifyDataSetChanged();
        }
    }

    class RepaymentViewHolder {
        public View dividerView;
        public LinearLayout monthHeaderLayout;
        public TextView spareText;
        public TextView timeText;
        public TextView monthText;
        public TextView projectNameText;
        public TextView projectCodeText;
        public TextView moneyText;
        public TextView typeText;
    }
}
