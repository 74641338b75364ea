package com.renterio.and.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.renterio.p2p.R;

class BankCardClickListener implements View.OnClickListener {
	final BankCardAdapter adapter;
	private final int position;
	BankCardClickListener(BankCardAdapter bankCardAdapter, final int position) {
		this.adapter = bankCardAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Moves the check mark from the previously selected row to this one. Then the tapped index
		// goes back to the caller under "idx" and the list closes with a slide-out.
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.bank_check_btn);
        checkBox.setChecked(true);
        if(adapter.selectedView != null){
        	CheckBox selectedBox = (CheckBox) adapter.selectedView.findViewById(R.id.bank_check_btn);
        	selectedBox.setChecked(false);
        }
        adapter.selectedView = v;
        Intent intent = new Intent().putExtra("idx", position);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
        adapter.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
