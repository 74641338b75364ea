/*
 * Share-for-bonus screen: sets the title and back button, then requests the share data with the
 * user's token from SHARE_URL_ALT. InviteCodeHandler, created in initListeners, receives the
 * result as BONUS_SUCCESS or BONUS_FAILURE, so initListeners must run before initData's request.
 */
package com.renterio.and.activity.others;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;

import java.util.HashMap;

public class ShearGetBonus extends BaseActivity {

	private static final int BONUS_SUCCESS = 0;
	private static final int BONUS_FAILURE = 1;
	private TextView titleText;
	private ImageView backButton;
	TextView invalidCodeText;
	private HashMap<String, String> params;
	private Handler bonusHandler;

	@Override
	protected void initData() {
		titleText.setText("分享拿红包");
		backButton.setVisibility(View.VISIBLE);
		params = getParamsMap();
		requestBonus();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		bonusHandler = new InviteCodeHandler(this);
	}

	@Override
	protected void setupView(View rootView) {
		invalidCodeText = (TextView) rootView.findViewById(R.id.invlid_code);
		backButton = (ImageView) rootView
				.findViewById(R.id.sub_title_left_bt);
		titleText = (TextView) rootView
				.findViewById(R.id.sub_title_center_tv);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}
	
	private void requestBonus()
	{
		// Clearing leaves the token as the only parameter.
		params.clear();
		params.put("token", getToken());
		sendGetRequest(params, AppConfig.SHARE_URL_ALT, bonusHandler, BONUS_SUCCESS, BONUS_FAILURE, true, false, false);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.shear_getbonus_layout, null);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;
		}
	}

}
