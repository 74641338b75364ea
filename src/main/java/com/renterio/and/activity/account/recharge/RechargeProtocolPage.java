/*
 * Recharge agreement screen. The next button is ignored until the agreement checkbox is checked;
 * it then sends a recharge request with the amount and bank id from the intent and closes the
 * page. Tapping the protocol text toggles the box, which triggers the same checked handler as a
 * direct tap.
 */
package com.renterio.and.activity.account.recharge;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

/**
 * 充值协议页
 * 
 */
@SuppressLint("InflateParams")
public class RechargeProtocolPage extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/** 充值 */
	private static final int RESULT_AGREE = 0;

	private static final int RESULT_DISAGREE = 1;

	private CheckBox agreeCheckBox;

	private Button nextButton;

	private TextView protocolText;

	private String amount;

	private String bankId;

	private HashMap<String, String> requestParams;

	
	/**
	 * Starts as true, so next is ignored until onCheckedChanged first sees the box checked.
	 */
	private boolean nextDisabled = true;

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.charge_pro_layout, null);
		return view;
	}

	@Override
	protected void setupView(View viewParent) {
		agreeCheckBox = (CheckBox) viewParent.findViewById(R.id.charge_pro_btn);
		nextButton = (Button) viewParent.findViewById(R.id.charge_pro_next);
		protocolText = (TextView) viewParent.findViewById(R.id.textView);
	}

	@Override
	protected void initListeners() {
		agreeCheckBox.setOnCheckedChangeListener(this);
		nextButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		// The amount and bankid extras are read once here and sent unchanged when next is pressed.
		amount = getIntent().getStringExtra("amount");
		bankId = getIntent().getStringExtra("bankid");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView:
			if (!ViewUtils.isFastDoubleClick(v)) {
				agreeCheckBox.toggle();
			}
			break;
		case R.id.charge_pro_next:
			if (!ViewUtils.isFastDoubleClick(v) && !nextDisabled) {
				requestParams.clear();
				requestParams.put("token", getToken());
				requestParams.put("amount", amount);
				requestParams.put("bankNid", bankId);
				// The request uses RESULT_AGREE and RESULT_DISAGREE as its success and fail codes.
				// finishActivity runs right after sending, without waiting for the reply.
				sendGetRequest(requestParams, AppConfig.RECHARGE_URL, handler, RESULT_AGREE, RESULT_DISAGREE, true, true, false);
				finishActivity();
			}
			break;
		}
	}

	/**
	 * Empty body, so this page adds no action for the back key.
	 */
	@Override
	protected void handleBackKey() {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.charge_pro_btn:
			// The color and the flag change together, so the gray color always goes with an
			// inactive next button.
			if (isChecked) {
				nextButton.setBackgroundColor(getResources().getColor(R.color.black_99_color));
				nextDisabled = false;
			} else {
				nextButton.setBackgroundColor(getResources().getColor(R.color.gray));
				nextDisabled = true;
			}

			break;
		}
	}
}
