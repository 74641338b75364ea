/*
 * Handles a tap on one of the five rows of TitlePopupWindow. It closes the popup, records the
 * tapped row in popup.selectedView and copies that row's text into the target TextView. It then
 * sends the handler an empty message whose code, 10 to 14, tells which row was picked.
 */
package com.renterio.and.view;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.renterio.p2p.R;

class PopupClickListener implements View.OnClickListener {

	final TitlePopupWindow popup;
	private final TextView target;
	private final Handler handler;

	PopupClickListener(TitlePopupWindow popup,TextView target, Handler mHandler) {
		this.popup = popup;
		this.target = target;
		this.handler = mHandler;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// The cast assumes the listener is only attached to TextViews, as TitlePopupWindow does.
		popup.selectedView = (TextView) v;
		String tvPopupText = popup.selectedView.getText().toString();
		
		//如果选择的文字是当前文字
		if(target.getText().toString().equals(tvPopupText))return;
		
		// Reached only when the choice changed, so re-picking the current row sends nothing,
		// though the popup is still dismissed.
		target.setText(popup.selectedView.getText().toString());
		switch (v.getId()) {
		case R.id.days_inverst:
			handler.sendEmptyMessage(10);
			break;
		case R.id.total_asset:
			handler.sendEmptyMessage(11);
			break;
		case R.id.assoon_capital:
			handler.sendEmptyMessage(12);
			break;
		case R.id.income_capital:
			handler.sendEmptyMessage(13);
			break;
		case R.id.total_inverst:
			handler.sendEmptyMessage(14);
			break;
		default:
			break;
		}
	}
}
