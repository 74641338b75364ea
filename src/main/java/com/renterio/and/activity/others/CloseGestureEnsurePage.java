/*
 * Asks the user to re-enter the login password and posts it to the login endpoint. The request
 * carries the device id and the phone number saved in preferences, and CloseGestureEnsureHandler
 * receives the outcome by the two type codes. A checkbox switches password visibility through
 * PasswordVisibilityListener, and the forget link opens ModifyLoginPwdPage. dataMap is created in
 * initData and is cleared and refilled on each submit.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.user.ModifyLoginPwdPage;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.Tools;

import java.util.HashMap;

public class CloseGestureEnsurePage extends BaseActivity{

	private ImageView backButton;
	private TextView titleText;
	
	EditText passwordInput;
	private CheckBox visibleToggle;
	private TextView forgetText;
	private Button validateButton;
	
	/**
     * 用于传递给接口的参数
     */
    private HashMap<String, String> dataMap;
	
	/**
	 * Codes passed to sendPostRequest so the handler can tell the request's two outcomes apart.
	 */
	private static final int TYPE_FIRST = 0;
	private static final int TYPE_SECOND = 1;
	
	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleText.setText("验证密码");
		dataMap = getParamsMap();
	}

	@Override
	protected void initListeners() {
		validateButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgetText.setOnClickListener(this);
        visibleToggle
	        .setOnCheckedChangeListener(new PasswordVisibilityListener(
	                this));
        handler = new CloseGestureEnsureHandler(this, this);
	}

	@Override
	protected void setupView(View viewParent) {
		backButton = (ImageView) viewParent.findViewById(R.id.sub_title_left_bt);
		titleText = (TextView) viewParent.findViewById(R.id.sub_title_center_tv);
		
		passwordInput = (EditText) viewParent.findViewById(R.id.input_psw);
        visibleToggle = (CheckBox) viewParent.findViewById(R.id.psw_isvisable);
        forgetText = (TextView) viewParent.findViewById(R.id.forget_psw);
        validateButton = (Button) viewParent.findViewById(R.id.validate_btn);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.closegesture_ensure_layout, null);
	}

	@Override
	public void onClick(View view) {
		// Back and validate return before the shared start call at the end; the forget-password
		// case sets its target class and breaks to reach that call.
		Intent intent = new Intent();
		switch(view.getId()){
			case R.id.sub_title_left_bt:
				handleBackKey();
				return;
			case R.id.forget_psw:
				intent.setClass(context,ModifyLoginPwdPage.class);
				break;
			case R.id.validate_btn:
				// The input is trimmed first, so a password of only spaces counts as empty, shows
				// the toast and sends nothing.
				if(TextUtils.isEmpty(passwordInput.getText().toString().trim())){
					showToast("请输入密码");
					return;
				}
				submitPassword(passwordInput.getText().toString().trim());
				
				return;
			default:
				break;
		}
		startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
	}
	
	//提交密码
	private void submitPassword(String password){
		// Clearing first keeps keys from any earlier request out of this post.
		dataMap.clear();
		dataMap.put("deviceId", Tools.getDeviceId(context));
		dataMap.put("password", password);
		// The phone comes from preferences saved under LOGIN_PHONE_KEY, not from
		// app.getCurrentUser() as EnsurePassword does.
		dataMap.put("phone", PreferencesUtils.getString(context, AppConfig.LOGIN_PHONE_KEY));
		sendPostRequest(dataMap, AppConfig.LOGIN_URL, handler,
                TYPE_FIRST, TYPE_SECOND, true, false, false);
	}

}
