/*
 * Fills a list view with one row per repayment-plan entry. Each row has three equal columns: date,
 * amount and a status label. Entries arrive through the constructor or resetData, and getCount and
 * getItem read the current list. getView inflates or recycles a row, sizes its columns from the
 * screen width and fills them according to the entry's status code. Paid entries show the actual
 * date and the amounts actually paid; other known statuses show the scheduled date and amounts.
 */
package app.renterio.p2p.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.bean.ProjectRepayPlan;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 项目回款计划adapter
 * 
 */
public class ProjectRepayPlanAdapter extends BaseAdapter{
	private Activity mActivity;
	/**
	 * Null when the constructor is given null; getCount and getItem treat null like an empty list.
	 */
	private ArrayList<ProjectRepayPlan> mList;
	
	public ProjectRepayPlanAdapter(Activity _Activity,ArrayList<ProjectRepayPlan> _List){
		mActivity=_Activity;
		mList=_List;
	}
	
	/**
	 * Copies the entries into a fresh list, so later changes to the caller's list do not reach the
	 * adapter. Null or empty input leaves an empty list, and the view is then told to redraw.
	 */
	public void resetData(ArrayList<ProjectRepayPlan> _List){
		mList=new ArrayList<ProjectRepayPlan>();
		if(!ListUtils.isEmpty(_List))
		{
			mList.addAll(_List);
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return ListUtils.isEmpty(mList)?0:mList.size();
	}

	@Override
	public ProjectRepayPlan getItem(int position) {
		// A position at or past the end returns null, and getView then returns a blank View in
		// place of the row.
		return ListUtils.isEmpty(mList) || position>=mList.size()?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null)
		{
			convertView=View.inflate(mActivity, R.layout.project_repay_plan_list_item, null);
		}
		
		TextView deal_plan_date_tv = ViewHolder.get(convertView, R.id.deal_plan_date_tv);//日期
		TextView deal_plan_money_tv= ViewHolder.get(convertView, R.id.deal_plan_money_tv);//金额
		TextView deal_plan_statue_tv= ViewHolder.get(convertView, R.id.deal_plan_statue_tv);//状态
		LinearLayout deal_plan_money_ll  = ViewHolder.get(convertView, R.id.deal_plan_money_ll);//金额布局
		
		// A failure while sizing or filling the row is only logged, and the row is returned as far
		// as it got.
		try{
			int screenWidth= ScreenUtils.getScreenWidth(mActivity);//获得屏幕的宽度
			
			// Each column gets a third of the screen width by integer division, so a 1000-pixel
			// screen gives 333-pixel columns.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth/3),LinearLayout.LayoutParams.WRAP_CONTENT);//计算屏幕1分三的宽度
			deal_plan_date_tv.setLayoutParams(params);
			deal_plan_statue_tv.setLayoutParams(params);
			deal_plan_money_ll.setLayoutParams(params);
			
			//根据不同的状态设置状态文字和金额
			ProjectRepayPlan projectRepayPlan=getItem(position);
			if(projectRepayPlan!=null)
			{
				/**
				 * 设置日期
				 */
				deal_plan_date_tv.setText(String.valueOf(DateUtil.getDateStringForLong(projectRepayPlan.getOughtedTime(), "yyyy-MM-dd")));
				String capital =	projectRepayPlan.getCapital();//本金
				String interest=projectRepayPlan.getInterest();//利息
				String real_capital=	projectRepayPlan.getRealCapital();//实还本金
				String real_interest=	projectRepayPlan.getRealInterest();//实还利息
				String overfee=projectRepayPlan.getOverdueFee();//逾期费用
				
				// Statuses 21, 22, 23, 31, 32 and 61 show capital + interest + overdue fee.
				// Statuses 41, 51 and 62 show real capital + real interest + overdue fee; for
				// example, 100, 5 and 1 are summed to 106.
				switch (projectRepayPlan.getStatus()) {
				case 21:
					deal_plan_statue_tv.setText("募集中");
					deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital,interest),overfee));
					break;
				case 22:
				case 23:
					deal_plan_statue_tv.setText("募集完成");
					deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital,interest),overfee));
					break;
				case 31:
				case 32:
					deal_plan_statue_tv.setText("还款中");
					deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital,interest),overfee));
					break;
				case 41:
					case 51:
				case 62:
					deal_plan_statue_tv.setText("已还");//已还金额
					
					
					deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(real_capital,real_interest),overfee));
				    deal_plan_money_ll.setLayoutParams(params);
					
					// Overwrites the scheduled date set above with the actual repayment date, so
					// these two writes must stay in this order.
					deal_plan_date_tv.setText(String.valueOf(DateUtil.getDateStringForLong(projectRepayPlan.getRealTime(), "yyyy-MM-dd")));
					break;
				////已逾期
				case 61:
					deal_plan_statue_tv.setText("已逾期");
					deal_plan_money_ll.setLayoutParams(params);
					deal_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital,interest),overfee));
					break;
				
				// Any other status blanks the label and the amount but keeps the scheduled date.
				default:
					deal_plan_statue_tv.setText("");
					deal_plan_money_tv.setText("");
					break;
				}
			}
			else
			{
				convertView=new View(mActivity);
			}
		}
		catch(Exception e)
		{
			LogUtil.info(String.valueOf(e.getMessage()));
		}
		
		
		return convertView;
	}

}
