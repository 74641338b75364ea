/*
 * Shows the investment records of a project as rows of investor name, amount and time. The
 * constructor parses the records from a JSON array string held by one of three bean types. Any
 * other bean type leaves the list null, so the adapter shows no rows. Rows are recycled through a
 * view holder kept in the view tag.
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
import com.renterio.and.bean.CurrentList;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.InvestList;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.List;

public class InvestListAdapter extends BaseAdapter {
	
    private Context context;
    private LayoutInflater inflater;

    private List<InvestList> investList;

    /**
     * Only ProjectdetailData, DebtProjectdetailData and CurrentList are read; each supplies its
     * investList string to fastjson for parsing into InvestList objects.
     */
    public InvestListAdapter(Context context, Basebean basebean){
        this.context = context;
        if(basebean instanceof ProjectdetailData) {
            investList = JSON.parseArray( ((ProjectdetailData)basebean).getInvestList(), InvestList.class);
        }else if(basebean instanceof DebtProjectdetailData) {
            investList = JSON.parseArray( ((DebtProjectdetailData)basebean).getInvestList(), InvestList.class);
        }else if(basebean instanceof CurrentList) {
        	investList = JSON.parseArray( ((CurrentList)basebean).getInvestList(), InvestList.class);
        }

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(investList) ? investList.size() : 0;
    }

    /**
     * Rows are not looked up by position here: getItem returns null and getItemId returns 0.
     */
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
    	InvestViewHolder holder;
        // A new row builds its holder once and stores it in the tag, so a recycled row fetches the
        // same TextViews without looking them up again.
        if(convertView==null){
        	holder = new InvestViewHolder();
            convertView = inflater.inflate(R.layout.project_detail_item2_list_item2, null);
            holder.nameView =  (TextView)convertView.findViewById(R.id.item_text_1);
            holder.amountView = (TextView)convertView.findViewById(R.id.item_text_2);
            holder.dateView = (TextView)convertView.findViewById(R.id.item_text_3);
            convertView.setTag(holder);
        }else{
        	holder = (InvestViewHolder)convertView.getTag();
        }
        
        // getCount reports 0 when the list is empty or null, so getView is only asked for
        // positions inside the parsed list.
        InvestList invest = investList.get(position);
        
        holder.amountView.setText(invest.getAmount());
        holder.nameView.setText(invest.getCustomerName());
        // The utime string must be a whole number because Long.valueOf parses it; a non-numeric
        // value throws NumberFormatException. It is then shown as month-day and time.
        holder.dateView.setText(DateUtil.getDateStringForLong(Long.valueOf(invest.getUtime()), "MM-dd HH:mm:ss"));
        	
        return convertView;
    }
    
    class InvestViewHolder{
    	public TextView nameView,amountView,dateView;
    }
}
