/*
 * Click handler for GuideActivity that opens HomeActivity with push-left animations, passing true
 * as the last flag of startActivityWithTransition.
 */
package com.renterio.and.activity;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.util.ViewUtils;

class GuideClickListener implements View.OnClickListener{

	final GuideActivity owner;
	
	GuideClickListener(GuideActivity owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View arg0) {
		// Drops any tap that ViewUtils.isFastDoubleClick flags, so it starts no activity.
		if (ViewUtils.isFastDoubleClick(arg0)) return;
		Intent intent = new Intent(owner, HomeActivity.class);
		owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, true);
	}
}
