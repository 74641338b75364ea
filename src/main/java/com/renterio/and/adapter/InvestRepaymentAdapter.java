/*
 * Shows the repayment schedule of an investment, one row for each instalment with its time,
 * capital, interest and status name. Depending on the status code, a row shows either the actual
 * repayment values in one gray or the scheduled values in another. Each row gets a newly inflated
 * layout, and one holder object is pointed at that layout's views before they are filled.
 */
package com.renterio.and.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.Investment;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.LogUtil;

import java.util.List;

public class InvestRepaymentAdapter extends BaseAdapter {
    
    /**
     * A single holder shared by all rows; its fields refer to the last row bound, so it is only
     * valid inside one getView call.
     */
    RepaymentViewHolder holder = null;
    
    private Context context;
    private LayoutInflater inflater;
    private List<Investment> investments ;
    
    public InvestRepaymentAdapter(Context context,List<Investment> investments){
        this.context = context;
        this.investments = investments;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it directly.
        return investments.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // convertView is ignored and a fresh layout is inflated for each row, so no state carries
        // over from a recycled row.
        convertView = inflater.inflate(R.layout.projectrepayment_layout, null);
        if(holder == null){
            holder = new RepaymentViewHolder();
        }
        // All four fields must point at this row's views before setAllTextColor runs, or the
        // colors would go to the previous row.
        holder.timeView = (TextView)convertView.findViewById(R.id.repayment_time);
        holder.capitalView = (TextView)convertView.findViewById(R.id.repayment_capital);
        holder.interestView = (TextView)convertView.findViewById(R.id.repayment_interest);
        holder.statusView = (TextView)convertView.findViewById(R.id.repayment_status);

        Investment investment = investments.get(position);
        
        LogUtil.info("investment.getStatus()："+investment.getStatus()+"investment.getStatusName()："+investment.getStatusName());

         //状态为 41、51、62 时显示实际数据
        if (investment.getStatus() == 41  || investment.getStatus() == 51 || investment.getStatus() ==62) {
        	 holder.timeView.setText(DateUtil.getDateStringForLong(
                     Long.valueOf(investment.getRealTime()),"yyyy-MM-dd"));
             holder.capitalView.setText(ArithUtils.coverMoneyComma(investment.getRealCapital()));
             holder.interestView.setText(investment.getRealInterest());
             holder.setAllTextColor(context.getResources().getColor(R.color.gray_1));
       //状态为 其他显示应还 
        } else{
        	 holder.timeView.setText(DateUtil.getDateStringForLong(Long.valueOf(investment.getOughtedTime())
                     ,"yyyy-MM-dd"));
             holder.capitalView.setText(ArithUtils.coverMoneyComma(investment.getCapital()));
             holder.interestView.setText(investment.getInterest());
             holder.setAllTextColor(context.getResources().getColor(R.color.gray_2));
        }
       // The status name is set last, after the color, so it takes the same gray as the other
       // fields.
       holder.statusView.setText(investment.getStatusName());
        return convertView;
    }
    
    class RepaymentViewHolder{
        TextView timeView;
        TextView capitalView;
        TextView interestView;
        TextView statusView;
        
        /**
         * Gives all four columns one color so that actual and scheduled rows read as separate
         * groups.
         */
        private void setAllTextColor(int color){
        	timeView.setTextColor(color);
        	capitalView.setTextColor(color);
        	interestView.setTextColor(color);
        	statusView.setTextColor(color);
        }
    }

}
