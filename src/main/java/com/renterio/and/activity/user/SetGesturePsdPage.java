/*
 * Screen for setting a gesture password. GestureCompleteListener runs the two-step entry through
 * the shared package fields (gestureView, cacheImage, hintText, errorCount, firstPattern), and
 * GestureTitleBarHandler backs the skip button on the title bar. initData clears any stored
 * gesture password first, so one exists again only after a confirmed pair.
 */
package com.renterio.and.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.view.GesturePassWordView;

public class SetGesturePsdPage extends BaseActivity implements View.OnClickListener {
	GesturePassWordView gestureView;
	ImageView cacheImage;
	private TextView resetButton;
	TextView hintText;

	/**
	 * Mismatched confirmations since GestureCompleteListener last reset it; the reset button
	 * leaves it unchanged.
	 */
	int errorCount = 0;
	/**
	 * Hash of the first pattern, or null while the first step is still pending.
	 */
	String firstPattern = null;
	private SubTitleBar titleBar;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(
				R.layout.set_gesture_password_layout, null);
	}

	@Override
	protected void setupView(View v) {
		gestureView = (GesturePassWordView) v
				.findViewById(R.id.mGesturePassWordView);
		cacheImage = (ImageView) v.findViewById(R.id.gesture_cache_img);
		resetButton = (TextView) v.findViewById(R.id.tvReset);
		hintText = (TextView) v.findViewById(R.id.gesture_hint_tv);
		this.titleBar = new GestureTitleBarHandler(this, v);
		this.titleBar.setCenterText("设置手势密码");
		// All buttons are hidden first, then only the right text is made visible again as the skip
		// entry.
		this.titleBar.hideButtons();
		this.titleBar.hideBottomLine();
		this.titleBar.setBarColor(this.getResources().getColor(
				R.color.gesture_bg));
		this.titleBar.setTitleColor(this.getResources().getColor(
				R.color.gesture_title_tx_color));
		this.titleBar.rightText.setVisibility(View.VISIBLE);
		this.titleBar.rightText.setText("跳过");
		this.titleBar.rightText.setTextColor(this.getResources().getColor(
				R.color.orange));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvReset:
			// Dropping firstPattern and the preview returns the flow to its first step.
			firstPattern = null;
			gestureView.clearPattern();
			hintText.setText("请设置启动密码");
			hintText.setTextColor(getResources().getColor(R.color.white));
			cacheImage.setImageBitmap(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
		this.resetButton.setOnClickListener(this);
	}


	@Override
	protected void initData() {
		gestureView.invalidate();
		gestureView.refreshDrawableState();
		gestureView.requestLayout();
		app.setGesturePassword(null);
		// Needed so GestureCompleteListener can copy getDrawingCache() into cacheImage as a
		// preview.
		gestureView.setDrawingCacheEnabled(true);
		gestureView.setOnCompleteListener(new GestureCompleteListener(this));

	}

	@Override
	protected void handleBackKey() {
		this.finish();
		this.overridePendingTransition(R.anim.silent_anim,
				R.anim.slide_out_to_bottom);
	}


}
