/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, then
 * submits the code for checking. Both requests go through the one params map and the handler set
 * in initListeners, and each request is tagged with its own pair of result codes. A user with a
 * token gets the phone field filled and locked. startCountdown disables the code button and runs a
 * once-per-second timer task that reads tick(), and onDestroy cancels that timer.
 */
package com.renterio.and.activity.user;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;
import java.util.Timer;

import app.renterio.p2p.R;

public class FindPwdPage extends BaseActivity implements View.OnClickListener {

	Timer timer;
	EditText phoneEdit;
	Button codeButton;
	private EditText codeEdit;
	Button nextButton;
	String codeButtonText = "";

	/**
	 * Four distinct codes, so the outcomes of sending a code (2, 3) and verifying it (4, 5) reach
	 * the shared handler as different values.
	 */
	private static final int SEND_CODE_SUCCESS = 2;
	private static final int SEND_CODE_FAILURE = 3;
	private static final int VERIFY_SUCCESS = 4;
	private static final int VERIFY_FAILURE = 5; 
	private static final int NEXT_STEP_CODE = 6;
	private HashMap<String, String> params;
	// inorder to show titlebar
	private SubTitleBar titleBar;
	/**
	 * Seconds left on the code button; startCountdown sets it to 60 and each tick() lowers it by
	 * one.
	 */
	private int countdown;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.find_pwd_layout, null);
	}

	@Override
	protected void setupView(View root) {
		titleBar = new FindPwdClickHandler(this, root);
		titleBar.setCenterText("找回登录密码");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) root.findViewById(R.id.phone);

		codeButton = (Button) root.findViewById(R.id.code_btn);
		codeEdit = (EditText) root.findViewById(R.id.phone_code);

		nextButton = (Button) root.findViewById(R.id.next);
		// With a token, the phone comes from the current user and editing is disabled, so the code
		// request uses that number.
		if(hasToken()) {
			phoneEdit.setText(app.getCurrentUser().phone);
			phoneEdit.setEnabled(false);

		}
	}

	@Override
	public void onClick(View v) {

		// Both fields are read before the switch, so each button branch works on the same trimmed
		// values.
		String phone = phoneEdit.getText().toString().trim();
		String captchaCode = codeEdit.getText().toString().trim();
		switch (v.getId()) {
		// 获取验证码
		case R.id.code_btn:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入手机号");
				return;
			} else if (!RegexTool.regexPhoneNumber(phone)) {
				showToast("请输入有效手机号");
				return;
			} else {
				sendCode(phone);
			}
			break;
		// 点击下一步
		case R.id.next:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			// Empty and malformed phones share one message here, while the code button reports
			// them separately.
			if (TextUtils.isEmpty(phone)
					|| !RegexTool.regexPhoneNumber(phone)) {
				showToast("请输入有效的手机号");
				return;
			} else if (TextUtils.isEmpty(captchaCode)) {
				showToast("请输验证码");
				return;
			} else {
				verifyCode(phone, captchaCode);
			}
			break;

		default:
			break;
		}
	}

	private void verifyCode(String phone, String captchaCode) {
		// params is assigned only in initData, so initData must run before this; clearing removes
		// keys from the previous request, such as type and function from sendCode.
		params.clear();
		params.put("phone", phone);
		params.put("code", captchaCode);
		sendGetRequest(params, AppConfig.VERIFY_CAPTCHA_URL, handler, VERIFY_SUCCESS, VERIFY_FAILURE, false, false, false);
	}

	private void sendCode(String phone) {
		params.clear();
		params.put("phone", phone);
		params.put("type", "sms");
		params.put("function", "forget_pwd");
		sendGetRequest(params, AppConfig.CAPTCHA_URL, handler, SEND_CODE_SUCCESS, SEND_CODE_FAILURE, true, false, false);
	}

		
	@Override
	protected void initListeners() {
		codeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		handler = new FindPwdHandler(this, this);
		codeEdit.addTextChangedListener(new FindPwdTextWatcher(this));
	}

	// used to make the button countdown 60 seconds
	@SuppressLint("NewApi")
	final void startCountdown() {
		countdown = 60;
		// The current label is saved so CountdownRunnable can append the seconds to it; a label
		// "X" becomes "X(60)".
		codeButtonText = codeButton.getText().toString();
		codeButton.setEnabled(false);
		timer = new Timer();
		// The task first runs after 1 ms and then every 1000 ms at a fixed rate, on the Timer's
		// own background thread.
		timer.scheduleAtFixedRate(new FindPwdCountdownTask(this), 1, 1000);
	}

	/**
	 * Holds one seconds value and writes the saved label plus "(seconds)" to the code button;
	 * because it touches a view, it has to be run on the UI thread.
	 */
	class CountdownRunnable implements Runnable {
		private int second;

		public CountdownRunnable(int second) {
			this.second = second;
		}

		@Override
		public void run() {
			codeButton.setText(codeButtonText + "(" + second + ")");
		}

	}

	/**
	 * Post-decrement returns the value before lowering it, so the first call gives 60 and leaves
	 * 59.
	 */
	final int tick() {
		return countdown--;
	}

	@Override
	protected void initData() {
		params = getParamsMap();
	}

	@Override
	protected void handleBackKey() {
		this.finish();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the fixed-rate task from firing for a destroyed page; the null check
		// covers a page where no countdown ever started.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

}
