/*
 * Static upgrade notice screen: it only inflates system_upgrade_layout, has no listeners, data or
 * refresh work, reports that no login is needed and returns a fixed title. PageFactory serves it
 * for flag 3003.
 */
package com.renterio.and.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseFragment;

/**
 * 	系统升级界面
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SystemUpgradePage extends BaseFragment{

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment host adds the returned view to the container
		// itself.
		return inflater.inflate(R.layout.system_upgrade_layout, container,false);
	}

	@Override
	protected void setupView(View layout) {
		
	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public boolean needLogin() {
		return false;
	}

	@Override
	public String getTitle() {
		return "示例理财";
	}

	@Override
	public void refreshData() {
		
	}

	
}
