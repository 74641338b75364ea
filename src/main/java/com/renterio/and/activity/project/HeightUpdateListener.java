package com.renterio.and.activity.project;

import com.a.a.af;
import com.renterio.and.util.LogUtil;

class HeightUpdateListener implements af.b_2 {
	
	HeightUpdateListener(InverstConfirmPage page2) {
		this.page=page2;
	}
	
	private final InverstConfirmPage page;

	@Override
	public void a(af animation) {
		// update the detail panel layout height
		int value = (Integer) animation.u();
		LogUtil.info("totalHeight:value " + value);

		android.view.ViewGroup.LayoutParams params = page.detailLayout.getLayoutParams();
		params.height = value;
		// Setting params.height alone does not re-measure the view, so a layout pass is requested.
		page.detailLayout.requestLayout();

	}
	
}
