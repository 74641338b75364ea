/*
 * Login-style form that validates an account, a password and a locally generated 4-digit code,
 * then POSTs account and password to AppConfig.LOGIN_URL with result codes REQUEST_OK and
 * REQUEST_FAIL. The code shown in authCodeText comes from RandomUtils and is only compared on the
 * device; it is not sent to the server. The title-bar back area opens HomeActivity first when no
 * token is stored.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.RandomUtils;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

/**
 * 找回登录密码页面
 */
public class VerifyLoginPsdPage extends BaseActivity implements View.OnClickListener {
	private static final int REQUEST_OK = 0;
	private static final int REQUEST_FAIL = 1;
	private ImageView leftBackIcon;

	private TextView centerTitleText;
	private EditText mobileInput,  passwordInput, authCodeInput;
	private TextView authCodeText;
	private Button verifyButton;
	/**
	 * Code currently displayed; it is regenerated on each tap of authCodeText and compared with
	 * what the user typed.
	 */
	private String randomCode;
	private HashMap<String, String> requestParams;


	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.verify_login_psd_layout, null);
	}

	@Override
	protected void setupView(View v) {
		mobileInput = (EditText) v.findViewById(R.id.login_mobile_et);
		passwordInput = (EditText) v.findViewById(R.id.login_psd_et);
		authCodeInput = (EditText) v.findViewById(R.id.modify_login_auth_et);
		authCodeText = (TextView) v.findViewById(R.id.auth_code_tv);
		verifyButton = (Button) v.findViewById(R.id.verify_login_psd_bt);
		leftBackIcon = (ImageView) findViewById(R.id.sub_title_left_bt);
		centerTitleText = (TextView) findViewById(R.id.sub_title_center_tv);
		leftBackIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left_ll:
			// Without a token HomeActivity is started first; either way the page then finishes.
			if(StringUtils.isEmpty(this.getToken())){
				startActivityWithTransition(new Intent(getContext(),HomeActivity.class), 
						R.anim.push_left_in, R.anim.push_left_out, false);
			}
			finishActivity();
			break;
		case R.id.auth_code_tv:
			randomCode = RandomUtils.getRandomNumbers(4);
			authCodeText.setText(randomCode + "");
			break;
		case R.id.verify_login_psd_bt:
			if (!ViewUtils.isFastDoubleClick(v)) {
				String phoneNUmber = mobileInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();

				String authCode = authCodeInput.getText().toString().trim();
				// Checks run in this order and stop at the first failure: empty account, account
				// format, empty password, password format (8 to 32 characters per the message),
				// empty code, code mismatch. Empty fields get a dialog, format errors a toast.
				if (StringUtils.isEmpty(phoneNUmber)) {

					PromptManager.showSimpleDialog(this, "提示",
							"请输入登录帐号", "我知道了");
					return;
				}
				if (!RegexTool.checkUserName(phoneNUmber)) {
					this.showToast("请用字母、数字、下划线,至少6个字符");
					return;
				}
				if (StringUtils.isEmpty(password)) {
					PromptManager.showSimpleDialog(this, "提示",
							"请输入密码", "我知道了");
					return;
				}
				if (!RegexTool.checkPassword(password)) {
					this.showToast("密码只能为 8 - 32 位数字，字母及常用符号组成\n");
					return;
				}

				if (StringUtils.isEmpty(authCode)) {
					PromptManager.showSimpleDialog(this, "提示",
							"请输入验证码", "我知道了");
					return;
				}
				// Skipped when no code was generated, e.g. if the attempt in initData threw;
				// otherwise the match must be exact, so with "0427" shown, typing "427" fails.
				if (!StringUtils.isEmpty(randomCode) && !randomCode.equals(authCode)) {
					PromptManager.showSimpleDialog(this, "提示",
							"验证码错误", "我知道了");
					return;
				}
				requestLogin(phoneNUmber, password);
				hideKeyboard(this, v);
			}
			break;
		default:
			break;
		}
	}

	private void requestLogin(String phoneNUmber, String password) {
		// Cleared so only these three keys go out; verifycode is sent empty because the code was
		// already checked on the device.
		requestParams.clear();
		requestParams.put("loginKey", phoneNUmber);
		requestParams.put("password", password);
		requestParams.put("verifycode", "");
		this.sendPostRequest(requestParams, AppConfig.LOGIN_URL, this.handler,
				REQUEST_OK, REQUEST_FAIL, true, false, false);
	}

	@Override
	protected void initListeners() {
		centerTitleText.setText("找回密码");
		findViewById(R.id.sub_title_left_ll).setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		authCodeText.setOnClickListener(this);
	}

	/**
	 * Overridden empty, so back handling does nothing here; leaving goes through the title-bar
	 * back area.
	 */
	@Override
	protected void handleBackKey() {
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		try {
			randomCode = RandomUtils.getRandomNumbers(4);
			authCodeText.setText(randomCode);
		} catch (Exception e) {
			LogUtil.info(e.getMessage() + "");
		}
	}
}
