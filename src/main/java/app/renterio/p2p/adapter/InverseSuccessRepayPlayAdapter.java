/*
 * Feeds repayment installments into list rows, one row per Repayment, each showing a date, an
 * amount and a state icon picked from the installment's status. The caller's list is held by
 * reference and resetData appends to it. getView reads each row back through getItem and chooses
 * the date, the amount fields and the icon per status.
 */
package app.renterio.p2p.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.bean.Repayment;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.ArrayList;

/**
 * 我的投资 还款计划
 */
public class InverseSuccessRepayPlayAdapter extends BaseAdapter {

	/**
	 * Backing rows; the constructor stores the caller's list object itself, so the caller and this
	 * adapter see the same entries.
	 */
	private ArrayList<Repayment> mList;
	private Activity mActivity;

	public InverseSuccessRepayPlayAdapter(Activity _Activity,ArrayList<Repayment>  _List){
		super();
		mActivity=_Activity;
		mList=_List;
	}
	/**
	 * Despite the name, new entries are appended after the current ones. A null or empty argument
	 * adds nothing but still fires both notifications.
	 */
	public void resetData(ArrayList<Repayment> _List){
		if(!ListUtils.isEmpty(_List)){
			mList.addAll(_List);
		}
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return !ListUtils.isEmpty(mList)?mList.size():0;
	}

	@Override
	public Repayment getItem(int position) {
		// A position past the end returns null instead of throwing.
		return !ListUtils.isEmpty(mList)&&position<mList.size()?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. Every status branch below sets
		// the icon's visibility, so a reused row does not keep the previous icon.
		if(convertView == null){
			convertView = View.inflate(mActivity, R.layout.invest_success_repay_item, null);
		}
		TextView repay_plan_time_tv = ViewHolder.get(convertView, R.id.repay_plan_time_tv);//时间
		ImageView plan_state_img = ViewHolder.get(convertView, R.id.plan_state_img);//逾期，正常，已归还状态
		TextView repay_plan_money_tv = ViewHolder.get(convertView, R.id.repay_plan_money_tv);//还款金额
		
		Repayment repayment=getItem(position);
		// The planned date is written first; statuses 41, 51 and 62 overwrite it with the actual
		// repayment time.
		repay_plan_time_tv.setText(DateUtil.getDateStringForLong(repayment.getOughtedTime(),"yyyy-MM-dd"));//预计归还时间
		String capital=repayment.getCapital();//本金
		String interest=repayment.getInterest();//利息
		String realCapital=repayment.getRealCapital();//实际还款本金
		String realInterest=repayment.getRealInterest();//实际还款利息	
		final String overdueFee=repayment.getOverdueFee();//逾期费用
		// Amounts are strings summed by ArithUtils.add. Statuses 12, 21, 22, 23, 31, 32 and 61 show
		// planned capital plus planned interest plus overdue fee. Statuses 41, 51 and 62 use the
		// actual capital and interest instead.
		switch (repayment.getStatus()) {// 12:已提交 21:募标开始 22:筹标通过（满标） 23:筹标未通过（流标）31:投资成功 32:借款成功 41:已归还 51:代偿已归还 61:未归还 62:代偿未归还
			case 12:
				repay_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest),overdueFee));//应还本金+应还利息+逾期费用
				plan_state_img.setVisibility(View.GONE);
				break;
			case 21:
				repay_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest),overdueFee));//应还本金+应还利息+逾期费用
				plan_state_img.setVisibility(View.GONE);
				break;
			case 22:
			case 23:
				repay_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest),overdueFee));//应还本金+应还利息+逾期费用
				plan_state_img.setVisibility(View.GONE);
				break;
			case 31:
			case 32:
				repay_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest),overdueFee));//应还本金+应还利息+逾期费用
				plan_state_img.setVisibility(View.GONE);
				break;
			// Settled installments show the paid icon and the real repayment date in place of the
			// planned one.
			case 41:
			case 51:
			case 62:
				repay_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(realCapital, realInterest),overdueFee));//实际还款本金+实际还款利息+逾期费用
				plan_state_img.setImageResource(R.drawable.yihuan_icon);//已还
				plan_state_img.setVisibility(View.VISIBLE);
				repay_plan_time_tv.setText(DateUtil.getDateStringForLong(repayment.getRealTime(),"yyyy-MM-dd"));//实际还款时间
				break;
			// Status 61 keeps the planned amounts and planned date and shows the overdue icon.
			case 61:
				repay_plan_money_tv.setText(ArithUtils.add(ArithUtils.add(capital, interest),overdueFee));//应还本金+应还利息+逾期费用
				plan_state_img.setImageResource(R.drawable.yuqi_icon);//逾期
				plan_state_img.setVisibility(View.VISIBLE);
				break;
			// Any other status hides the icon and sets no amount text.
			default:
				plan_state_img.setVisibility(View.GONE);
				break;
		}
		return convertView;
	}

}
