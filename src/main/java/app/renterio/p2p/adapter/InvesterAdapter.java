/*
 * Shows a project's investors as list rows with a masked user name, the investment time and the
 * amount. The caller can reorder the shared list in place. sortData sorts the same list that
 * getView reads, then notifies the list so visible rows are redrawn in the new order.
 */
package app.renterio.p2p.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.bean.Invester;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class InvesterAdapter extends BaseAdapter {

	private ArrayList<Invester> mList;
	private Activity mActivity;

	public InvesterAdapter(Activity _Activity,ArrayList<Invester>  _List){
		super();
		mActivity=_Activity;
		mList=_List;
	}
	/**
	 * Appends the given investors to the current rows; null or empty input only triggers a
	 * refresh.
	 */
	public void resetData(ArrayList<Invester> _List){
		if(!ListUtils.isEmpty(_List)){
			mList.addAll(_List);
		}
		notifyDataSetChanged();
	}
	/**
	 * Sort 0 orders by creation time, newest first, and sort 1 orders by amount, largest first.
	 * Any other value keeps the order but still refreshes.
	 */
	public void sortData(int sort){
		switch (sort) {
		case 0:
			Collections.sort(mList, new Comparator<Invester>() {
				@Override
				public int compare(Invester lhs, Invester rhs) {
					long lhs_Ctime = lhs.getCtime();
					long rhs_Ctime = rhs.getCtime();
					// The longs are compared rather than subtracted, so a large gap cannot
					// overflow the int result. For example, lhs 200 and rhs 100 give -1, so lhs
					// comes first.
					return lhs_Ctime > rhs_Ctime ? -1 : (lhs_Ctime < rhs_Ctime ? 1 : 0);
				}
			});
			break;
		case 1:
			Collections.sort(mList, new Comparator<Invester>() {
				@Override
				public int compare(Invester lhs, Invester rhs) {
					String lhs_amount = lhs.getAmount();
					String rhs_amount = rhs.getAmount();
					// Amounts are strings compared by ArithUtils.compareTo. The sign is flipped so
					// that the larger amount sorts first.
					int result = ArithUtils.compareTo(lhs_amount, rhs_amount);
					return result > 0 ? -1 : (result < 0 ? 1 : 0);
				}
			});
			break;
		default:
			break;
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return !ListUtils.isEmpty(mList)?mList.size():0;
	}

	@Override
	public Invester getItem(int position) {
		return !ListUtils.isEmpty(mList)&&position<mList.size()?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mActivity, R.layout.invester_list_item, null);
		}
		TextView invester_name_tv = ViewHolder.get(convertView, R.id.invester_name_tv);
		TextView invester_date_tv = ViewHolder.get(convertView, R.id.invester_date_tv);
		TextView invester_money_tv = ViewHolder.get(convertView, R.id.invester_money_tv);
		
		Invester invester = getItem(position);
		if(invester != null){
			// The user name passes through StringUtils.hideMidString before display, and
			// String.valueOf shows a null result as the text "null".
			invester_name_tv.setText(String.valueOf(StringUtils.hideMidString(invester.getUserName())));
			invester_date_tv.setText(String.valueOf(DateUtil.getDateStringForLong(invester.getCtime(),"yyyy-MM-dd HH:mm:ss")));
			invester_money_tv.setText(String.valueOf(invester.getAmount()));
		}else{
			// With no item at this position the method returns null instead of a row view.
			convertView = null;
		}
		return convertView;
	}
}
