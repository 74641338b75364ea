package com.renterio.and.activity;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.util.PromptManager;

/**
 * Prompt listener with two exits from the client's WebViewPage: confirm finishes it with result
 * code 13, and cancel opens HomeActivity with a push-left transition instead.
 */
class HomeRedirectListener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	HomeRedirectListener(WebViewPage.WebPageClient webPageClient) {
		this.owner = webPageClient;
	}

	@Override
	public void onClickConfirm() {
		owner.webViewPage.setResult(13);
		owner.webViewPage.finish();
	}

	@Override
	public void onClickCancel() {
		// The "BUTTON" extra carries R.id.radio_btn2 to HomeActivity; unlike confirm, this path
		// sets no result code.
		owner.webViewPage.startActivityWithTransition(new Intent(owner.webViewPage, HomeActivity.class).putExtra("BUTTON",
				R.id.radio_btn2), R.anim.push_left_in, R.anim.push_left_out, true);
	}
}
