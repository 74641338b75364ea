/*
 * Lists daily earnings, each row showing a date from DateUtil.getlongtoDate and an interest amount
 * followed by 元. A view holder kept in each row's tag avoids repeated view lookups. appendItems
 * and replaceItems change the supplied list in place and then always refresh.
 */
package com.renterio.and.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.Dayinverst;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.List;

public class DayinverstAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private Context context;


	private List<Dayinverst> dayinverstList;
	
	public DayinverstAdapter(Context context,List<Dayinverst> dayinverstList) {
		this.context=context;
		this.dayinverstList=dayinverstList;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return dayinverstList==null?0:dayinverstList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 *
	 * 追加日收益列表项
	 * @param list
	 */
	public void appendItems(List<Dayinverst> list) {
		// Null or empty input adds nothing, but the list is still refreshed.
		if (!ListUtils.isEmpty(list)) {
			this.dayinverstList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 *
	 * 替换日收益列表项
	 * @param list
	 */
	public void replaceItems(List<Dayinverst> list) {
		// Clears before copying, so a null or empty argument leaves the list empty.
		dayinverstList.clear();
		if (!ListUtils.isEmpty(list)) {
			this.dayinverstList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DayinverstViewHolder holder;
		// First use inflates the row and stores its holder as the tag; recycled rows read the
		// holder back.
		if(convertView==null){
			holder = new DayinverstViewHolder();
			convertView = inflater.inflate(R.layout.dayinverst_list_item, null);			
			holder.timeView=(TextView) convertView.findViewById(R.id.item_time);
			holder.moneyView=(TextView) convertView.findViewById(R.id.item_money);
			convertView.setTag(holder);
		}else{
			holder=(DayinverstViewHolder) convertView.getTag();
		}
		holder.timeView.setText(DateUtil.getlongtoDate(dayinverstList.get(position).getDate()));
		// String.valueOf shows the interest as is, without comma formatting, and 元 is appended.
		holder.moneyView.setText(String.valueOf(dayinverstList.get(position).getInterest())+"元");
		return convertView;
	}
	
	class DayinverstViewHolder{
		TextView moneyView;
		TextView timeView;
	}

}
