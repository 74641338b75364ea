/*
 * Shows the account's transaction flow: each row has a source label joining parent and child type
 * names, the balance after the trade, a signed and colored amount, and a timestamp. Only the first
 * row shows a header with the account's current available balance, read from the activity's app. A
 * view holder in each row's tag keeps the looked-up views and the amount's original colors so
 * recycled rows can be restored. Each row gets a CapitalFlowClickListener for its trade.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Trade;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.ArrayList;

/**
 * 交易流水Adapter
 * 
 */
public class TradeAdapter extends BaseAdapter {

    private ArrayList<Trade> trades;

    BaseActivity activity;

    public TradeAdapter(Activity activity, ArrayList<Trade> trades) {
        // The activity is cast to BaseActivity here, so passing any other Activity throws
        // ClassCastException.
        this.activity = (BaseActivity) activity;

        this.trades = trades;
    }

    /**
     * 替换项
     * 
     * @param trades
     */
    public void setTrades(ArrayList<Trade> trades) {
        // Clears first, so null or empty input leaves no rows; the refresh is always sent.
        this.trades.clear();
        if (!ListUtils.isEmpty(trades)) {
            this.trades.addAll(trades);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 追加项
     * 
     * @param trades
     */
    public void appendTrades(ArrayList<Trade> trades) {
        // Empty input still triggers a refresh.
        if (!ListUtils.isEmpty(trades)) {
            this.trades.addAll(trades);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(trades) ? trades.size() : 0;
    }

    /**
     * 获取单项，越界或列表为空时返回null
     * 
     * @param position
     * @return
     */
    public Trade getTrade(int position) {
        Trade t = null;
        // Both checks guard the lookup; for example position 5 in a 3-item list yields null.
        if (!ListUtils.isEmpty(trades) && position < trades.size()) {
            t = (Trade) trades.get(position);
        }
        return t;
    }

    @Override
    public Object getItem(int position) {
        return getTrade(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TradeViewHolder holder;

        // First use inflates the row and fills a holder; recycled rows take the holder from the
        // tag.
        if (convertView == null) {
            holder = new TradeViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.deal_detail_item, null);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_header);
            holder.availableView = (TextView) convertView.findViewById(R.id.tv_available);

            holder.opTimeView = (TextView) convertView.findViewById(R.id.op_time);
            holder.capitalFromView = (TextView) convertView.findViewById(R.id.capital_from);
            holder.balanceView = (TextView) convertView.findViewById(R.id.banlance_value);
            holder.capitalValueView = (TextView) convertView.findViewById(R.id.capital_value);
            // The amount view's initial colors are saved so a zero-change row can return to them
            // after the recycled view was colored for income or expense.
            holder.capitalValueColors = holder.capitalValueView.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (TradeViewHolder) convertView.getTag();
        }

        // 获取交易数据项
        Trade capitalflow = getTrade(position);

        // 交易来源文字设置
        holder.capitalFromView.setText(capitalflow.getTypePName() + "-" + capitalflow.getTypeName());
        // 余额文字设置
        holder.balanceView.setText("余额："
                + ArithUtils.coverMoneyComma(capitalflow.getAvaliable() + ""));
        // 交易额色彩设置
        switch (capitalflow.getIsIncome()) {
        // 减
            case -1:
                // isIncome -1 prefixes a minus and uses capitalflow_not_income; 1 prefixes a plus
                // and uses capitalflow_income; 0 has no sign and uses the saved colors.
                holder.capitalValueView.setText("-"
                        + ArithUtils.coverMoneyComma(capitalflow.getAmount() + ""));
                holder.capitalValueView.setTextColor(activity.getResources().getColor(
                        R.color.capitalflow_not_income));
                break;
        // 不变
            case 0:
                holder.capitalValueView.setText(""
                        + ArithUtils.coverMoneyComma(capitalflow.getAmount() + ""));
                holder.capitalValueView.setTextColor(holder.capitalValueColors);
                break;
        // 加
            case 1:
                holder.capitalValueView.setText("+"
                        + ArithUtils.coverMoneyComma(capitalflow.getAmount() + ""));
                holder.capitalValueView.setTextColor(activity.getResources().getColor(
                        R.color.capitalflow_income));
                break;
        }

        // 日期设置
        holder.opTimeView.setText(DateUtil.getDateStringForLong(Long.valueOf(capitalflow.getCtime())
                .longValue(), "yyyy-MM-dd HH:mm:ss"));
        // 项目点击
        convertView.setOnClickListener(new CapitalFlowClickListener(this, capitalflow));
        // The switch has only a default branch, so every trade type runs the header logic.
        switch (capitalflow.getType()) {
            default:
                // 仅首项显示可用余额头部
                if (position != 0) {
                    // A recycled row may still have a visible header, so it is hidden explicitly
                    // for every position after 0.
                    holder.headerLayout.setVisibility(View.GONE);
                } else {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    // The header shows the account's available balance, not the per-trade balance
                    // shown in the row.
                    holder.availableView
                            .setText(ArithUtils.coverMoneyComma(activity.app.getAccount().avaliable + ""));
                }
                break;
        }

        return convertView;
    }

    /**
     * Holds one row's views plus capitalValueColors and is attached as the row's tag.
     */
    class TradeViewHolder {

        TextView opTimeView;
        TextView capitalFromView;
        TextView balanceView;
        TextView capitalValueView;
        LinearLayout headerLayout;
        TextView availableView;
        ColorStateList capitalValueColors;

    }

}
