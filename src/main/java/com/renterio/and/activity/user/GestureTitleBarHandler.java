/*
 * Title bar for SetGesturePsdPage whose right button, shown as the skip text, asks for
 * confirmation before gesture setup is abandoned; the answer goes to GestureDiscardListener, and
 * left and center clicks do nothing.
 */
package com.renterio.and.activity.user;

import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.util.PromptManager;

class GestureTitleBarHandler extends SubTitleBar {
	final SetGesturePsdPage page;
	GestureTitleBarHandler(SetGesturePsdPage page, View main) {
		super(main);
		this.page = page;
	}

	@Override
	protected void onLeftClick(View v) {

	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {
		PromptManager.showConfirmAlertCommon(
				this.page.context,
				R.drawable.weiqu,
				"温馨提示",
				"您还未完成修改手势密码,是否放弃",
				"确定",
				"取消", true,
				new GestureDiscardListener(this));
	}
}
