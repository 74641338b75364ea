/*
 * Shows repayment plan rows: an expected or actual date, an amount and a status label, each column
 * a third of the screen wide. addPlans appends batches to the list given at construction. getPlan
 * checks the index against the list size and returns null past the end, and getItem delegates to
 * it. getView reuses convertView and finds children through ViewCacheUtil. It then maps the plan's
 * status code to a label and an amount, using the actual amounts and payment time for paid
 * statuses. Any exception while filling a row is printed, and the row is returned as it stands.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.ProjectRepayPlan;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.ScreenUtils;

import java.util.ArrayList;

public class RepayPlanAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<ProjectRepayPlan> plans;

	@Override
	public Object getItem(int position) {
		return getPlan(position);
	}

	public RepayPlanAdapter(Activity context, ArrayList<ProjectRepayPlan> plans) {
		this.context = context;
		this.plans = plans;
	}

	/**
	 * Adds to the same list object passed to the constructor. An empty or null batch adds nothing.
	 */
	public void addPlans(ArrayList<ProjectRepayPlan> plans) {
		if (!ListUtils.isEmpty(plans)) {
			this.plans.addAll(plans);
		}
		// Notifies even when nothing was added, so the list redraws either way.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!ListUtils.isEmpty(plans)) {
			return plans.size();
		}
		return 0;
	}

	public ProjectRepayPlan getPlan(int position) {
		if (!ListUtils.isEmpty(plans) && position < plans.size()) {
			return plans.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.project_repay_plan_list_item, null);
		}

		TextView dateTextView = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.deal_plan_date_tv);
		TextView moneyTextView = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.deal_plan_money_tv);
		TextView statueTextView = (TextView) ViewCacheUtil.findViewCached(convertView,
				R.id.deal_plan_statue_tv);
		LinearLayout moneyLayout = (LinearLayout) ViewCacheUtil.findViewCached(convertView,
				R.id.deal_plan_money_ll);

		try {
			// Each of the three columns gets a third of the screen width, rounded down by integer
			// division; for example, 1080 pixels gives 360 per column.
			int w = ScreenUtils.getScreenWidth(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w / 3,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dateTextView.setLayoutParams(lp);
			statueTextView.setLayoutParams(lp);
			moneyLayout.setLayoutParams(lp);
			ProjectRepayPlan plan = getPlan(position);
			if (plan != null) {
				// The stored time is a numeric string parsed to a long. A non-numeric value throws
				// and lands in the catch below, leaving the row partly filled.
				long time = Long.valueOf(plan.getOughtedTime());
				String oughtDate = DateUtil.getDateStringForLong(time, "yyyy-MM-dd");
				dateTextView.setText(oughtDate);
				String capital = plan.getCapital();
				String interest = plan.getInterest();
				String realCapital = plan.getRealCapital();
				String realInterest = plan.getRealInterest();
				String overduefee = plan.getOverdueFee(); // 逾期费

				switch (plan.getStatus()) {
				case 21: // 募集中
					statueTextView.setText("募集中");
					// The amount is (capital + interest) + overdue fee, summed by ArithUtils on
					// the string values.
					moneyTextView.setText(ArithUtils.add(ArithUtils.add(capital, interest),
							overduefee));
					break;
				case 22: // 募集完成
				case 23:
					statueTextView.setText("募集完成");
					moneyTextView.setText(ArithUtils.add(ArithUtils.add(capital, interest),
							overduefee));
					break;
				case 31: // 待还款
				case 32:
					statueTextView.setText("还款中");
					moneyTextView.setText(ArithUtils.add(ArithUtils.add(capital, interest),
							overduefee));
					break;
				case 41: // 完全还款
				case 51:
				case 62:
					statueTextView.setText("已还");
					// Paid statuses sum the actual capital and interest, and below they replace
					// the date with the actual payment time.
					moneyTextView.setText(ArithUtils.add(ArithUtils.add(realCapital, realInterest),
							overduefee));
					moneyLayout.setLayoutParams(lp);
					String realtime = plan.getRealTime();
					String relTime = DateUtil.getDateStringForLong(Long.valueOf(realtime),
							"yyyy-MM-dd");
					dateTextView.setText(relTime);

					break;
				case 61: // 逾期
					statueTextView.setText("已逾期");
					moneyLayout.setLayoutParams(lp);
					moneyTextView.setText(ArithUtils.add(ArithUtils.add(capital, interest),
							overduefee));
					break;
				default:
					break;
				}
			} else {
				// Positions with no plan get an empty placeholder View instead of the inflated
				// row.
				convertView = new View(context);
			}
		} catch (Exception e) {
			// The error is only printed; getView still returns the current convertView.
			e.printStackTrace();
		}
		return convertView;
	}
}
