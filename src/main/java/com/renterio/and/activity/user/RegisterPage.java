/*
 * Registration screen: the user enters a phone number, requests an SMS or voice code, can open an
 * invitation-code field, and submits phone plus code for server verification. Every request goes
 * through sendGetRequest with the shared requestParams map and reports to RegisterHandler under
 * the CODE_ constants. Once started, a Timer countdown is ticked by CountdownTask and redrawn on
 * the send-code button by CountdownTextUpdater; onDestroy cancels it.
 */
package com.renterio.and.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;
import java.util.Timer;

public class RegisterPage extends BaseActivity implements View.OnClickListener {
	protected static final int MAX_ATTEMPTS = 5;
	private static final String TAG = "RegisterPage";
	private TextView leftTitleText;

	private TextView centerTitleText;
	/**
	 * Package-private so CountdownTask can post label updates to it.
	 */
	Button sendCodeButton;
	Button registButton;
	private Button loginButton;
	private EditText mobileInput, codeInput;
	String phoneNumber;

	/**
	 * CODE_COUNTDOWN_END (2) matches the literal CountdownTask sends when the count reaches 0, so
	 * the two must stay equal.
	 */
	private static final int CODE_SMS_SUCCESS = 0, CODE_SMS_FAILURE = 1,
			CODE_COUNTDOWN_END = 2, CODE_REGIST_SUCCESS = 3,
			CODE_REGIST_FAILURE = 4;

	Timer countdownTimer;
	/**
	 * Obtained once in initData and reused for every request; this class never clears it, so keys
	 * from an earlier request, such as "type", remain in later ones.
	 */
	private HashMap<String, String> requestParams;
	private TextView invitationCodeText, voiceCodeText;
	EditText invitationInput;
	AlertDialog alertDialog;
	private RelativeLayout invitationLayout;

	/**
	 * Set to 60 by startCountdown and lowered only through tickCountdown.
	 */
	private int countdownSeconds;

	private View dividerLine;

	/**
	 * Label captured when the countdown starts; each tick shows it with "(n)" appended.
	 */
	String originalButtonText = "";

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.register_layout, null);
	}

	@Override
	protected void setupView(View v) {
		this.registButton = (Button) v.findViewById(R.id.regist_button);
		this.sendCodeButton = (Button) v
				.findViewById(R.id.regist_verification_bt);
		this.loginButton = (Button) v.findViewById(R.id.login_button);

		this.leftTitleText = (TextView) v.findViewById(R.id.sub_title_left_tv);
		this.centerTitleText = (TextView) v
				.findViewById(R.id.sub_title_center_tv);
		this.mobileInput = (EditText) v.findViewById(R.id.regist_mobile_et);
		this.codeInput = (EditText) v
				.findViewById(R.id.regist_verification_ev);
		this.invitationCodeText = (TextView) v
				.findViewById(R.id.Invitation_code_text);
		this.invitationInput = (EditText) v
				.findViewById(R.id.Invitation_edit);
		this.invitationLayout = (RelativeLayout) v
				.findViewById(R.id.rl_invition);
		this.dividerLine = v.findViewById(R.id.line);
		this.voiceCodeText = (TextView) findViewById(R.id.getvoice_vcode);
	}


	/**
	 * Either "sms" or "voice": the kind of code last requested.
	 */
	String codeType = null;

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String code;
		switch (v.getId()) {
		case R.id.regist_verification_bt:
			phoneNumber = mobileInput.getText().toString().trim();
			// Validation comes before the double-click check, so a bad number always gets the
			// toast.
			if (!RegexTool.regexPhoneNumber(phoneNumber)) {
				this.showToast("请输入有效手机号");
				return;
			}
			if (!ViewUtils.isFastDoubleClick(v)) {
				codeType = "sms";
				requestVerifyCode(phoneNumber, codeType);
			}
			break;
		case R.id.Invitation_code_text:
			// Only VISIBLE and GONE are handled; the divider follows the layout, and the field
			// takes focus when opened.
			switch (this.invitationLayout.getVisibility()) {
			case View.VISIBLE:
				this.invitationLayout.setVisibility(View.GONE);
				this.dividerLine.setVisibility(View.GONE);
				break;
			case View.GONE:
				this.invitationLayout.setVisibility(View.VISIBLE);
				this.invitationInput.requestFocus();
				this.dividerLine.setVisibility(View.VISIBLE);
				break;
			}
			break;
		case R.id.regist_button:
			// No local check of phone or code here; the server verifies both via
			// VERIFY_CAPTCHA_URL, answering with code 3 or 4.
			if (!ViewUtils.isFastDoubleClick(v)) {
				code = codeInput.getText().toString().trim();
				phoneNumber = mobileInput.getText().toString().trim();
				requestParams.put("phone", phoneNumber);
				requestParams.put("code", code);
				this.sendGetRequest(requestParams,
						AppConfig.VERIFY_CAPTCHA_URL, this.handler,
						CODE_REGIST_SUCCESS, CODE_REGIST_FAILURE, true, false,
						false);
			}
			break;
		case R.id.getvoice_vcode:
			if (!ViewUtils.isFastDoubleClick(v)) {
				phoneNumber = mobileInput.getText().toString().trim();
				if (StringUtils.isEmpty(phoneNumber)) {
					this.showToast("请输入手机号");
					return;
				}
				if (!RegexTool.regexPhoneNumber(phoneNumber)) {
					this.showToast("请输入有效手机号");
					return;
				}
				codeType = "voice";
				requestVerifyCode(phoneNumber, codeType);
			}
			break;
		case R.id.login_button:
			if (!ViewUtils.isFastDoubleClick(v)) {
				intent = new Intent(this, LoginPage.class);
				intent.putExtra("FROM", R.id.login_button);
				this.startActivityWithTransition(intent, R.anim.push_left_in,
						R.anim.push_left_out, true);
			}
			break;
		case R.id.sub_title_left_tv:
			handleBackKey();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds phone and type to the shared map and sends it to CAPTCHA_REGIST_URL, with results
	 * arriving as code 0 or 1.
	 */
	private void requestVerifyCode(String phone, String codeType) {
		requestParams.put("phone", phone);
		requestParams.put("type", codeType);
		this.sendGetRequest(requestParams, AppConfig.CAPTCHA_REGIST_URL,
				this.handler, CODE_SMS_SUCCESS, CODE_SMS_FAILURE, true, false,
				false);
	}

	@Override
	protected void initListeners() {
		handler = new RegisterHandler(this,this);
		this.loginButton.setOnClickListener(this);
		this.sendCodeButton.setOnClickListener(this);
		this.registButton.setOnClickListener(this);
		this.leftTitleText.setOnClickListener(this);
		this.invitationCodeText.setOnClickListener(this);
		this.voiceCodeText.setOnClickListener(this);
		mobileInput.addTextChangedListener(new PhoneTextWatcher(this));
		codeInput.addTextChangedListener(new CodeTextWatcher(this));

	}

	@Override
	protected void onRestart() {
		// When isAppReady() is true, returning to this page closes it instead of showing it again.
		if (this.isAppReady()) {
			this.finish();
		}
		super.onRestart();
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		initTitleBar();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {

		this.centerTitleText.setText("注册");
		this.leftTitleText.setText("取消");
		this.leftTitleText.setTextColor(getResources().getColor(
				R.color.gray_1));
		this.leftTitleText.setVisibility(View.VISIBLE);
	}

	/**
	 * 倒计时 启动线程
	 */
	@SuppressLint("NewApi")
	final void startCountdown() {
		// With 60, a 1 ms delay and a 1000 ms period, "(60)" appears almost at once, and the tick
		// showing "(0)", which also sends CODE_COUNTDOWN_END, comes about 60 seconds later.
		this.countdownSeconds = 60;
		originalButtonText =this.sendCodeButton.getText().toString();
		this.sendCodeButton.setEnabled(false);
		this.countdownTimer = new Timer();
		this.countdownTimer.scheduleAtFixedRate(new CountdownTask(this), 1, 1000);
	}

	final int tickCountdown() {
		// Post-decrement, called on the Timer thread: it returns the current value and then lowers
		// the field, e.g. returns 60 and leaves 59.
		return this.countdownSeconds--;
	}


	@Override
	protected void handleBackKey() {
		this.finish();
		this.overridePendingTransition(R.anim.silent_anim,
				R.anim.slide_out_to_bottom);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from posting to the button and handler of a destroyed
		// page.
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			this.countdownTimer = null;
		}
		super.onDestroy();
	}



	/**
	 * Posted to the send-code button so the text changes on the UI thread; it keeps the seconds
	 * value from its own tick.
	 */
	class CountdownTextUpdater implements Runnable {
		private int secondsLeft;

		public CountdownTextUpdater(int secondsLeft) {
			this.secondsLeft = secondsLeft;
		}

		@Override
		public void run() {
			sendCodeButton.setText(originalButtonText + "(" + this.secondsLeft
					+ ")");
		}

	}
}
