/*
 * Supplies JXTicket entries to a wheel picker, building one row per ticket with its award name,
 * its source and its expiry date. getBean maps the wheel's selected index back to the ticket.
 */
package app.renterio.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.bean.JXTicket;

import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.view.wheel.AbstractWheelAdapter;

import java.util.ArrayList;

public class JXTicketWheelBankAdapter extends AbstractWheelAdapter {

	private Context mContext;
	/**
	 * The constructor copies the given tickets into this fresh list, so a null or empty argument
	 * leaves zero items.
	 */
	private ArrayList<JXTicket> list = new ArrayList<>();

	public JXTicketWheelBankAdapter(Context context, ArrayList<JXTicket> areaList) {
		mContext = context;
		if (!ListUtils.isEmpty(areaList)) {
			list.addAll(areaList);
		}
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; the offered convertView is never reused.
		View view = View.inflate(mContext, R.layout.jx_ticket_wheel_item,
				null);
		TextView jx_interest_text = ViewHolder.get(view,
				R.id.jx_interest_text);// 利息

		TextView jx_interest_name_text = ViewHolder.get(view,
				R.id.jx_interest_name_text);// 来源
		TextView jx_interest_time_text = ViewHolder.get(view,
				R.id.jx_interest_time_text);// 有效期
		JXTicket jxTicket = list.get(index);
		jx_interest_text.setText(jxTicket.getAwardName());
		jx_interest_name_text.setText("来源 : " + jxTicket.getName());
		jx_interest_time_text
				.setText("有效期至 : "
						+ DateUtil.getDateStringForLong(
								jxTicket.getGainEndTime(), "yyyy年MM月dd日"));
		return view;
	}

	public void resetData(ArrayList<JXTicket> _areaList) {
		// Unlike the constructor, this takes the caller's list object itself instead of copying
		// it.
		list = _areaList;
		notifyDataChangedEvent();
	}

	public JXTicket getBean(int position) {
		// Out-of-range indexes, including negative ones, return null.
		return position >= 0 && position < list.size() ? list.get(position)
				: null;
	}

}
