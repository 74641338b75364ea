/*
 * Feeds a list view with debt-transfer rows built from one shared list of Basebean items.
 * appendItems and replaceItems change that list and then call notifyDataSetChanged. The framework
 * then asks getCount how many rows there are and calls getView for each one. getView fetches the
 * row's bean through getBean and fills the same row layout differently for DebtCanTrans,
 * DebtTransing, DebtTransed and DebtHasBuy, setting texts, tag visibility and a click listener for
 * each type. When the list is empty, getCount reports three rows and getBean returns null for
 * them, so getView blanks all three.
 */
package com.renterio.and.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.DebtCanTrans;
import com.renterio.and.bean.DebtHasBuy;
import com.renterio.and.bean.DebtTransed;
import com.renterio.and.bean.DebtTransing;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DebtListAdapter extends BaseAdapter {

	/**
	 * Used as the context for inflating row layouts.
	 */
	BaseActivity activity;
	private ArrayList<Basebean> items;

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	public DebtListAdapter(Activity activity) {
		// The cast makes a BaseActivity a precondition; any other Activity throws
		// ClassCastException here.
		this.activity = (BaseActivity) activity;
		// Because the list starts empty, a new adapter shows three blank rows until data arrives.
		items = new ArrayList<Basebean>();
	}

	public void appendItems(List<Basebean> tems) {
		if (!ListUtils.isEmpty(tems)) {
			items.addAll(tems);
		}
		// The view is notified even when nothing was added, so a null or empty page still triggers
		// a redraw.
		notifyDataSetChanged();
	}

	public void replaceItems(List<Basebean> tems) {
		// Clearing first means a null or empty argument leaves the adapter empty, which getCount
		// then turns into three blank rows.
		items.clear();
		if (!ListUtils.isEmpty(tems)) {
			items.addAll(tems);
		}
		notifyDataSetChanged();
	}

	/** With no data, three placeholder rows are shown. */
	@Override
	public int getCount() {
		return ListUtils.isEmpty(items) ? 3 : items.size();
	}

	public Basebean getBean(int position) {
		// Returns null when the list is empty or position is at or past the end; with an empty
		// list, positions 0 to 2 from getCount all end up here.
		return !ListUtils.isEmpty(items) && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null bean gets an emptied row with no click listener.
		Basebean bean = getBean(position);
		// A recycled row still shows its previous values, so each branch below must set every text
		// and visibility it depends on.
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.invest_trans_list_item, null);

		TextView tvTopLeft = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_top_left);

		TextView tvTopRight = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_top_right);

		TextView projectName = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.project_name);
		TextView tagTrans = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tag_trans);
		TextView tagDiscount = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tag_discount);

		TextView tvMiddleLeft = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_middle_left);

		TextView tvMiddleRight = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_middle_right);

		TextView tvBottomLeft = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_bottom_left);

		TextView tvBottomRight = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.tv_bottom_right);

		// Branches test the bean's runtime type in order; a non-null bean of any other Basebean
		// class matches none, so the row keeps whatever it showed before.
		if (bean instanceof DebtCanTrans) {
			DebtCanTrans canTrans = (DebtCanTrans) bean;
			tvTopRight.setVisibility(View.INVISIBLE);
			tagDiscount.setVisibility(View.INVISIBLE);
			// assignMark 0 hides and 1 shows the transfer tag; any other value keeps the
			// visibility the recycled row already had.
			if (canTrans.getAssignMark() == 0) {
				tagTrans.setVisibility(View.INVISIBLE);
			} else if (canTrans.getAssignMark() == 1) {
				tagTrans.setVisibility(View.VISIBLE);
			}
			tvTopLeft.setText(canTrans.getNid());
			projectName.setText(canTrans.getName());
			// Appending "" yields a String, so setText shows the number itself rather than
			// treating an int as a string resource id.
			tvMiddleLeft.setText(canTrans.getRemainDays() + "");
			tvMiddleRight.setText(ArithUtils.coverMoneyComma(canTrans.getInvestAmount() + ""));
			// Labels read "remaining days (days)" and "invested amount (yuan)".
			tvBottomLeft.setText("剩余天数(天)");
			tvBottomRight.setText("投资金额(元)");
			// This listener receives only the adapter, unlike the other branches, which also pass
			// their bean.
			convertView.setOnClickListener(new ClickLogListener(this));
		} else if (bean instanceof DebtTransing) {
			DebtTransing transing = (DebtTransing) bean;
			tvTopRight.setVisibility(View.VISIBLE);
			if (transing.getAssignMark() == 0) {
				tagTrans.setVisibility(View.INVISIBLE);
			} else if (transing.getAssignMark() == 1) {
				tagTrans.setVisibility(View.VISIBLE);
			}
			if (transing.getDiscountMark() == 0) {
				tagDiscount.setVisibility(View.INVISIBLE);
			} else if (transing.getDiscountMark() == 1) {
				tagDiscount.setVisibility(View.VISIBLE);
				// The discount is assignRate divided by ten with the suffix 折; for example,
				// assignRate 95 gives 9.5, which coverMoney then formats.
				tagDiscount.setText(ArithUtils.coverMoney(transing.getAssignRate() / 10.0 + "") + "折");
			}
			tvTopLeft.setText(transing.getNid());
			// The prefix means "transfer ends:", followed by the deadline converted by
			// DateUtil.getlongtoDate.
			tvTopRight.setText("结束转让:" + DateUtil.getlongtoDate(transing.getDeadline()));
			projectName.setText(transing.getName());
			tvMiddleLeft.setText(ArithUtils.coverMoneyComma(transing.getInvestAmount() + ""));
			tvMiddleRight.setText(ArithUtils.coverMoneyComma(transing.getCompletedVal() + ""));
			// Labels read "invested amount (yuan)" and "transferred principal (yuan)".
			tvBottomLeft.setText("投资金额(元)");
			tvBottomRight.setText("已转本金(元)");
			convertView.setOnClickListener(new DebtTransingClickListener(this, transing));

		} else if (bean instanceof DebtTransed) {
			DebtTransed transed = (DebtTransed) bean;
			tvTopRight.setVisibility(View.INVISIBLE);
			if (transed.getAssignMark() == 0) {
				tagTrans.setVisibility(View.INVISIBLE);
			} else if (transed.getAssignMark() == 1) {
				tagTrans.setVisibility(View.VISIBLE);
			}
			if (transed.getDiscountMark() == 0) {
				tagDiscount.setVisibility(View.INVISIBLE);
			} else if (transed.getDiscountMark() == 1) {
				tagDiscount.setVisibility(View.VISIBLE);
				tagDiscount.setText(ArithUtils.coverMoney(transed.getAssignRate() / 10.0 + "") + "折");
			}

			tvTopLeft.setText(transed.getNid());
			projectName.setText(transed.getName());
			tvMiddleLeft.setText(ArithUtils.coverMoneyComma(transed.getCompletedVal() + ""));
			// Deal proceeds are formatted with coverMoney rather than the coverMoneyComma used for
			// the other amounts.
			tvMiddleRight.setText(ArithUtils.coverMoney(transed.getDealProceeds() + ""));
			// Labels read "transferred principal (yuan)" and "amount received (yuan)".
			tvBottomLeft.setText("已转本金(元)");
			tvBottomRight.setText("到手金额(元)");
			convertView.setOnClickListener(new DebtTransedClickListener(this, transed));

		} else if (bean instanceof DebtHasBuy) {
			DebtHasBuy hasBuy = (DebtHasBuy) bean;

			// This is the only branch that sets tvTopLeft visibility; here the transfer tag is
			// shown regardless of any mark.
			tvTopLeft.setVisibility(View.VISIBLE);
			tvTopRight.setVisibility(View.VISIBLE);
			tagTrans.setVisibility(View.VISIBLE);
			if (hasBuy.getDiscountMark() == 0) {
				tagDiscount.setVisibility(View.INVISIBLE);
			} else if (hasBuy.getDiscountMark() == 1) {
				tagDiscount.setVisibility(View.VISIBLE);
				tagDiscount.setText(ArithUtils.coverMoney(hasBuy.getAssignRate() / 10.0 + "") + "折");

			}
			// The top row puts the formatted investment time on the left and nid on the right, the
			// reverse of the other branches, which put nid on the left.
			tvTopLeft.setText(DateUtil.formatStringToTime(hasBuy.getInvestTime()));
			tvTopRight.setText(hasBuy.getNid());
			projectName.setText(hasBuy.getName());
			tvMiddleLeft.setText(hasBuy.getRemainDays() + "");
			tvMiddleRight.setText(ArithUtils.coverMoneyComma(hasBuy.getInvestAmount() + ""));
			tvBottomLeft.setText("剩余天数(天)");
			// Labels read "remaining days (days)" and "purchase amount (yuan)".
			tvBottomRight.setText("购买金额(元)");
			convertView.setOnClickListener(new DebtHasBuyClickListener(this, hasBuy));

		} else if (bean == null) {
			tvTopRight.setVisibility(View.INVISIBLE);
			tagTrans.setVisibility(View.INVISIBLE);
			tagDiscount.setVisibility(View.INVISIBLE);
			tvTopLeft.setText("");
			tvTopRight.setText("");
			projectName.setText("");
			tvMiddleLeft.setText("");
			tvMiddleRight.setText("");
			tvBottomLeft.setText("");
			tvBottomRight.setText("");
			// Clearing the listener stops a recycled row from keeping the click handler of the
			// bean it showed before.
			convertView.setOnClickListener(null);
		}

		return convertView;
	}
}
