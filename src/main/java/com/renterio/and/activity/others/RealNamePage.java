/*
 * Shows the real-name verification screen: initData sets the title and sets the name and ID fields
 * to empty text. The only click listener is on the title bar's left layout, which closes the page
 * through finishActivity.
 */
package com.renterio.and.activity.others;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;

public class RealNamePage extends BaseActivity {

	private TextView titleText;
	private View leftLayout;
	private TextView realNameText;
	private TextView realIdText;

	@Override
	protected void initData() {
		titleText.setText("实名认证信息");
		realNameText.setText("");
		realIdText.setText("");
	}

	@Override
	protected void initListeners() {
		leftLayout.setOnClickListener(this);
	}

	@Override
	protected void setupView(View rootView) {
		titleText = (TextView)rootView.findViewById(R.id.sub_title_center_tv);	
		// The back icon is made visible, but the click listener goes on the enclosing
		// sub_title_left_ll, so a tap anywhere in that area closes the page.
		rootView.findViewById(R.id.sub_title_left_bt).setVisibility(View.VISIBLE);
		leftLayout = rootView.findViewById(R.id.sub_title_left_ll);		
		realNameText = (TextView)rootView.findViewById(R.id.real_name_value);
		realIdText = (TextView)rootView.findViewById(R.id.real_id_value);
	}

	@Override
	protected void handleBackKey() {

	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_real_name_page, null);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sub_title_left_ll:
			finishActivity();
			break;
		}
	}

}
