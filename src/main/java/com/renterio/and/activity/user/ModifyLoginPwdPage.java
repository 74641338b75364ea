/*
 * Change-password form for a logged-in user: old and new password fields, a plaintext checkbox
 * handled by ModifyPwdVisibilityListener, and a link to FindPwdPage. On confirm it checks the new
 * password locally and posts both passwords with the session token to the reset URL, and
 * ModifyPwdHandler receives SUCCESS_CODE or FAILURE_CODE. initData has nothing to set up because
 * params is fetched at submit time.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

import app.renterio.p2p.R;

/**
 * This class is used to modify login password.
 */

public class ModifyLoginPwdPage extends BaseActivity implements View.OnClickListener {

	private static final int SUCCESS_CODE = 0;
	private static final int FAILURE_CODE = 1;
	// password forget view
	private View forgetPasswordView;
	// old password input
	EditText oldPasswordEdit;
	// new password input
	EditText newPasswordEdit;
	// checkbox toggle password invisible
	private CheckBox plaintextCheck;
	// ensure button
	Button ensureButton;
	// titlebar
	private SubTitleBar titleBar;
	private HashMap<String, String> params;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.modify_login_pwd_layout, null);
	}

	@Override
	protected void setupView(View root) {

		titleBar = new ModifyPwdClickHandler(this, root);
		titleBar.setCenterText("重置登录密码");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		oldPasswordEdit = (EditText) root.findViewById(R.id.old_pwd);
		newPasswordEdit = (EditText) root.findViewById(R.id.new_pwd);
		plaintextCheck = (CheckBox) root.findViewById(R.id.new_pwd_plaintext);
		forgetPasswordView = root.findViewById(R.id.forget_pwd);
		ensureButton = (Button) root.findViewById(R.id.ensure_btn);
	}

	@Override
	public void onClick(View v) {
		// These values are not trimmed, unlike the other forms, so any space stays in and makes
		// the new password fail the pattern.
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		switch (v.getId()) {
		case R.id.forget_pwd:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			startActivityWithTransition(new Intent(this, FindPwdPage.class), R.anim.push_left_in,
					R.anim.push_left_out, false);
			break;
		case R.id.ensure_btn:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			// Fails when either field is empty or the new password is not 8 to 15 ASCII letters or
			// digits; the old password only has to be non-empty.
			if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword)
					|| !RegexTool.match("^[a-zA-Z0-9]{8,15}$", newPassword)) {
				showToast("请输入有效密码");
			} else if (newPassword.length() < 8) {
				showToast("请输入正确格式的密码");
			} else {
				// Fetched on every confirm, so params is set even though initData leaves it alone.
				params = getParamsMap();
				params.put("oldPwd", oldPassword);
				params.put("newPwd", newPassword);
				// The token comes from getToken, not from the Intent, so the request carries the
				// current session.
				params.put("token", this.getToken());
				sendPostRequest(params, AppConfig.RESET_PWD_URL, handler, SUCCESS_CODE, FAILURE_CODE, true, false, false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
		ensureButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		plaintextCheck.setOnCheckedChangeListener(new ModifyPwdVisibilityListener(this));
		handler = new ModifyPwdHandler(this, this);
		newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void handleBackKey() {
		this.finish();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	

}
