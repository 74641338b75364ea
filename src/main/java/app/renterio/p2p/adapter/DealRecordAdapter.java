/*
 * Lists Invest records, one project card per row, under a yyyy-MM divider built from each record's
 * creation time. resetData and addData change the caller's list in place and notify the list. For
 * each row getView sets the divider and the header state on the attached MyListView and fills the
 * yield, award and amount text. It picks a type label icon and either a status image or a progress
 * ring, and narrows the project name after layout when the row is too tight. It also makes the
 * whole row open InvestSuccessPage with the record's investmentId through
 * HomeActivity.gotoSubActivity.
 */
package app.renterio.p2p.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.subpage.InvestSuccessPage;
import app.renterio.p2p.bean.Invest;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.view.CircleProgress;
import com.view.common.MyListView;

import java.util.ArrayList;

public class DealRecordAdapter extends BaseAdapter {
	private HomeActivity mActivity;
	/**
	 * Caller's list, kept by reference and changed in place by addData and resetData.
	 */
	private ArrayList<Invest> mList;
	private MyListView mListView;

	public DealRecordAdapter(HomeActivity _Activity, ArrayList<Invest> _List, MyListView listView) {
		mActivity = _Activity;
		mList = _List;
		mListView = listView;
	}

	public void addData(ArrayList<Invest> _List) {
		if (!ListUtils.isEmpty(_List)) {
			mList.addAll(_List);
		}
		notifyDataSetChanged();
	}

	public void resetData(ArrayList<Invest> _List) {
		mList.clear();
		if (!ListUtils.isEmpty(_List)) {
			mList.addAll(_List);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(mList) ? mList.size() : 0;
	}

	@Override
	public Invest getItem(int position) {
		return !ListUtils.isEmpty(mList) && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Invest invest = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.deal_record_item, null);
		}
		TextView divide_time_tv = ViewHolder.get(convertView, R.id.deal_plan_divide_time_tv);
		String current_yyyyMM_time = DateUtil.getDateStringForLong(invest.getCtime(), "yyyy-MM");
		// Only the first row pushes header state 1; a later row pushes state 0 when its month
		// matches the previous row's, and pushes nothing when a new month starts.
		if (position == 0) {
			String yyyyMM_time = DateUtil.getDateStringForLong(invest.getCtime(), "yyyy-MM");
			divide_time_tv.setVisibility(View.VISIBLE);
			divide_time_tv.setText(yyyyMM_time);
			divide_time_tv.setTag(yyyyMM_time);
			divide_time_tv.setOnClickListener(null);

			mListView.setHeaderViewTextAndState(yyyyMM_time, 1);

		} else {
			Invest _invest = getItem(position - 1);
			String lastyyyyMM_time = DateUtil.getDateStringForLong(_invest.getCtime(), "yyyy-MM");

			if (current_yyyyMM_time.equals(lastyyyyMM_time)) {
				divide_time_tv.setVisibility(View.GONE);
				divide_time_tv.setTag(current_yyyyMM_time);
				mListView.setHeaderViewTextAndState(current_yyyyMM_time, 0);
			} else {
				divide_time_tv.setVisibility(View.VISIBLE);
				divide_time_tv.setText(current_yyyyMM_time);
				divide_time_tv.setTag(current_yyyyMM_time);
				divide_time_tv.setOnClickListener(null);

			}
		}

		// These views are final because the layout listener below reads their measured widths
		// after this method has returned.
		final LinearLayout linearLayout2 = ViewHolder.get(convertView, R.id.linearLayout2);
		final TextView project_name_nid = ViewHolder.get(convertView, R.id.project_name_nid);
		final ImageView project_type_lable = ViewHolder.get(convertView, R.id.project_type_lable);
		final ImageView project_guaranteeType_icon = ViewHolder.get(convertView, R.id.project_guaranteeType_icon);
		TextView project_yield_tv = ViewHolder.get(convertView, R.id.project_yield_tv);
		TextView project_yield_percent_tv = ViewHolder.get(convertView, R.id.project_yield_percent_tv);
		TextView project_awardYield_tv = ViewHolder.get(convertView, R.id.project_awardYield_tv);
		TextView project_awardYield_percent_tv = ViewHolder.get(convertView, R.id.project_awardYield_percent_tv);
		TextView project_avardCash_tv = ViewHolder.get(convertView, R.id.project_avardCash_tv);
		TextView project_avardCash_unit_tv = ViewHolder.get(convertView, R.id.project_avardCash_unit_tv);
		RelativeLayout CircleProgress_rl = ViewHolder.get(convertView, R.id.CircleProgress_rl);
		TextView project_amount = ViewHolder.get(convertView, R.id.project_amount);
		TextView project_progress_tv = ViewHolder.get(convertView, R.id.project_progress_tv);
		ImageView project_item_state_img = ViewHolder.get(convertView, R.id.project_item_state_img);

		project_yield_tv.setText("" + invest.getYield());
		// Both branches set visibility because a reused row may still show the previous record's
		// award; a zero or negative award yield hides both the value and its companion view.
		if (invest.getAwardYield() > 0) {
			project_awardYield_tv.setText(" +" + invest.getAwardYield());
			project_awardYield_percent_tv.setVisibility(View.VISIBLE);
			project_awardYield_tv.setVisibility(View.VISIBLE);
		} else {
			project_awardYield_percent_tv.setVisibility(View.GONE);
			project_awardYield_tv.setVisibility(View.GONE);
		}

		// Award cash follows the same rule: it is shown with a leading plus only when greater than
		// zero.
		if (invest.getAwardCash() > 0) {
			project_avardCash_tv.setText(" +" + invest.getAwardCash());
			project_avardCash_unit_tv.setVisibility(View.VISIBLE);
			project_avardCash_tv.setVisibility(View.VISIBLE);
		} else {
			project_avardCash_unit_tv.setVisibility(View.GONE);
			project_avardCash_tv.setVisibility(View.GONE);
		}

		String amount = invest.getAmount();
		String TotalAmt = invest.getTotalAmt();
		String completedAmount = invest.getCompletedAmount();
		// Name and nid are concatenated with no separator for display.
		String name = invest.getName() + invest.getNid();
		project_name_nid.setText(name);

		// Shrink the name so the type and guarantee icons still fit in the row
		ViewTreeObserver vto = project_name_nid.getViewTreeObserver();
		// A new listener is added on every bind and removes itself on its first callback, so each
		// bind measures the row once, after layout has given real widths.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				project_name_nid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int ll_width = linearLayout2.getMeasuredWidth();
				int tv_width = project_name_nid.getMeasuredWidth();
				int productType_icon_width = project_type_lable.getMeasuredWidth();
				int guaranteeType_icon_width = project_guaranteeType_icon.getMeasuredWidth();

				// Adds a margin of 50 to the two icon widths. For example, a 600 px row, a 500 px
				// name and two 60 px icons need 670, so the name is set to 600 - 60 - 60 - 50 =
				// 430 px wide; -2 is LayoutParams.WRAP_CONTENT for the height.
				if (ll_width < (tv_width + productType_icon_width + guaranteeType_icon_width + 50)) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ll_width - productType_icon_width - guaranteeType_icon_width - 50,
							-2);
					project_name_nid.setLayoutParams(layoutParams);
				}

			}
		});

		// Prefixes the amount with the U+00A5 currency sign and a space.
		project_amount.setText(String.valueOf("\u00a5 " + amount));
		final CircleProgress circle_progress = ViewHolder.get(convertView, R.id.circle_progress);

		// Set on every bind so the click uses the record now shown in this reused view.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "投资成功");
				bundle.putString("investmentId", String.valueOf(invest.getInvestmentId()));
				mActivity.gotoSubActivity(InvestSuccessPage.class.getName(), bundle);
			}
		});

		// Types 1 to 8 choose a label drawable, with 1 and 5 sharing one icon and 3 and 4 another;
		// any other type changes neither image nor visibility, so the label keeps what the view
		// last showed.
		int type = invest.getType();
		switch (type) {
		case 1:
			project_type_lable.setImageResource(R.drawable.icon_di);
			project_type_lable.setVisibility(View.VISIBLE);
			break;
		case 2:
			project_type_lable.setImageResource(R.drawable.icon_jing);
			project_type_lable.setVisibility(View.VISIBLE);
			break;
		case 3:
			project_type_lable.setImageResource(R.drawable.icon_zhuan);
			project_type_lable.setVisibility(View.VISIBLE);
			break;
		case 4:
			project_type_lable.setImageResource(R.drawable.icon_zhuan);
			project_type_lable.setVisibility(View.VISIBLE);
			break;
		case 5:
			project_type_lable.setImageResource(R.drawable.icon_di);
			project_type_lable.setVisibility(View.VISIBLE);
			break;
		case 6:
			project_type_lable.setImageResource(R.drawable.icon_zu);
			project_type_lable.setVisibility(View.VISIBLE);
			break;
		case 7:
			project_type_lable.setImageResource(R.drawable.icon_bao);
			project_type_lable.setVisibility(View.VISIBLE);
			break;
		case 8:
			project_type_lable.setImageResource(R.drawable.icon_xiao);
			project_type_lable.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		// Status 21 shows the progress ring and hides the state image; the other listed statuses
		// show a state image and hide the ring; unlisted statuses leave both as the reused view
		// had them.
		switch (invest.getStatus()) {
		case 12:
			project_item_state_img.setImageResource(R.drawable.jqqd_icon);
            project_item_state_img.setVisibility(View.VISIBLE);
			CircleProgress_rl.setVisibility(View.GONE);
			circle_progress.setVisibility(View.GONE);
			break;
		case 21:
			
			project_item_state_img.setVisibility(View.GONE);
			
			try {
				// Progress is completedAmount over TotalAmt through ArithUtils.div with 2 as its
				// last argument, then scaled to a whole percent; a quotient of 0.25 becomes 25.
				double progress = ArithUtils.div(completedAmount, TotalAmt, 2);
				int progress_int = (int) Math.round(progress * 100);
                // A quotient that rounds to 100 is shown as 99, so a status 21 project never
                // displays a full ring.
                if(progress_int == 100){
					progress_int = 99;
				}
				circle_progress.setMainProgress(progress_int);
				project_progress_tv.setText(String.valueOf(progress_int));
			} catch (Exception e) {
				LogUtil.info("" + e.getMessage());
				circle_progress.setMainProgress(0);
				project_progress_tv.setText(String.valueOf(0));
			}

			CircleProgress_rl.setVisibility(View.VISIBLE);
			circle_progress.setVisibility(View.VISIBLE);
			break;
		case 61:
			
			project_item_state_img.setVisibility(View.VISIBLE);
			project_item_state_img.setImageResource(R.drawable.yiyuqi_icon);

			CircleProgress_rl.setVisibility(View.GONE);
			circle_progress.setVisibility(View.GONE);
			break;
		case 31:
		case 32:
			
			project_item_state_img.setVisibility(View.VISIBLE);
			project_item_state_img.setImageResource(R.drawable.repaymenting_icon);

			CircleProgress_rl.setVisibility(View.GONE);
			circle_progress.setVisibility(View.GONE);
			break;
		case 41:
		case 51:
		case 62:
			
			project_item_state_img.setVisibility(View.VISIBLE);
			project_item_state_img.setImageResource(R.drawable.jieshu_end);

			CircleProgress_rl.setVisibility(View.GONE);
			circle_progress.setVisibility(View.GONE);
			break;
		case 22:
		case 23:
			
			project_item_state_img.setVisibility(View.VISIBLE);
			project_item_state_img.setImageResource(R.drawable.mainbiao_icon);

			CircleProgress_rl.setVisibility(View.GONE);
			circle_progress.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return convertView;
	}

}
