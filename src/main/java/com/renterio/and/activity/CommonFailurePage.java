/*
 * Shows a failure screen: the title comes from the "TITLE" intent extra and the text below from
 * the "MSG" extra, shown after a fixed "失败原因：" prefix. setupView finds the title bar, text views
 * and button; initListeners routes their clicks to onClick. initData reads the extras and fills
 * those views, so it relies on setupView having run first. The button closes the page. The phone
 * line dials ServiceInfo.SERVICE_PHONE. The chat line opens the chat screen through EaseHXUtils.
 * Back and the title-bar back view both finish with a right-slide transition.
 */
package com.renterio.and.activity;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.ServiceInfo;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.TitleBar;
import com.renterio.and.util.EaseHXUtils;
import com.renterio.and.util.IntentUtil;

import java.util.HashMap;

public class CommonFailurePage extends BaseActivity {

	private TitleBar titleBar;
	private TextView belowText ,teleText,qqText;
	private Button rightButton;
	/**
	 * Static, so all instances share it; each initData call overwrites it with that page's params.
	 */
	private static HashMap<String, String> extras;
	private String title;
	private String message;

	@Override
	protected void initData() {
		// Replaces the shared static map on every initData, so an older instance reading extras
		// later sees the newest page's params.
		extras = getParamsMap();
		title = getIntent().getStringExtra("TITLE");
		message=getIntent().getStringExtra("MSG");
		showFailure();
	}

	/**
	 * Needs titleBar and belowText from setupView. A missing MSG extra is concatenated as the text
	 * "null".
	 */
	private void showFailure() {
		titleBar.setTitle(title);
		belowText.setText("失败原因："+message);
	}

	@Override
	protected void initListeners() {
		// The switch has no cases, so every message reaches BaseActivityHandler unchanged.
		handler = new BaseActivityHandler(this) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				}
				super.handleMessage(msg);
			}
		};
        
		// onClick receives all three registrations; any other view id falls into its empty
		// default.
		rightButton.setOnClickListener(this);
		teleText.setOnClickListener(this);		
		qqText.setOnClickListener(this);
	}

	@Override
	protected void setupView(View view) {
		titleBar = new TitleBar(view) {

			@Override
			protected void onBackClick(View view) {
				handleBackKey();
			}

			@Override
			protected void onRightClick(View view) {
			}

			@Override
			protected void onLeftClick(View view) {
			}
		};
		// Clears the title until showFailure sets the real one from the intent.
		titleBar.setTitle("");
		titleBar.resetViews();
		titleBar.backView.setVisibility(View.VISIBLE);
		belowText=(TextView) view.findViewById(R.id.tv_below);
		rightButton=(Button) view.findViewById(R.id.btn_right);
		teleText=(TextView)view.findViewById(R.id.tv_tele);
		qqText=(TextView)view.findViewById(R.id.tv_qq);
	}
	
	@Override
	protected View createView(LayoutInflater layout) {
		// Inflated with no parent, so the layout's root layout parameters are not applied here.
		return layout.inflate(R.layout.common_failure_layout, null);
	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
		// Finishes without the right-slide animation that handleBackKey() adds.
		case R.id.btn_right:
			finish();
			break;
		// Dials a fixed number from ServiceInfo, not one looked up from constant data.
		case R.id.tv_tele:
			IntentUtil.CallPhone(this,ServiceInfo.SERVICE_PHONE);
			break;
		case R.id.tv_qq:
			// A fresh helper on each tap, so its progress dialog is never reused between taps.
			EaseHXUtils utils = new EaseHXUtils();
        	utils.startEaseChat(context);
			break;
		default:
			break;
		}
	}
	/**
	 * Shared by the title-bar back view, so both exits play the same right-slide animation.
	 */
	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

}
