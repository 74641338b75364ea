/*
 * Opens InverstedTransferDetailPage for a DebtTransing record, passing it as DETAIL and starting
 * it from the owning adapter's activity with push-left animations.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.investtransfer.InverstedTransferDetailPage;
import com.renterio.and.bean.DebtTransing;

class DebtTransingClickListener implements View.OnClickListener {

	private final DebtTransing detail;
	final DebtListAdapter owner;
	
	DebtTransingClickListener(DebtListAdapter adapter,DebtTransing d) {
		owner = adapter;
		detail = d;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity,InverstedTransferDetailPage.class);
        // Only this tag sets the request apart from the sibling listeners, which send "ygm" and
        // "yzr" to the same page.
        intent.putExtra("TYPE", "zrz");
		intent.putExtra("DETAIL",detail);
		owner.activity.startActivityWithTransition(intent,
				R.anim.push_left_in, R.anim.push_left_out,false);
	}

}
