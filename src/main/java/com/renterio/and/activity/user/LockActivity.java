/*
 * Lock screen with a gesture pad: it greets the current user by a masked phone number and passes
 * finished gestures to LockGestureListener. Wrong gestures go to handleWrongGesture, which counts
 * down the attempts left, and when they run out it logs out and shows a confirm dialog. The forget
 * and switch-account buttons also log out and open LoginPage with a FROM extra naming the clicked
 * button, which LoginPage.handleBackKey reads.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.view.GesturePassWordView;

import app.renterio.p2p.R;

public class LockActivity extends BaseActivity implements View.OnClickListener{
	GesturePassWordView gestureView;
	public android.support.v4.app.FragmentManager fragmentManager;
	TextView hintText;
	private Button forgetButton;
	private Button cutAccountButton;
	private TextView welcomeText;
	/**
	 * Attempts left before a forced logout; only handleWrongGesture changes it.
	 */
	private int remainingAttempts = 5;
	long lastTapTime = 0;
	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.gesture_password_layout, null);
	}

	@Override
	protected void setupView(View root) {
		gestureView = (GesturePassWordView) root.findViewById(R.id.mGesturePassWordView);
		hintText = (TextView) root.findViewById(R.id.gesture_hint_tv);
		forgetButton = (Button) root.findViewById(R.id.forget_psd_bt);
		cutAccountButton = (Button) root.findViewById(R.id.cut_account_bt);
		welcomeText = (TextView) root.findViewById(R.id.welcome_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_psd_bt:
			app.logout();
			Intent myIntent = new Intent(this, LoginPage.class);
	    	// The clicked button's id goes into FROM, and LoginPage.handleBackKey lists this id
	    	// among those that just close the login page.
	    	myIntent.putExtra("FROM", R.id.forget_psd_bt);
			startActivityWithTransition(myIntent,
					R.anim.push_left_in, R.anim.push_left_out,true);
			break;
		case R.id.cut_account_bt:
			app.logout();
	    	Intent myIntent2 = new Intent(this, LoginPage.class);
	    	myIntent2.putExtra("FROM", R.id.cut_account_bt);
			startActivityWithTransition(myIntent2,
					R.anim.push_left_in, R.anim.push_left_out,true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {  
        super.onActivityResult(arg0, arg1, arg2);
	}
	
	@Override
	protected void initListeners() {
		forgetButton.setOnClickListener(this);
		cutAccountButton.setOnClickListener(this);
	}

	
	
	@Override
	protected void initData() {
		welcomeText.setText("欢迎您，" + StringUtils.hideMidString(app.getCurrentUser().phone));
		gestureView.setOnCompleteListener(new LockGestureListener(this));
	}

	// counts down the remaining attempts; too many failures force a password login
	final void handleWrongGesture()
	{		
		// Starting at 5, the first four wrong gestures lower the count to 4, 3, 2 and 1 and show
		// it; the fifth wrong gesture finds 1, fails this test and ends in logout.
		if (remainingAttempts < 6 && remainingAttempts > 1) {
			remainingAttempts--;
			hintText.setText("密码错误，您还可以再输入" + remainingAttempts + "次");
			hintText.setTextColor(getResources().getColor(R.color.tran_red));
		} else	{
			app.logout();
			PromptManager.showConfirmAlertCommon(context, R.drawable.weiqu, "", "您输入的错误次数过多，请用密码重新登录", "确定", "", false, new LockLogoutListener(this));
		}
		// Cleared on both branches so the pad is empty for the next try.
		gestureView.clearPassword();
	}
	
	
	@Override
	protected void handleBackKey() {
		// Back exits the app instead of returning to an earlier page.
		exitApp();
	}

	
}
