/*
 * Settings list screen. Signed-in users get a gesture password toggle row and a row to set the
 * gesture password; everyone gets share and about rows. onResume keeps the toggle widget in step
 * with app.gestureLock, and initListeners installs ShareResultHandler as the inherited handler
 * that loadSettings reports to.
 */
package com.renterio.and.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.activity.base.ListItemModel;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.ActivityItemAdapter;
import com.renterio.and.view.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingPage extends BaseActivity{

	private static final int TOGGLE_SUCCESS = 0;
	private static final int TOGGLE_FAILURE = 1;
	ListView listView;
	ToggleButton toggleButton;
	private HashMap<String, String> params;
	private ActivityItemAdapter adapter;
	private SubTitleBar titleBar;
	

	@Override
	protected View createView(LayoutInflater inflater) {
		// Reuses the common question layout; setupView only needs its base_list and title bar
		// views.
		return inflater.inflate(R.layout.conmon_questtion_layout, null);
	}

	@Override
	protected void setupView(View rootView) {
		listView = (ListView)rootView.findViewById(R.id.base_list);		
		titleBar = new SettingItemHolder(this, rootView);
		titleBar.setCenterText("设置");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {		
		List<BaseListItem> items = new ArrayList<BaseListItem>();		
		if (hasToken()) {
			// Toggle row with no icon and no click listener; its start state comes from
			// gestureLock, and changes go to GestureToggleListener2.
			ListItemModel templateItem = new ListItemModel("手势密码", null,
					false, null);
			templateItem.toggleOn = app.gestureLock.isEnabled();
			templateItem.toggleListener = new GestureToggleListener2(this);
			items.add(templateItem);
			items.add(new ListItemModel("设置手势密码", null, false,
					new ActivityLauncher(EnsurePassword.class)));
		}
		// With a token the toggle row sits at index 0, which is the position onResume reads.
		items.add(new ListItemModel("分享", null, false, new SettingPageRefreshAction(this)));
		items.add(new ListItemModel("关于", null, false, new ActivityLauncher(AboutPage.class)));
		adapter = new ActivityItemAdapter(this, items);		
		listView.setAdapter(adapter);		
	}
	
	class ActivityLauncher implements BaseListItem.ItemClickListener {
		private Class<? extends Activity> activityClass;

		public ActivityLauncher(Class<? extends Activity> c) {
			activityClass = c;
		}

		@Override
		public void onItemClick() {
			Intent intent = new Intent(context, activityClass);
			startActivityWithTransition(intent, R.anim.push_left_in,
					R.anim.push_left_out, false);			
		}
	}
	
	protected void loadSettings()
	{
		params = getParamsMap();
		// params is reassigned from getParamsMap() and sent unchanged. The result reaches handler as
		// TOGGLE_SUCCESS or TOGGLE_FAILURE.
		sendGetRequest(params, AppConfig.SHARE_URL, handler, TOGGLE_SUCCESS, TOGGLE_FAILURE, true, false, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The toggle widget is found lazily from the first list child, because row views exist
		// only after the adapter has laid them out; on an early resume child 0 may be null, and
		// then nothing is synced.
		if(toggleButton != null){
			if (app.gestureLock.isEnabled())
				// 当前设置为开启手势密码
				toggleButton.turnOn();
			else
				toggleButton.turnOff();
		}else {
			if(listView.getChildAt(0) != null){
				// Without a token child 0 is the share row, so the lookup yields a toggle only if
				// that row's view has one.
				toggleButton = (ToggleButton)listView.getChildAt(0).findViewById(R.id.base_list_item_toggleBtn);
				if(toggleButton != null){
					// Mirrors the current gestureLock state, so a change made on another page,
					// such as EnsurePassword, shows when the user comes back.
					if (app.gestureLock.isEnabled())
						// 当前设置为开启手势密码
						toggleButton.turnOn();
					else
						toggleButton.turnOff();
				}
			}
		}
	}

	@Override
	protected void initListeners() {
		handler = new ShareResultHandler(this, this);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		
	}

}
