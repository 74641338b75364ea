/*
 * Shows the frequently-asked-questions screen with five question entries. Each entry opens
 * WebViewPage with a fixed AppConfig URL and a title passed as the "url" and "title" extras. The
 * back arrow closes the screen through handleBackKey with the slide-right animation. setupView
 * binds the views that initListeners and initData then use.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;

public class ConmonQuestionPage extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = "SettingPage";
	
	private ImageView backButton;
	private TextView titleText;
	private TextView question1Text;
	private TextView question2Text;
	private TextView question5Text;
	private TextView question3Text;
	private TextView question4Text;
	
	private static final int KIND_FIRST = 0;
	private static final int KIND_SECOND = 1;

	@Override
	protected View createView(LayoutInflater inflater) {
		// The setting_layout layout must contain quest_text1 to quest_text5 and the title-bar ids;
		// otherwise findViewById returns null and initListeners throws when it sets the listeners.
		return inflater.inflate(R.layout.setting_layout, null);
			
	}

	@Override
	protected void setupView(View viewParent) {
		question1Text = (TextView) viewParent.findViewById(R.id.quest_text1);
		question2Text = (TextView) viewParent.findViewById(R.id.quest_text2);
		question3Text = (TextView) viewParent.findViewById(R.id.quest_text3);
		question4Text = (TextView) viewParent.findViewById(R.id.quest_text4);
		question5Text = (TextView) viewParent.findViewById(R.id.quest_text5);
		backButton = (ImageView) viewParent.findViewById(R.id.sub_title_left_bt);
		titleText = (TextView) viewParent.findViewById(R.id.sub_title_center_tv);
		backButton = (ImageView) viewParent.findViewById(R.id.sub_title_left_bt);
	}

	@Override
	public void onClick(View view) {
		// Each question case sets the class and extras on this intent and starts it itself; the
		// back case ignores it.
		Intent intent = new Intent();
		switch(view.getId()){
			case R.id.quest_text1:
				intent.setClass(context,WebViewPage.class);
				intent.putExtra("url", AppConfig.PRO_INVEST_URL);
				intent.putExtra("title", "投资问题");
				startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				break;
			case R.id.quest_text2:
				intent.setClass(context,WebViewPage.class);
				intent.putExtra("url", AppConfig.PRO_RECHARGE_URL);
				intent.putExtra("title", "充值问题");
				startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				break;
			case R.id.quest_text3:
				intent.setClass(context,WebViewPage.class);
				intent.putExtra("url", AppConfig.PRO_CASH_URL);
				intent.putExtra("title", "提现问题");
				startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				break;
			case R.id.quest_text4:
				intent.setClass(context,WebViewPage.class);
				intent.putExtra("url", AppConfig.PRO_ACCOUNT_URL);
				intent.putExtra("title", "账号问题");
				startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				break;
			case R.id.quest_text5:
				intent.setClass(context,WebViewPage.class);
				intent.putExtra("url", AppConfig.PRO_PLATFORM_URL);
				intent.putExtra("title", "优惠券问题");
				startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				break;
			case R.id.sub_title_left_bt:
				// The back arrow closes the screen the same way as the hardware back key.
				handleBackKey();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initListeners() {
		question1Text.setOnClickListener(this);
		question2Text.setOnClickListener(this);
		question3Text.setOnClickListener(this);
		question4Text.setOnClickListener(this);
		question5Text.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	
	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleText.setText("常见问题");
	}

	@Override
	protected void handleBackKey() {
		finish();
		// Slides right, reversing the push-left used when a question page opens.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
