/*
 * Shows the details of one fund-flow record. The record arrives as a serialized Trade under the
 * intent extra "FLOWDETAIL". setupView binds the text fields, and initData then fills them from
 * the Trade. The back arrow and the back key both run handleBackKey, which closes the screen with
 * a slide-right animation.
 */
package com.renterio.and.activity.account.capitalflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.Trade;
import com.renterio.and.util.ArithUtils;

public class CapitalFlowDetailPage extends BaseActivity {

	private TextView text1,text2,text3,text4,text5,text6,title;
	private ImageView iv_back;
	
	
	@Override
	protected void initData() {
		title.setText("交易详情");
		iv_back.setVisibility(View.VISIBLE);
		// The Trade is put into the intent by whichever screen opens this page, and every field
		// below is read from it.
		Trade trade = (Trade) getIntent().getSerializableExtra("FLOWDETAIL");
		text1.setText(trade.getOrderId());
		// Shows the parent type name and the type name joined by a dash.
		text2.setText(trade.getTypePName()+"-"+trade.getTypeName());
		// isIncome picks the sign and colour of the amount. 1 gives "+" in the income colour, -1
		// gives "-" in the not-income colour, and 0 gives no sign and keeps the default colour.
		// Any other value leaves text3 unset.
		switch(trade.getIsIncome()){
		case 1 : 
			// The amount is turned into a string by appending "", formatted by coverMoneyComma,
			// and then given the 元 suffix.
			text3.setText("+"+ArithUtils.coverMoneyComma(trade.getAmount()+"")+"元");
			 text3.setTextColor(context.getResources().getColor(R.color.capitalflow_income));
			break;
		case 0:
			text3.setText(ArithUtils.coverMoneyComma(trade.getAmount()+"")+"元");
			break;
		case -1:
			text3.setText("-"+ArithUtils.coverMoneyComma(trade.getAmount()+"")+"元");
			text3.setTextColor(context.getResources().getColor(R.color.capitalflow_not_income));
			break;
		}
		text4.setText(trade.getRemark());
		// text6 shows the available balance carried on the Trade, formatted the same way as the
		// amount.
		text6.setText(ArithUtils.coverMoneyComma(trade.getAvaliable()+"")+"元");
		
	}
	@Override
	protected void initListeners() {
		iv_back.setOnClickListener(this);
	}
	@Override
	protected void setupView(View contentView) {
		text1 = (TextView) contentView.findViewById(R.id.text1);
		text2 = (TextView) contentView.findViewById(R.id.text2);
		text3 = (TextView) contentView.findViewById(R.id.text3);
		text4 = (TextView) contentView.findViewById(R.id.text4);
		text5 = (TextView) contentView.findViewById(R.id.text5);
		text6 = (TextView) contentView.findViewById(R.id.text6);
		iv_back = (ImageView) contentView.findViewById(R.id.sub_title_left_bt);
		title = (TextView) contentView.findViewById(R.id.sub_title_center_tv);
	}
	
	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.captail_detail_layout, null);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sub_title_left_bt:
			this.handleBackKey();
			break;

		default:
			break;
		}
	}
}
