/*
 * Opens WebViewPage on the fixed safeguard URL from AppConfig, with a fixed title, when the list
 * item is clicked.
 */
package com.renterio.and.activity.others;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseListItem;

class OpenSecurityListener implements BaseListItem.ItemClickListener {
	
	OpenSecurityListener(MorePage m) {
		this.m = m;
	}

	final MorePage m;
	
	@Override
	public void onItemClick() {
		Intent intent = new Intent(m, WebViewPage.class);
		intent.putExtra("title", "安全保障");
		intent.putExtra("url", AppConfig.SAFEGUARD_URL);
		// Uses the same left-push transition as the other pages opened from MorePage.
		m.startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out,false);
	}

}
