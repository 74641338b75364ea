/*
 * Backs a list of Trade records with one row per trade, showing a yyyy-MM divider above the first
 * trade of each creation month. The caller's list is kept and changed in place: resetData replaces
 * its contents, addData appends, and both then call notifyDataSetChanged. getView picks the
 * divider by comparing a row's creation month with the previous row's. It passes month text and a
 * state flag to the attached MyListView through setHeaderViewTextAndState.
 */
package app.renterio.p2p.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.bean.Trade;

import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;
import com.view.common.MyListView;

import java.util.ArrayList;

public class DealDeatilAdapter extends BaseAdapter {
	private Activity mActivity;
	/**
	 * Same list object the caller passed in; resetData and addData change it in place, so the
	 * caller's reference sees every change.
	 */
	private ArrayList<Trade> mList;
	private MyListView mListView;
	
	public DealDeatilAdapter(Activity _Activity,ArrayList<Trade>_List,MyListView listView) {
		mActivity = _Activity;
		mList = _List;
		mListView = listView;
	}
	
	/**
	 * Clears before refilling, so an argument that ListUtils.isEmpty rejects leaves the adapter
	 * with no rows rather than with its old ones.
	 */
	public void resetData( ArrayList<Trade> _List ) {
		mList.clear();
		if ( !ListUtils.isEmpty(_List) ) {
			mList.addAll( _List );
		}
		notifyDataSetChanged();
	}
	
	public void addData(ArrayList<Trade> _List) {
		if (!ListUtils.isEmpty(_List)) {
			mList.addAll(_List);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return !ListUtils.isEmpty(mList)?mList.size():0; 
	}

	@Override
	public Trade getItem(int position) {
		return !ListUtils.isEmpty(mList)&&position < mList.size() ? mList.get(position): null; 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(mActivity, R.layout.deal_detail_item,null);
		}
		
		Trade trade = getItem(position);		
		if( convertView == null ) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.deal_record_item, null); 
		}
			
		TextView divide_time_tv = ViewHolder.get(convertView, R.id.deal_plan_divide_time_tv);
		String current_yyyyMM_time = DateUtil.getDateStringForLong(trade.getCtime(), "yyyy-MM");
		// The first row always shows its divider and reports state 1 to the list header; later
		// rows report state 0 only when they share the previous row's month.
		if( position == 0 ) {
			
			String yyyyMM_time = DateUtil.getDateStringForLong(trade.getCtime(), "yyyy-MM");
			divide_time_tv.setVisibility(View.VISIBLE);
			divide_time_tv.setText(yyyyMM_time);
			divide_time_tv.setTag(yyyyMM_time);
			divide_time_tv.setOnClickListener(null);

            mListView.setHeaderViewTextAndState(yyyyMM_time, 1);
		}else {
			// Months are compared as formatted yyyy-MM strings, so two trades on different days of
			// the same month give equal strings and the divider is hidden.
			Trade _trade = getItem(position-1);
			String lastyyyyMM_time = DateUtil.getDateStringForLong(_trade.getCtime(), "yyyy-MM");
			
			if( current_yyyyMM_time.equals(lastyyyyMM_time) ) {
				divide_time_tv.setVisibility(View.GONE);
				divide_time_tv.setTag(current_yyyyMM_time);
                mListView.setHeaderViewTextAndState(current_yyyyMM_time, 0);
			}else {
				divide_time_tv.setVisibility(View.VISIBLE);
				divide_time_tv.setText(current_yyyyMM_time);
				divide_time_tv.setTag(current_yyyyMM_time);
				divide_time_tv.setOnClickListener(null);

			}
		}
		
		TextView trade_amount_tv = ViewHolder.get(convertView, R.id.trade_amount_tv);
		TextView trade_time_tv = ViewHolder.get(convertView, R.id.trade_time_tv);
		TextView trade_type_tv = ViewHolder.get(convertView, R.id.trade_type_tv);
		TextView trade_userName_tv = ViewHolder.get(convertView, R.id.trade_userName_tv);
		
		trade_amount_tv.setText(String.valueOf(trade.getAmount())+"元");
		trade_time_tv.setText(DateUtil.getDateStringForLong(trade.getCtime(), "yyyy-MM-dd HH:mm:ss"));
		trade_type_tv.setText(String.valueOf(trade.getType()));
		// The user name goes through StringUtils.hideMidString before display instead of being
		// shown as stored.
		trade_userName_tv.setText(String.valueOf(StringUtils.hideMidString(trade.getUserName())));
		return convertView;
	}

}
