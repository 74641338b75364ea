/*
 * Lists Repayment entries one per row, grouped under a yyyy-MM divider taken from each entry's due
 * time (getOughtedTime). The adapter holds and changes the caller's list: resetData clears and
 * refills it, addData appends, and getData hands back the same live list. getView draws the
 * divider by comparing each row's due month with the previous row's and reports the month to the
 * attached MyListView. It then fills the date, name, status label and amount from the entry's
 * status code.
 */
package app.renterio.p2p.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.bean.Repayment;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.view.common.MyListView;

import java.util.ArrayList;

public class DealPlanAdapter extends BaseAdapter {
	private HomeActivity mActivity;
	private ArrayList<Repayment> mList;
	private MyListView mListView;

	public DealPlanAdapter(HomeActivity _Activity,ArrayList<Repayment>_List,MyListView _ListView) {
		mActivity = _Activity;
		mList = _List;
		mListView = _ListView;
	}
	
	/**
	 * Besides notifyDataSetChanged this also calls notifyDataSetInvalidated, which tells attached
	 * views that the current data is no longer valid.
	 */
	public void resetData( ArrayList<Repayment> _List ) {
		mList.clear();
		if ( !ListUtils.isEmpty(_List) ) {
			mList.addAll( _List );
		}
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}
	
	public void addData(ArrayList<Repayment> _List) {
		if (!ListUtils.isEmpty(_List)) {
			mList.addAll(_List);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * The argument is ignored; the returned list is the adapter's own, so changing it changes the
	 * rows without any notify call.
	 */
	public ArrayList<Repayment> getData(ArrayList<Repayment> _List){
		return mList;
	}
	
	@Override
	public int getCount() {
		return !ListUtils.isEmpty(mList)?mList.size():0; 
	}

	@Override
	public Repayment getItem(int position) {
		return !ListUtils.isEmpty(mList)&&position<mList.size() ? mList.get(position):null; 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Repayment item = getItem(position);
		if( convertView == null ) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.deal_plan_item, null); 
		}
		
		TextView  divide_time_tv = ViewHolder.get(convertView, R.id.deal_plan_divide_time_tv);
		String current_yyyyMM_time = DateUtil.getDateStringForLong(item.getOughtedTime(), "yyyy-MM");
		// The first row always shows the divider with header state 1; every later row reports
		// state 0 whether or not its month differs from the previous row's.
		if( position == 0 ) {
			String yyyyMM_time = DateUtil.getDateStringForLong(item.getOughtedTime(), "yyyy-MM");
			divide_time_tv.setVisibility(View.VISIBLE);
			divide_time_tv.setText(yyyyMM_time);	
			divide_time_tv.setTag(yyyyMM_time);
			divide_time_tv.setOnClickListener(null);

            mListView.setHeaderViewTextAndState(yyyyMM_time, 1);
		}else {
			Repayment _item = getItem(position-1);
			String lastyyyyMM_time = DateUtil.getDateStringForLong(_item.getOughtedTime(), "yyyy-MM");
			if( current_yyyyMM_time.equals(lastyyyyMM_time) ) {
				divide_time_tv.setVisibility(View.GONE);
				divide_time_tv.setTag(current_yyyyMM_time);
                mListView.setHeaderViewTextAndState(current_yyyyMM_time, 0);
			}else {
				divide_time_tv.setVisibility(View.VISIBLE);
				divide_time_tv.setText(current_yyyyMM_time);	
				divide_time_tv.setTag(current_yyyyMM_time);
				divide_time_tv.setOnClickListener(null);
                mListView.setHeaderViewTextAndState(current_yyyyMM_time, 0);
			}
		}
		
		TextView  deal_plan_money_tv = ViewHolder.get(convertView, R.id.deal_plan_money_tv);
		TextView  deal_plan_project_name_tv = ViewHolder.get(convertView, R.id.deal_plan_project_name_tv);
		TextView  deal_plan_type_tv = ViewHolder.get(convertView, R.id.deal_plan_type_tv);
		TextView  deal_plan_time_tv = ViewHolder.get(convertView, R.id.deal_plan_time_tv);
		
		// Any exception while filling the row is logged, and the fields not yet set keep whatever
		// text the reused view already held.
		try {
			// The due date is written first so the settled cases in the switch only need to
			// overwrite this one field.
			deal_plan_time_tv.setText(String.valueOf(DateUtil.getDateStringForLong(item.getOughtedTime(),"yyyy-MM-dd")));
			// Name and nid are joined with no separator, so name A with nid 12 shows as A12.
			deal_plan_project_name_tv.setText(String.valueOf(item.getName()+item.getNid()));
			// Amounts stay strings and are summed through ArithUtils.add, nested so that capital
			// plus interest is formed before the overdue fee is added.
			String capital = item.getCapital();
			String interest= item.getInterest();
			String realCapital= item.getRealCapital();
			String realInterest= item.getRealInterest();
			String overdueFee = item.getOverdueFee();
			// Settled statuses 41, 51 and 62 show real capital plus real interest plus overdue
			// fee, dated by the actual repayment time. Every other listed status shows planned
			// capital plus interest plus overdue fee against the due date. Unlisted statuses clear
			// the type and amount text.
			switch (item.getStatus()) {
			case 21:
				deal_plan_type_tv.setText("募集中");
				deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest), overdueFee));
				break;
			case 22://满标
			case 23:
				deal_plan_type_tv.setText("募集完成");
				deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest), overdueFee));
				break;
			case 31:
			case 32:
				deal_plan_type_tv.setText("还款中");
				deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest), overdueFee));
				break;
			case 41:
			case 51:
			case 62:
				deal_plan_type_tv.setText("已还");
				deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(realCapital, realInterest), overdueFee));
				deal_plan_time_tv.setText(String.valueOf(DateUtil.getDateStringForLong(item.getRealTime(), "yyyy-MM-dd")));
				break;
			case 61:
				deal_plan_type_tv.setText("已逾期");
				deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest), overdueFee));
				break;
			default:
				deal_plan_type_tv.setText("");
				deal_plan_money_tv.setText("");
				break;
			}
		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}
		
		return convertView;
	}

}
