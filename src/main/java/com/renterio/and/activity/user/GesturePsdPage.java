/*
 * Gesture-password page: completed gestures go to GesturePsdListener, which is set in initData,
 * and the two buttons lead to other pages. "Forget" opens ModifyLoginPwdPage and "switch account"
 * opens LoginPage, both sliding in from the left.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.view.GesturePassWordView;

import app.renterio.p2p.R;

public class GesturePsdPage extends BaseActivity implements View.OnClickListener{
	GesturePassWordView gestureView;
	private Button cutAccountButton;
	private Button forgetPasswordButton;
	private Button actionButton;
    private final static String TAG = "FindPasswordPage";
	 boolean gestureEnabled = true;
	 private int pointLimit = 14;
	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.gesture_password_layout, null);
	}

	@Override
	protected void setupView(View root) {
		gestureView = (GesturePassWordView) root.findViewById(R.id.mGesturePassWordView);
		cutAccountButton = (Button) root.findViewById(R.id.cut_account_bt);
		forgetPasswordButton = (Button) root.findViewById(R.id.forget_psd_bt);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//忘记手势密码
		case R.id.forget_psd_bt:
			startActivityWithTransition(new Intent(this, ModifyLoginPwdPage.class),
					R.anim.push_left_in, R.anim.push_left_out,false);
			break;
		//切换账号
		case R.id.cut_account_bt:
			startActivityWithTransition(new Intent(this, LoginPage.class),
					R.anim.push_left_in, R.anim.push_left_out,false);
			break;
		case R.id.sub_title_left_ll:
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
		cutAccountButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Needs gestureView, which setupView looks up; the listener receives this page as its
		// argument.
		gestureView.setOnCompleteListener( new GesturePsdListener(this));	
	}
	
	@Override
	protected void handleBackKey() {
	}

	
}
