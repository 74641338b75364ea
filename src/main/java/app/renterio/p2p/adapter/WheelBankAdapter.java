/*
 * Supplies bank names to a wheel picker, one text item per bank, and getBean maps a selected
 * position back to its Bank.
 */
package app.renterio.p2p.adapter;

import android.content.Context;

import app.renterio.p2p.R;
import app.renterio.p2p.bean.Bank;

import com.view.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class WheelBankAdapter extends AbstractWheelTextAdapter {
	private ArrayList<Bank> list = new ArrayList<Bank>();
	public WheelBankAdapter(Context context, ArrayList<Bank> areaList) {
		super(context, R.layout.layout_bank_wheel_text);
		list.addAll(areaList);
		setItemTextResource(R.id.station_wheel_textView);
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}
	
	public void resetData(ArrayList<Bank> _areaList){
		setItemTextResource(R.id.station_wheel_textView);
		// Stores the caller's list itself, so the wheel shows whatever that list later holds.
		list=_areaList;
		notifyDataChangedEvent();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return list.get(index).getName();
	}
	
	/**
	 * 获取当前选中态的值
	 * @param position
	 * @return
	 */
	public Bank getBean(int position){
		// Valid positions run from 0 to size minus one; any other position returns null.
		if(position>=0&&position<list.size()){
			return list.get(position);
		}
		return null; 
	}
}
