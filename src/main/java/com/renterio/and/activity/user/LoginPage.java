/*
 * Login form with phone and password fields and links to password recovery and registration. A
 * login click trims and checks both fields, then posts the phone, password, device id and, when
 * available, the push registration id to the login URL; results go to the handler set in
 * initListeners. initData logs out first and then fills in the phone from the current user. The
 * back key reads the FROM extra to choose between opening HomeActivity and just closing with a
 * slide-down animation.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.Tools;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

import app.renterio.p2p.R;

/**
 * This class is used to user's phone number and password
 */
public class LoginPage extends BaseActivity implements View.OnClickListener {

	/**
	 * Result codes for the login request, passed to sendPostRequest together with the
	 * LoginHandler.
	 */
	private static final int SUCCESS_CODE = 0;
	private static final int FAILURE_CODE = 1;
	private static final String TAG = "HomeFragment";

	private Button forgetPasswordButton;
	// register button
	private Button registerButton;
	// login button
	Button loginButton;
	public EditText passwordEdit, phoneEdit;

	private SubTitleBar titleBar;
	private HashMap<String, String> params;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.login_layout, null);
	}

	@Override
	protected void setupView(View root) {

		forgetPasswordButton = (Button) root.findViewById(R.id.find_password_bt);
		loginButton = (Button) root.findViewById(R.id.login_bt);
		passwordEdit = (EditText) root.findViewById(R.id.login_psd_et);
		phoneEdit = (EditText) root.findViewById(R.id.login_mobile_et);
		registerButton = (Button) root.findViewById(R.id.regist_bt);
		titleBar = new LoginClickHandler(this, root);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// click the find password button
		case R.id.find_password_bt:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			startActivityWithTransition(new Intent(this, FindPwdPage.class),
					R.anim.push_left_in, R.anim.push_left_out, false);
			break;
		// click the login button
		case R.id.login_bt:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			String psd = passwordEdit.getText().toString().trim();
			String userMobile = phoneEdit.getText().toString().trim();
			// An empty field shows a toast and stops here; break has the same effect as return at
			// this point.
			if (StringUtils.isEmpty(userMobile)) {
				showToast("请输入用户名或手机号");
				break;
			} else if (StringUtils.isEmpty(psd)) {
				showToast("请输入密码");
				break;
			} else {
				submitLogin(userMobile, psd);
			}
			break;
		// click the regist button
		case R.id.regist_bt:
			startActivityWithTransition(new Intent(this, RegisterPage.class),
					R.anim.push_left_in, R.anim.push_left_out, true);
			break;
		default:
			break;
		}
	}

	private void submitLogin(String userMobile, String psd) {
		params.clear();
		params.put("phone", userMobile);
		params.put("password", psd);
		params.put("deviceId", Tools.getDeviceId(getContext()));
		// The registration id is looked up twice and added only when it is non-null; the login
		// request is sent either way.
		if (JPushInterface.getRegistrationID(this)!=null) {
			params.put("jpushId", JPushInterface.getRegistrationID(this));
		}
		sendPostRequest(params, AppConfig.LOGIN_URL, handler, SUCCESS_CODE, FAILURE_CODE, true, false, false);
	}

	@Override
	protected void initListeners() {
		handler = new LoginHandler(this, this);
		
		forgetPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));

	}

	@Override
	protected void initData() {
	
		// Logout runs before the phone is read, so the field is filled from whatever current-user
		// record is left after logout.
		app.logout();
		phoneEdit.setText(app.getCurrentUser().phone);
		initTitleBar();
	}

	private void initTitleBar() {
		// params is assigned only here, so submitLogin relies on initData having reached this
		// point before any login click.
		params = getParamsMap();
		titleBar.setCenterText("登录");
		titleBar.setLeftText("取消");
		titleBar.leftText.setTextColor(getResources().getColor(R.color.gray_1));
		titleBar.leftText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleBackKey() {
		// FROM defaults to 0 when absent. Only -1 opens HomeActivity; every listed id and any
		// other value finish with the same slide-down animation, so a press arriving from
		// LockActivity's forget_psd_bt just closes this page.
		switch (this.getIntent().getIntExtra("FROM", 0)) {
		case -1:
			startActivityWithTransition(new Intent(this, HomeActivity.class), R.anim.push_left_in,
					R.anim.push_left_out, true);
			break;
		case R.id.to_inverst:
		case R.id.forget_psd_bt:
		case R.id.cut_account_bt:
		case R.id.radio_btn3:
		case R.id.acount_layout:
		case R.id.exit_acount:
		case R.id.login_button:
			finish();
			overridePendingTransition(R.anim.silent_anim, R.anim.slide_out_to_bottom);
			break;
		default:
			finish();
			overridePendingTransition(R.anim.silent_anim, R.anim.slide_out_to_bottom);
			break;
		}

	}

}
