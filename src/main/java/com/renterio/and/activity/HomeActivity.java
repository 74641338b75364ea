/*
 * Hosts the main screen: a bottom RadioGroup picks which PageFactory page is shown in
 * R.id.main_fragment, and on start it sends requests for app config, user info and popup images,
 * all routed to the shared handler with distinct result codes. initData sends these requests and
 * opens any pending push message, taken from the Intent's PUSH extra or else from the newest row
 * stored by NoticeDao; onResume then decides which fragment to show. A SYSTEM_UPGRADE extra of
 * 3003 skips this and shows page 3003 through showFragment. currentTab is static, so the last
 * selected tab is shared by every instance of this activity.
 */
package com.renterio.and.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.renterio.p2p.R;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseFragment;
import com.renterio.and.activity.current.CurrentHost;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.bean.ImageBean;
import com.renterio.and.bean.Jpushbean;
import com.renterio.and.bean.Jpushbean2;
import com.renterio.and.db.notice.NoticeDao;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.ScreenListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class HomeActivity extends BaseActivity implements View.OnClickListener{
	private static final int TAB_HOME = 0;
	private static final int TAB_DISCOVER = 1;
	private static final int TAB_INVEST = 2;
	private static final int TAB_MINE = 3;
	private static final int TAB_EXTRA = 5;
	/**
	 * Holds whatever id was last passed to changeFragment, starting at TAB_HOME (0).
	 * changeFragment also uses it as the view id of the radio button to recheck, and showFragment
	 * and onPause read it.
	 */
	private static int currentTab = TAB_HOME;
	protected static final int TAB_COUNT = 4;
	
	/**
	 * A single map is shared by every request method, and each one clears it before filling it, so
	 * requests sent one after another don't carry each other's keys.
	 */
	private HashMap<String,String> requestParams;

	private RadioGroup bottomMenu;
	
	/**
	 * A value of -1 means no SYSTEM_UPGRADE extra was found. A value of 3003 switches initData,
	 * onResume and onPause onto the upgrade page path.
	 */
	int upgradeFlag;
	
	private ScreenListener screenListener;
	
	public FragmentManager fragmentManager;
	
	@Override
	protected void initListeners() {
		// Each request method passes this handler to sendGetRequest, so it receives every response
		// code listed below.
		handler = new HomeHandler(this, this);
		bottomMenu.setOnCheckedChangeListener(new HomeCheckedListener(this));
	}
	
	/**
	 * Counts how often each popup has been offered, keyed by its image id in the popup preference
	 * file, and drops a popup once its stored count reaches its viewCount. Example with viewCount
	 * "3": the first call stores 1, the next two store 2 and 3, and from the fourth call on it is
	 * removed while the count stays 3. A viewCount that isn't an integer throws
	 * NumberFormatException. The list passed in is changed in place and returned.
	 */
	protected List<ImageBean> filterPopups(List<ImageBean> popups) {
		List<ImageBean> removeList = new ArrayList<ImageBean>();
		for (int i = 0; i < popups.size(); i++) {
			int count = PreferencesUtils.getIntBySPName(context, PreferencesUtils.PREFERENCE_NAME_POP_ACTIVITY, popups.get(i).getImgId(), -1);
			if(count != -1){
				if(count >= Integer.parseInt(popups.get(i).getViewCount())){
					removeList.add(popups.get(i));
				}else{
					count++;
					PreferencesUtils.putIntBySPName(context, PreferencesUtils.PREFERENCE_NAME_POP_ACTIVITY, popups.get(i).getImgId(), count);
				}
			}else{
				PreferencesUtils.putIntBySPName(context, PreferencesUtils.PREFERENCE_NAME_POP_ACTIVITY, popups.get(i).getImgId(), 1);
			}
		}
		
		// Removal waits for a second loop so the indices of the counting loop don't shift while it
		// runs.
		for (int i = 0; i < removeList.size(); i++) {
			popups.remove(removeList.get(i));
		}
		return popups;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 20 paired with result code 21 leads on to CurrentHost; every other
		// result is ignored.
		if(requestCode == 20 && resultCode == 21){
			Intent intent2 = new Intent();
			intent2.setClass(this, CurrentHost.class);
			startActivityWithTransition(intent2, 
					R.anim.push_left_in,
					R.anim.push_left_out, false);
		}
	}
	
	@Override
	protected void onResume() {
		// The extra is reread only while no flag is held. After 3003 the extra is removed below,
		// but upgradeFlag keeps 3003, so later resumes show that page again.
		if(upgradeFlag == -1){
			upgradeFlag = getIntent().getIntExtra("SYSTEM_UPGRADE", -1);
		}
		
		if(upgradeFlag == 3003){
			showFragment(3003, null, false);
			getIntent().removeExtra("SYSTEM_UPGRADE");
		}else{
			// With no BUTTON extra the default is currentId, which falls to the else branch. A
			// different positive id checks that button, and the change fires the listener set in
			// initListeners.
			int currentId = bottomMenu.getCheckedRadioButtonId();
			int id = getIntent().getIntExtra("BUTTON", currentId);
			if(id > 0 && id != currentId){
				RadioButton button = (RadioButton) bottomMenu.findViewById(id);
				button.setChecked(true);
				getIntent().removeExtra("BUTTON");
			}else{
				changeFragment(currentId, null, false);
			}
		}
		
		super.onResume();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onNewIntent runs before onResume, so storing the intent here lets onResume read fresh
		// BUTTON and SYSTEM_UPGRADE extras.
		setIntent(intent);
	}
	
	/**
	 * Any exception, for example from malformed JSON, is logged and turned into null, so every
	 * caller checks the result for null.
	 */
	private Jpushbean2 parsePushBean(Context context, String extras,String title){
		Jpushbean2 bean = null;
		try {
			bean = JSON.parseObject(extras,Jpushbean2.class);
			bean.setName(title);
		} catch (Exception e) {
			LogUtil.info(e.toString());
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Result codes 2 and 3 let handler tell this response apart from the config pair (0, 1) and
	 * the popup pair (4, 5).
	 */
	private void requestToken() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.USER_INFO_QUERY_URL, handler,
				2, 3, false, false, false);
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		
		upgradeFlag = getIntent().getIntExtra("SYSTEM_UPGRADE", -1);
		
		// This runs on every initData, the 3003 upgrade path included.
		app.settingsManager.incrementStartCount();
		
		if(fragmentManager == null){
			fragmentManager = getSupportFragmentManager();
		}
		
		// The upgrade path skips all of this, the screen listener included, which is why onDestroy
		// checks screenListener for null.
		if(upgradeFlag != 3003){
			initScreenListener();
			
			//请求升级
			requestAndroidConfig();
			requestToken();
			
			//请求弹框图片
			requestPopPage();
			
			LogUtil.info("Registration_home ID:" + JPushInterface.getRegistrationID(context));
			// A PUSH extra takes priority, and stored notices are read only when it is absent.
			if(getIntent().getSerializableExtra("PUSH") != null){
				Jpushbean2 bean = (Jpushbean2) getIntent().getSerializableExtra("PUSH");
				// Only link pushes open a page. Style alert opens WebViewDialogPage with the bean;
				// style default opens WebViewPage with target as url and name as title. Stored
				// notices are cleared first so the fallback branch below won't replay them on a
				// later start.
				if (bean != null && "link".equals(bean.getType())) {
					if ("alert".equals(bean.getStyle())) {
						clearNotices(this);
						Intent intent = new Intent(this,WebViewDialogPage.class);
						intent.putExtra("PUSH", bean);
						startActivityWithTransition(intent, 0, 0, false);
					} else if("default".equals(bean.getStyle())){
						clearNotices(this);
						Intent intent = new Intent(this,WebViewPage.class);
						intent.putExtra("url", bean.getTarget());
						intent.putExtra("title", bean.getName());
						intent.putExtra("PUSH", bean);
						startActivityWithTransition(intent, 
								R.anim.push_left_in,
								R.anim.push_left_out, false);
					}
				} else if(bean != null) {
					if("action".equals(bean.getType())){
						
					}
				}
			}else{
				// loadAll orders rows by id descending, so row 0 is the newest. Its columns are
				// id, alert, title and content, in that order.
				NoticeDao dao = new NoticeDao(this);
				List<String[]> list = dao.loadAll();
				if(!ListUtils.isEmpty(list)){
					int notifactionId = Integer.parseInt(list.get(0)[0]);
					String notifactionAlert = list.get(0)[1];
					String notifactionTitle = list.get(0)[2];
					String notifactionContent = list.get(0)[3];
					
					// The content column holds the push's JSON extras and the title column its
					// name.
					Jpushbean2 bean = parsePushBean(this, notifactionContent, notifactionTitle);
					if (bean != null && "link".equals(bean.getType())) {
						// Style alert clears the stored notices, cancels the system notification
						// by its id and opens the dialog page. Style default only clears the
						// stored notices and opens nothing.
						if ("alert".equals(bean.getStyle())) {
							clearNotices(this);
							JPushInterface.clearNotificationById(getApplicationContext(), notifactionId);
							Intent intent = new Intent(this,WebViewDialogPage.class);
							intent.putExtra("PUSH", bean);
							startActivityWithTransition(intent, 0, 0, false);
						} else if("default".equals(bean.getStyle())){
							clearNotices(this);
						}
					} else if(bean != null) {
						if("action".equals(bean.getType())){
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * 请求弹窗列表
	 */
	private void requestPopPage(){
		requestParams.clear();
		requestParams.put("type", "popPage");
		// Result codes 4 and 5 mark the popup image response.
		sendGetRequest(requestParams, AppConfig.IMG_QUERY_URL, handler, 4, 5, false, false, false);
	}
	
	private void clearNotices(Context context) {
		NoticeDao dao = new NoticeDao(context);
		// Deletes every stored notice row.
		dao.clear();
	}
	
	/**
	 * 请求升级
	 */
	private void requestAndroidConfig(){
		requestParams.clear();
		requestParams.put("type", "android");
		// Result codes 0 and 1 mark the upgrade config response.
		sendGetRequest(requestParams, AppConfig.UPDATE_URL, handler, 0, 1, false, false, false);
	}
	
	/**
	 * A link target opens in WebViewPage. Any other type treats target as a fully qualified class
	 * name, loads it with this app's class loader and starts it with the bean's id. An unknown
	 * class is logged and nothing opens, and a null type throws at the equals call.
	 */
	private void openPushTarget(Jpushbean bean){
		if(bean.getType().equals("link")){
			Intent intent = new Intent(context,WebViewPage.class);
			intent.putExtra("title", bean.getTitle());
			intent.putExtra("url", bean.getTarget());
			startActivityWithTransition(intent,
					R.anim.push_left_in,
					R.anim.push_left_out, false);
		}else{
			try { 
				Class<?> c = getClassLoader().loadClass(bean.getTarget()); 
				Intent intent = new Intent(context,c);
				intent.putExtra("id", bean.getId());
				startActivityWithTransition(intent,
						R.anim.push_left_in,
						R.anim.push_left_out, false);
			} catch (ClassNotFoundException e) { 
				LogUtil.info("未知的类");
				e.printStackTrace(); 
			}
		}
	}
	
	/**
	 * Registered only on the non-upgrade path and unregistered in onDestroy.
	 */
	private void initScreenListener(){
		screenListener = new ScreenListener(this);
		screenListener.begin(new HomeScreenListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(screenListener != null)
			screenListener.unregisterListener();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Removes the current tab's fragment and puts the tab's page in the container in the same
	 * transaction. Unlike changeFragment it checks no login and leaves currentTab unchanged.
	 * commitAllowingStateLoss lets it commit even after the activity state has been saved.
	 */
	public void showFragment(int tab, Bundle bundle, boolean isAddToBackStack) {
		BaseFragment fragment = PageFactory.getPage(tab);
		BaseFragment lastFragment = PageFactory.getPage(currentTab);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		if (fragment != null) {
			if (lastFragment != null) {
				fragmentTransaction.remove(lastFragment);
			}
			if (!fragment.isAdded() && fragment.getTag() == null) {
				fragmentTransaction.replace(R.id.main_fragment, fragment);
			}
		}

		if (isAddToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commitAllowingStateLoss();

	}

	@TargetApi(13)
	public void changeFragment(int id, Bundle bundle, boolean isAddToBackStack) {
		BaseFragment baseFragment = PageFactory.getPage(id);
		if(baseFragment == null){
			return;
		}
		BaseFragment previousFragment = PageFactory.getPage(currentTab);
		String className = baseFragment.getClass().getSimpleName();
		LogUtil.info(HomeActivity.class, fragmentManager.toString());
		if(baseFragment.needLogin() && !hasToken()){
			LogUtil.info(HomeActivity.class, "changeFragment need login");
			Intent intent = new Intent(context,LoginPage.class);
			intent.putExtra("FROM", id);
			RadioButton button = (RadioButton) bottomMenu.findViewById(currentTab);
			button.setChecked(true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.silent_anim);
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (bundle != null) {
			baseFragment.setArguments(bundle);
		}
		// A fragment that isn't added and has no tag has never been added. After its first add it
		// carries className as its tag, so later calls skip the add.
		boolean isNeedSave = !baseFragment.isAdded()
				&& baseFragment.getTag() == null;
		if (isNeedSave) {
			fragmentTransaction.add(R.id.main_fragment, baseFragment, className);
		}

		if (previousFragment != null && (previousFragment.isAdded())) {
			fragmentTransaction.hide(previousFragment);
		}
		
			fragmentTransaction.show(baseFragment);
			

		LogUtil.info("ttotoot:"+baseFragment.toString());
		// This is set before the commit, so onPause and the next switch see the new tab.
		currentTab = id;

		if (isAddToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.home_layout, null);
	}

	@Override
	protected void setupView(View v) {
		bottomMenu = (RadioGroup) v.findViewById(R.id.bottom_menu);
	}

	@Override
	protected void handleBackKey() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.info(HomeActivity.class,"onPause");
		// Forwards the pause to the current tab's page, except on the 3003 upgrade path.
		if(upgradeFlag != 3003)
			PageFactory.getPage(currentTab).onPause();
	}
}
