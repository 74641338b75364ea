/*
 * Supplies the user's bank cards to a wheel picker, one text item per card. getBean maps a
 * selected position back to its UserBank.
 */
package app.renterio.p2p.adapter;

import android.content.Context;

import app.renterio.p2p.R;
import app.renterio.p2p.bean.UserBank;

import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;
import com.view.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class UserBankWheelBankAdapter extends AbstractWheelTextAdapter {
	private ArrayList<UserBank> list = new ArrayList<UserBank>();
	public UserBankWheelBankAdapter(Context context, ArrayList<UserBank> areaList) {
		super(context, R.layout.layout_station_wheel_text);
		
		// A null or empty list leaves the wheel with no items.
		if(!ListUtils.isEmpty(areaList)){
			list.addAll(areaList);
		}
		
		setItemTextResource(R.id.station_wheel_textView);
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}
	
	public void resetData(ArrayList<UserBank> _areaList){
		setItemTextResource(R.id.station_wheel_textView);
		// Keeps the caller's list itself rather than a copy, unlike the constructor.
		list=_areaList;
		notifyDataChangedEvent();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Shows the card code after StringUtils.hidecardMidString, followed by the card name in
		// full-width parentheses.
		return StringUtils.hidecardMidString(list.get(index).getCode())+"（"+list.get(index).getName()+"）";
	}
	
	/**
	 * 获取当前选中态的值
	 * @param position
	 * @return
	 */
	public UserBank getBean(int position){
		// An out-of-range position returns null, such as position 3 in a three-card list.
		if(position>=0&&position<list.size()){
			return list.get(position);
		}
		return null; 
	}
}
