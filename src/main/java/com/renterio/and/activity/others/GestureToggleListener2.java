/*
 * Reacts to the settings gesture toggle. When it is switched off, it shows a confirmation dialog
 * whose buttons are handled by GestureConfirmListener. When it is switched on, it flips the button
 * back and opens EnsurePassword. In both branches, the toggle is looked up in the list's first row
 * only while the cached field is still null.
 */
package com.renterio.and.activity.others;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.util.PromptManager;
import com.renterio.and.view.ToggleButton;

class GestureToggleListener2 implements ToggleButton.OnToggleChangeListener {

	GestureToggleListener2(final SettingPage m) {
		this.m = m;
	}

	final SettingPage m;

	@Override
	public void onToggle(boolean on) {
		if (!on) {
			if (m.toggleButton == null)
				m.toggleButton = (ToggleButton) m.listView.getChildAt(0)
						.findViewById(R.id.base_list_item_toggleBtn);
			 // There is no null check here, unlike the on branch, so a failed lookup still reaches
			 // the dialog with a null toggleButton.
			 PromptManager.showConfirmAlertCommon(m,R.drawable.kaixin,"温馨提示","确认关闭手势密码？\n(关闭后，每次都需要输入登录密码)" , "取消", "确认", true, new GestureConfirmListener(this));
		} else {
			if (m.toggleButton == null)
				m.toggleButton = (ToggleButton) m.listView.getChildAt(0)
						.findViewById(R.id.base_list_item_toggleBtn);
			// The toggle is flipped back right away, before EnsurePassword is started.
			if (m.toggleButton != null)
				m.toggleButton.toggle();
			Intent intent = new Intent(m.context, EnsurePassword.class);
			m.startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out,false);
		}
	}
}
