/*
 * Second registration step: the user sets a login password, which is checked locally and then
 * posted to the register URL. The request also carries the registration token from the Intent, the
 * device id, an optional invite code, an optional push registration id and the app's channel
 * meta-data. RegistNextHandler, set in initListeners, receives SUCCESS_CODE or FAILURE_CODE. The
 * cancel text and the back key both go through handleBackKey, which clears the app's registering
 * flag before closing.
 */
package com.renterio.and.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.Tools;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

import app.renterio.p2p.R;

/**
 * This class is used to set password.
 */

public class RegistNextpage extends BaseActivity {

	private static final int SUCCESS_CODE = 0;
	private static final int FAILURE_CODE = 1;
	// password input
	EditText passwordEdit;
	// checkbox set password invisiable
	private CheckBox plaintextCheck;
	// register button
	Button registerButton;
	// inorder to show titlebar
	private TextView titleText;
	private TextView leftTitleText;
	private HashMap<String, String> params;

	@Override
	protected void initData() {
		// initData also writes to the title views, so setupView must have looked them up before it
		// runs.
		params = getParamsMap();

		// set title text
		titleText.setText("设置登录密码");
		// show the cancel text
		leftTitleText.setText("取消");
		leftTitleText.setTextColor(getResources().getColor(R.color.gray_1));
		leftTitleText.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initListeners() {
		handler = new RegistNextHandler(this, this);
		plaintextCheck.setOnCheckedChangeListener(new RegistNextVisibilityListener(this));
		registerButton.setOnClickListener(this);
		// The cancel text shares onClick with the register button, and onClick sends it on to
		// handleBackKey.
		leftTitleText.setOnClickListener(this);
		
		passwordEdit.addTextChangedListener(new RegisterPasswordWatcher(this));
	}

	@Override
	protected void setupView(View root) {
		plaintextCheck = (CheckBox) root.findViewById(R.id.psw_isvisable);
		passwordEdit = (EditText) root.findViewById(R.id.set_login_psw);
		registerButton = (Button) root.findViewById(R.id.regist_btn);

		leftTitleText = (TextView) root.findViewById(R.id.sub_title_left_tv);
		titleText = (TextView) root.findViewById(R.id.sub_title_center_tv);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_main, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_btn:
			if (ViewUtils.isFastDoubleClick(v))
				return;
			String password = passwordEdit.getText().toString().trim();
			// Same rule as the other forms: 8 to 15 ASCII letters or digits after trimming, so
			// "pass1234" passes and "pass123" does not.
			if (!RegexTool.match("^[a-zA-Z0-9]{8,15}$", password)) {
				showToast("密码支持8-32位数字和字母");
				return;
			} else {
				submitRegistration(password);
			}
			break;
		case R.id.sub_title_left_tv:
			handleBackKey();
			break;
		default:
			break;
		}
	}

	private void submitRegistration(String password) {
		params.clear();
		// registToken comes from the Intent that opened this page; if that extra is missing, null
		// is put into the map.
		params.put("token", getIntent().getStringExtra("registToken"));
		params.put("password", password);
		params.put("deviceId", Tools.getDeviceId(context));
		// The invite code is sent only when the Intent carries one; the extra is read twice.
		if(getIntent().getStringExtra("inviteCode")!=null) {
			params.put("inviteCode", getIntent().getStringExtra("inviteCode"));
		}
		if (JPushInterface.getRegistrationID(this)!=null) {
			params.put("jpushId", JPushInterface.getRegistrationID(this));
		}
		// The channel name is read from the app's manifest meta-data and sent under the key
		// "from".
		params.put("from", PackageUtils.getAppMetaData(this, "UMENG_CHANNEL"));
		sendPostRequest(params, AppConfig.REGIST_URL, handler, SUCCESS_CODE, FAILURE_CODE, true, false, false);
	}

	@Override
	protected void handleBackKey() {
		// Both cancel and back run this, so the registering flag is reset whichever way the user
		// leaves.
		app.setRegistering(false);
		this.finish();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
