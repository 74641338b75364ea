package com.renterio.and.activity;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.invested.InverstedRecordPage;
import com.renterio.and.util.PromptManager;

/**
 * Prompt listener that reports result code 21 from the client's WebViewPage on both buttons:
 * confirm then finishes the page, and cancel opens InverstedRecordPage.
 */
class InvestedRecordRedirectListener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	InvestedRecordRedirectListener(WebViewPage.WebPageClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClickConfirm() {
		owner.webViewPage.setResult(21);
		owner.webViewPage.finish();
	}

	@Override
	public void onClickCancel() {
		// The result is set before starting the next page, so 21 is already in place for the
		// caller whenever this page ends.
		owner.webViewPage.setResult(21);
		Intent intent = new Intent();
		intent.setClass(owner.webViewPage, InverstedRecordPage.class);
		owner.webViewPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, true);
	}
}
