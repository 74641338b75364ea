/*
 * Click handler on the enter-success page that dials AppConfig.SERVICE_PHONE through
 * IntentUtil.CallPhone, but does nothing when ViewUtils.isFastDoubleClick returns true for the
 * clicked view.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.AppConfig;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.ViewUtils;

class EnterSuccessCallClickListener implements View.OnClickListener {
	final CurrentEnterSuccessPage enterSuccessPage;

	EnterSuccessCallClickListener(CurrentEnterSuccessPage page) {
		this.enterSuccessPage = page;
	}

	@Override
	public void onClick(View v) {
		if (!ViewUtils.isFastDoubleClick(v)) {
			IntentUtil.CallPhone(enterSuccessPage, AppConfig.SERVICE_PHONE);
		}
	}
}
