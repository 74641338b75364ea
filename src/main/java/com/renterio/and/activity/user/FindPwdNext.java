/*
 * Last step of password recovery: the page takes a new password, checks it locally, and posts it
 * to the forget-password URL with the token passed in the Intent extras. setupView binds the views
 * and the title bar. initData fetches the shared parameter map and the token. initListeners
 * installs the handler that sendPostRequest later reports to with SUCCESS_CODE or FAILURE_CODE.
 */
package com.renterio.and.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

import app.renterio.p2p.R;

/**
 * This class is used to set password.
 */

public class FindPwdNext extends BaseActivity {

	/**
	 * Passed with each request so the handler receives 0 for a success result and 1 for a failure.
	 */
	private static final int SUCCESS_CODE = 0;
	private static final int FAILURE_CODE = 1;
	// password input
	EditText passwordEdit;
	// toggles password visibility
	ImageView visibilityToggle;
	// next button
	Button nextButton;
	// inorder to show titlebar
	private SubTitleBar titleBar;
	private HashMap<String, String> params;
	private String token;

	boolean loading = false;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.findpwd_next_layout, null);
	}

	@Override
	protected void setupView(View root) {
		passwordEdit = (EditText) root.findViewById(R.id.set_psw_et);
		visibilityToggle = (ImageView) root.findViewById(R.id.psw_isvisable);

		nextButton = (Button) root.findViewById(R.id.next_btn);

		titleBar = new BackClickHandler(this, root);
		titleBar.setCenterText("设置登录密码");
		titleBar.hideButtons();
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.leftText.setText("取消");
		titleBar.leftText.setTextColor(getResources().getColor(R.color.gray_1));
	}

	@Override
	protected void initData() {
		params = getParamsMap();
		if (getIntent().getExtras() != null) {
			// Without extras the token stays null and is later put into the request map as a null
			// value.
			token = (String) getIntent().getExtras().get("token");
		}
	}

	@Override
	protected void initListeners() {
		handler = new PasswordResetHandler(this, this);
		nextButton.setOnClickListener(this);
		visibilityToggle.setOnClickListener(new PasswordVisibilityToggle(this));

		passwordEdit.addTextChangedListener(new PasswordInputWatcher(this));
	}

	@Override
	protected void handleBackKey() {
		this.finish();
		this.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			String password = passwordEdit.getText().toString().trim();
			// Only 8 to 15 ASCII letters or digits pass after trimming: "abc12345" passes, while
			// "abc1234" (7 characters) and "abc_12345" fail; a failure shows a toast and sends
			// nothing.
			if (!RegexTool.match("^[a-zA-Z0-9]{8,15}$", password)) {
				showToast("密码支持8-32位数字和字母");
				return;
			} else {
				submitPassword(password);
			}
			break;
		default:
			break;
		}

	}

	private void submitPassword(String password) {
		// Clearing drops whatever an earlier submit left in the reused map, so each request
		// carries just version, token and password.
		params.clear();
		params.put("version", "2");
		params.put("token", token);
		params.put("password", password);
		sendPostRequest(params, AppConfig.FORGET_PWD_URL, handler, SUCCESS_CODE, FAILURE_CODE, true, false, false);
	}

}
