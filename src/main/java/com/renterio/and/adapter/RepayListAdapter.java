/*
 * Lists a project's repayment schedule, which the bean holds as a JSON array string. The
 * constructor parses that string with fastjson into RepaymentList objects, choosing the getter by
 * bean type, and getCount returns 0 while the list is null or empty. getView keeps its three
 * TextViews in a holder stored in the row's tag. It fills the row in one of two ways, again by
 * bean type: normal projects show a date, a summed amount and a capital/interest label, while debt
 * projects show the scheduled date and a status name, with the label column hidden.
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
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.bean.RepaymentList;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.List;

public class RepayListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Basebean bean;
    private Context context;
    private List<RepaymentList> repayments;

    /**
     * Any other bean type leaves repayments null, and getCount then reports an empty list.
     */
    public RepayListAdapter(Context context, Basebean bean) {
        this.inflater = LayoutInflater.from(context);
        this.bean = bean;
        if (this.bean instanceof ProjectdetailData) {
            this.repayments = JSON.parseArray(((ProjectdetailData) this.bean).getRepaymentList(),
                    RepaymentList.class);
        } else if (this.bean instanceof DebtProjectdetailData) {
            this.repayments = JSON.parseArray(((DebtProjectdetailData) this.bean).getRepaymentList(),
                    RepaymentList.class);
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(repayments)) {
            return repayments.size();
        }
        return 0;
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
        ItemViewHolder holder;
        // A new row is inflated only when there is no view to reuse; a reused row gets its
        // TextViews back from the tag instead of through findViewById.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.project_detail_item2_list_item, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_text_1);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_text_2);
            holder.moneyView = (TextView) convertView.findViewById(R.id.item_text_3);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        if (bean instanceof ProjectdetailData) {
            RepaymentList repaymentList = repayments.get(position);
            // This status selects the actual payment time and actual amounts; every other status
            // falls through to the scheduled time and amounts.
            if (repaymentList.getStatus() == 63) {// 当期已还
                holder.dateView.setText(DateUtil.getDateStringForLong(
                        Long.valueOf(repaymentList.getRealTime()), "yyyy-MM-dd"));
                // The two numbers are added first, and appending the empty string turns the sum
                // into text for coverMoney. For example, 1000 capital and 50 interest give "1050".
                holder.moneyView.setText(ArithUtils.coverMoney(repaymentList.getRealCapital()
                        + repaymentList.getRealInterest() + ""));
                // The label depends on which parts are non-zero. When both are zero, none of these
                // branches runs, so the label keeps whatever text the view held before.
                if (repaymentList.getRealCapital() != 0 && repaymentList.getRealInterest() != 0) {
                    holder.typeView.setText("本金+利息");
                } else if (repaymentList.getRealCapital() == 0
                        && repaymentList.getRealInterest() != 0) {
                    holder.typeView.setText("利息");
                } else if (repaymentList.getRealCapital() != 0
                        && repaymentList.getRealInterest() == 0) {
                    holder.typeView.setText("本金");
                }
            } else {
                holder.dateView.setText(DateUtil.getDateStringForLong(
                        Long.valueOf(repaymentList.getOughtedTime()), "yyyy-MM-dd"));
                holder.moneyView.setText(ArithUtils.coverMoney(repaymentList.getCapital()
                        + repaymentList.getInterest() + ""));
                if (repaymentList.getCapital() != 0 && repaymentList.getInterest() != 0) {
                    holder.typeView.setText("本金+利息");
                } else if (repaymentList.getCapital() == 0 && repaymentList.getInterest() != 0) {
                    holder.typeView.setText("利息");
                } else if (repaymentList.getCapital() != 0 && repaymentList.getInterest() == 0) {
                    holder.typeView.setText("本金");
                }
            }
        } else if (bean instanceof DebtProjectdetailData) {
            // Every row of a debt project hides this column, and within one adapter every row
            // shares the same bean type.
            holder.typeView.setVisibility(View.GONE);
            RepaymentList repaymentList = repayments.get(position);
            holder.dateView.setText(DateUtil.getDateStringForLong(
                    Long.valueOf(repaymentList.getOughtedTime()), "yyyy-MM-dd"));
            // For debt projects the amount column shows the entry's status name instead of a sum.
            holder.moneyView.setText(repaymentList.getStatusName());
        }

        return convertView;
    }

    /**
     * Created once per inflated row and kept in its tag.
     */
    class ItemViewHolder {
        public TextView dateView;
        public TextView typeView;
        public TextView moneyView;
    }
}
