/*
 * Reacts to the gesture-password switch on the account settings page. Turning it off asks for
 * confirmation in a dialog. Turning it on calls toggle() on the button and opens EnsurePassword.
 * Both paths fill the page's shared toggleButton field on first use.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.util.PromptManager;
import com.renterio.and.view.ToggleButton;

class GestureToggleListener implements ToggleButton.OnToggleChangeListener {
	final AccountSetting accountSetting;

	GestureToggleListener(AccountSetting accountSetting) {this.accountSetting = accountSetting;}

	@Override
	public void onToggle(boolean isToggleOn) {
		if (!isToggleOn) {

			// The button is looked up lazily as list row 5. getChildAt counts visible rows
			// only, so the index is offset by the first visible position.
			if (accountSetting.toggleButton == null) {
				accountSetting.toggleButton = findToggleButton();
			}

			// The dialog's confirm and cancel go to GestureCloseConfirmListener, which reaches the
			// page through this listener's accountSetting field.
			PromptManager.showConfirmAlertCommon(accountSetting,
					R.drawable.kaixin,
					"温馨提示",
					"确认关闭手势密码？\n(关闭后，每次都需要输入登录密码)",
					"取消", "确认", true, new GestureCloseConfirmListener(this));
		} else {
			if (accountSetting.toggleButton == null) {
				accountSetting.toggleButton = findToggleButton();
			}

			// The lookup returns null when row 5 is not among the visible rows, so the toggle is
			// skipped and the page still opens.
			if (accountSetting.toggleButton != null) {
				accountSetting.toggleButton.toggle();
			}

			Intent intent = new Intent(accountSetting.context,
					EnsurePassword.class);
			accountSetting.startActivityWithTransition(intent, R.anim.push_left_in,
					R.anim.push_left_out, false);
		}
	}

	private ToggleButton findToggleButton() {
		View row = accountSetting.listView.getChildAt(
				5 - accountSetting.listView.getFirstVisiblePosition());
		return row == null ? null
				: (ToggleButton) row.findViewById(R.id.base_list_item_toggleBtn);
	}
}
