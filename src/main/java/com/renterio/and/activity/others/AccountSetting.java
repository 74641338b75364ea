/*
 * Builds the account settings list from the current user. It shows the name, phone, hosted
 * account, two password reset rows, a gesture-lock toggle and a row to set the gesture pattern,
 * and passes them to ActivityItemAdapter with a click action for each row. The gesture toggle
 * starts from app.gestureLock in initData. onResume then re-syncs it by finding the toggle inside
 * the sixth list child and caching it. initData dereferences the user straight away, so a user
 * must be logged in before this screen opens.
 */
package com.renterio.and.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.activity.base.BaseListItem.ItemClickListener;
import com.renterio.and.activity.base.ListItemModel;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.ActivityItemAdapter;
import com.renterio.and.bean.User;
import com.renterio.and.view.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账户设置页
 */
public class AccountSetting extends BaseActivity {

	private SubTitleBar titleBar;
	ListView listView;
	private HashMap<String, String> dataMap;

	private static final int TYPE_FIRST = 0;
	private static final int TYPE_SECOND = 1;

    protected static final int ITEM_INDEX_SIX = 6;

    protected static final int ITEM_INDEX_SEVEN = 7;

    /**
     * Null until onResume finds it in the laid-out gesture row; after that it is reused on every
     * resume.
     */
    ToggleButton toggleButton;

    /**
     * 用户信息
     */
    User user;

    private ActivityItemAdapter settingAdapter;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.account_setting_layout, null);
	}

	@Override
	protected void setupView(View viewParent) {
		listView = (ListView) viewParent.findViewById(R.id.base_list);
		// The title bar is built on the inflated view, then hideButtons followed by showing
		// leftButton leaves only the back button visible.
		titleBar = new AccountSettingTitleBar(this, viewParent);

		titleBar.setCenterText("我的账户信息");

		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initData() {
		dataMap = getParamsMap();
		user = app.getCurrentUser();
		
		// The order of the adds fixes row positions: name 0, account 1, hosted account 2, login
		// password 3, hosted password 4, gesture toggle 5, set gesture 6. onResume relies on the
		// gesture toggle being at index 5 through getChildAt(5).
		ArrayList<BaseListItem> listItems = new ArrayList<BaseListItem>();

        // 姓名
        ListItemModel nameItem = new ListItemModel("姓名",
        		user.name == null ? user.userName : user.name, false,
                new OpenUserNamepageAction(this,this));
        listItems.add(nameItem);

        // 登录账号
        ListItemModel accountIdItem = new ListItemModel("账号", user.phone,
                false, null);
        listItems.add(accountIdItem);
        
        // 托管账号
        ListItemModel trustAccountItem = new ListItemModel("托管账号", user.thirdAccountName, false, null);
        listItems.add(trustAccountItem);

        // 登录密码
        ListItemModel loginPasswordItem = new ListItemModel("登录密码",
                "点击可重置", true, new OpenModifyLoginPwdAction(this,this));
        listItems.add(loginPasswordItem);

        // 托管密码
        ListItemModel trustPasswordItem = new ListItemModel("托管账号密码",
                "点击可重置", false, new OpenFindPasswordAction(this));
        listItems.add(trustPasswordItem);

        // 开启或关闭手势密码
        ListItemModel gestureItem = new ListItemModel("手势密码", null, false,
                null);
        // The toggle's starting state is read from the app-wide gesture lock, so the row matches
        // it when first drawn.
        gestureItem.toggleOn = app.gestureLock.isOpen();
        gestureItem.toggleListener = new GestureToggleListener(this);
        listItems.add(gestureItem);

        // 设置手势密码
        ListItemModel updateGestureItem = new ListItemModel("设置手势密码", null, false,
                new ActivityLauncher(EnsurePassword.class));
        listItems.add(updateGestureItem);
		
		// The adapter receives the finished list; rows added after this point would not be shown.
		settingAdapter = new ActivityItemAdapter(this, listItems);
		listView.setAdapter(settingAdapter);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置手势密码状态
        if (toggleButton != null) {
            // Once cached, the toggle is refreshed directly, so a gesture lock turned on or off in
            // another screen shows correctly on return.
            if (app.gestureLock.isOpen())
                toggleButton.setToggleOn();
            else
                toggleButton.setToggleOff();
        } else {
        	// getChildAt counts only laid-out visible children, not adapter positions. Before the
        	// first layout, or when the list is scrolled so item 0 is not first, index 5 may be
        	// null or another row, so the method returns and keeps the state from initData.
        	if(listView.getChildAt(5) == null){
        		return;
        	}
        	toggleButton = (ToggleButton) listView.getChildAt(5).findViewById(R.id.base_list_item_toggleBtn);
        	if(toggleButton == null){
        		return;
        	}
        	if (app.gestureLock.isOpen())
        		toggleButton.setToggleOn();
        	else
        		toggleButton.setToggleOff();
        }
	}

	@Override
	protected void initListeners() {
		this.handler = new AccountSettingHandler(this,this);
	}

	/**
	 * A row action that starts the given activity class with the slide-left transition; the
	 * set-gesture row uses it to open EnsurePassword first.
	 */
	class ActivityLauncher implements ItemClickListener {
        private Class<? extends Activity> targetActivity;

        public ActivityLauncher(Class<? extends Activity> targetActivity) {
            this.targetActivity = targetActivity;
        }

        @Override
        public void onItemClick() {
            Intent intent = new Intent(context, targetActivity);
            startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
	        case R.id.sub_title_left_bt: {
	        }
	        	break;
        }
    }

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
