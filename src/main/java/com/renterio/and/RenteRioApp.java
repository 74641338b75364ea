package com.renterio.and;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.bean.BanklistItem;
import com.renterio.and.bean.CashBank;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.bean.User;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.service.AppSettingsManager;
import com.renterio.and.service.UserStore;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user, the gesture lock state, the open activities and the
 * data that pages hand to each other.
 */
public class RenteRioApp extends Application {

	private static final String timestampKey = "timestamp";

	private static RenteRioApp instance;

	public AppSettingsManager settingsManager;

	private UserStore userStore;

	private User user;

	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 本次进程中已设置过手势密码，不再弹出解锁页
	 */
	public boolean gestureSet = false;

	/**
	 * 解锁页验证手势成功
	 */
	public boolean unlocked = false;

	public final GestureLock gestureLock = new GestureLock();

	/**
	 * 登录状态校验是否开启，与手势锁开启同义
	 */
	public final GestureLock sessionService = gestureLock;

	private boolean loggedIn = false;

	private boolean registered = false;

	private boolean registering = false;

	private boolean firstLaunch = false;

	private UserAsset userAsset;

	private List<CashBank> bankList;

	private List<BanklistItem> bankCards;

	private String timestamp;

	private String couponJson;

	private ProjectdetailData projectDetail;

	public static RenteRioApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		settingsManager = new AppSettingsManager(this);
		userStore = new UserStore(this);
	}

	/**
	 * Never null: without a stored user an empty one is returned.
	 */
	public User getCurrentUser() {
		if (user == null) {
			user = userStore.getUser();
		}
		return user;
	}

	public void setUser(User user) {
		saveUser(user);
	}

	/**
	 * The gesture password is kept on this device only, so the stored one is carried over to every
	 * user object saved here.
	 */
	public void saveUser(User user) {
		if (user == null) {
			user = new User();
		}
		user.gesturePwd = PreferencesUtils.getString(this, AppConfig.GESTURE_PASSWORD_KEY);
		this.user = user;
		userStore.saveUser(user);
	}

	/**
	 * 退出登录：只保留手机号
	 */
	public void logout() {
		String phone = getCurrentUser().phone;
		PreferencesUtils.putString(this, AppConfig.GESTURE_PASSWORD_KEY, "");
		User empty = new User();
		empty.phone = phone;
		saveUser(empty);
		gestureSet = false;
		unlocked = false;
		loggedIn = false;
		userAsset = null;
		bankList = null;
		bankCards = null;
		couponJson = null;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * @param md5 手势密码的MD5，null 为清除
	 */
	public void setGesturePassword(String md5) {
		PreferencesUtils.putString(this, AppConfig.GESTURE_PASSWORD_KEY, md5 == null ? "" : md5);
		if (md5 != null) {
			settingsManager.enableGesture();
			gestureSet = true;
		}
		saveUser(getCurrentUser());
	}

	public void closeGesturePassword() {
		setGesturePassword(null);
		settingsManager.disableGesture();
		gestureSet = false;
	}

	public void clearGestureVerified() {
		unlocked = false;
		closeGesturePassword();
	}

	public boolean isHomeRunning() {
		for (Activity activity : activities) {
			if (activity instanceof HomeActivity && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 注册完成（已设置登录密码）
	 */
	public boolean isPwdEnabled() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public void setRegistering(boolean registering) {
		this.registering = registering;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void exitApp() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public UserAsset getUserAsset() {
		return userAsset;
	}

	public void setUserAsset(UserAsset userAsset) {
		this.userAsset = userAsset;
	}

	/**
	 * 账户资产（可用余额等）
	 */
	public UserAsset getAccount() {
		return userAsset;
	}

	public List<CashBank> getBankList() {
		return bankList;
	}

	public void setBankList(List<CashBank> bankList) {
		this.bankList = bankList;
	}

	/** 与 getBankList 同一份提现银行卡列表（绑卡页更新它，银行卡列表页读它） */
	public List<CashBank> getCashBanks() {
		return bankList;
	}

	public void setCashBanks(List<CashBank> cashBanks) {
		this.bankList = cashBanks;
	}

	public void saveBankCards(List<BanklistItem> bankCards) {
		this.bankCards = bankCards;
		// 银行卡列表页（CashBankCardList）读 getCashBanks，同一批卡也存在那里
		this.bankList = JSON.parseArray(JSON.toJSONString(bankCards), CashBank.class);
	}

	/**
	 * 支持快捷支付的银行卡，没有则为 null
	 */
	public BanklistItem getQuickBank() {
		if (bankCards != null) {
			for (BanklistItem item : bankCards) {
				if (item.isQuick) {
					return item;
				}
			}
		}
		return null;
	}

	public String getTimestamp() {
		if (timestamp == null) {
			return PreferencesUtils.getString(this, timestampKey);
		}
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setServerTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void saveTimestamp(String timestamp) {
		this.timestamp = timestamp;
		PreferencesUtils.putString(this, timestampKey, timestamp);
	}

	public String getCouponJson() {
		return couponJson;
	}

	public void setCouponJson(String couponJson) {
		this.couponJson = couponJson;
	}

	/**
	 * SelectCouponPage reads the coupon list JSON through this name.
	 */
	public String getHeadImage() {
		return couponJson;
	}

	public ProjectdetailData getProjectDetail() {
		return projectDetail;
	}

	public void setProjectDetail(ProjectdetailData projectDetail) {
		this.projectDetail = projectDetail;
	}

	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	public void setFirstLaunch(boolean firstLaunch) {
		this.firstLaunch = firstLaunch;
	}

	/**
	 * 手势锁：已设置手势密码且未关闭
	 */
	public class GestureLock {

		public boolean isOpen() {
			return settingsManager.isGestureOpen()
					&& !StringUtils.isEmpty(PreferencesUtils.getString(RenteRioApp.this, AppConfig.GESTURE_PASSWORD_KEY));
		}

		public boolean isEnabled() {
			return isOpen();
		}
	}
}
