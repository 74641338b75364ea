package com.renterio.and.browser;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

/**
 * Title bar for BrowserActivity. All three click callbacks are empty, so taps on the bar have no
 * effect.
 */
class BrowserViewHelper extends SubTitleBar{

	final BrowserActivity activity;
	
	BrowserViewHelper(BrowserActivity activity,View view){
		super(view);
		this.activity=activity;
	}
	@Override
	protected void onRightClick(View v) {
		
		
	}

	@Override
	protected void onCenterClick(View v) {
		
		
	}

	@Override
	protected void onLeftClick(View v) {
		
		
	}
	
}
