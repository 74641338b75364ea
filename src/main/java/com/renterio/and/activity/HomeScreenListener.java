/*
 * Reacts to screen events for HomeActivity. Screen-on and user-present are only logged, while
 * screen-off opens LockActivity when a gesture password is stored in preferences.
 */
package com.renterio.and.activity;

import android.content.Intent;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.user.LockActivity;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.ScreenListener;
import com.renterio.and.util.StringUtils;

class HomeScreenListener implements ScreenListener.ScreenStateListener{

	final HomeActivity owner;
	
	HomeScreenListener(HomeActivity owner){
		this.owner=owner;
	} 
	
	 @Override
	 public void onUserPresent() {
        LogUtil.info("onUserPresent-->onUserPresent");
	}
 
	 @Override
	 public void onScreenOn() {
        LogUtil.info("onScreenOn-->onScreenOn");
	}
 
	 @Override
	 public void onScreenOff() {
        LogUtil.info("onScreenOff-->onScreenOff");
        // isLogin is true when AppConfig.GESTURE_PASSWORD_KEY holds a non-empty string, so users
        // without a stored gesture password are never sent to the lock screen.
        boolean isLogin =!StringUtils.isEmpty(PreferencesUtils.getString(owner, AppConfig.GESTURE_PASSWORD_KEY));
        if (isLogin) {
            Intent intent =new Intent(owner,LockActivity.class);
            owner.startActivity(intent);
		}
    }
}
