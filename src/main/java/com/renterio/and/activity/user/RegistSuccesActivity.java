/*
 * Post-registration screen with two actions: one sends the user's token by GET to
 * AppConfig.REGIST_HF_URL, with the response reaching RegistSuccessHandler as code 0 or 1, and the
 * other opens HomeActivity.
 */
package com.renterio.and.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

/**
 * 注册成功界面
 */
public class RegistSuccesActivity extends BaseActivity {
	private TextView titleText;

	private HashMap<String, String> tokenParams;

	private static final int CODE_SUCCESS = 0, CODE_FAILURE = 1;

	/**
	 * Overridden empty, so back handling does nothing on this page.
	 */
	@Override
	protected void handleBackKey() {
	}

	@Override
	protected void initData() {
		titleText.setText("成功");
		// titleText must already have been found by setupView; the params map is kept for reuse by
		// submitToken.
		tokenParams = this.getParamsMap();
	}

	@Override
	protected void initListeners() {
		handler = new RegistSuccessHandler(this,this);
	}

	@Override
	protected void setupView(View parent) {
		parent.findViewById(R.id.open_proxy_count_btn).setOnClickListener(this);
		parent.findViewById(R.id.to_home_btn).setOnClickListener(this);
		titleText = (TextView) parent.findViewById(R.id.sub_title_center_tv);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.activity_regist_succes, null);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_proxy_count_btn:
			// Fast repeated taps are dropped so the token request is not sent twice.
			if (!ViewUtils.isFastDoubleClick(v))
				submitToken();
			break;
		case R.id.to_home_btn:
			Intent intent = new Intent(this, HomeActivity.class);
			this.startActivityWithTransition(intent, R.anim.push_left_in,
					R.anim.push_left_out, true);
			break;
		default:
			break;
		}
	}

	private void submitToken() {
		// Cleared first so the request carries only the token, whatever the map held before.
		tokenParams.clear();
		tokenParams.put("token", getToken());
		
		this.sendGetRequest(tokenParams, AppConfig.REGIST_HF_URL, this.handler,
				CODE_SUCCESS, CODE_FAILURE, true, false, false);
	}
}
