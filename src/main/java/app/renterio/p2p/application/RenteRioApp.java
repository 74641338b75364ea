package app.renterio.p2p.application;

import android.app.Activity;

import app.renterio.p2p.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版的全局状态：当前用户、打开的页面、正在看的项目。清单里的 Application 是新版的，这里是普通单例。
 */
public class RenteRioApp {

	private static RenteRioApp instance;

	/** 打开着的页面，BaseActivity 创建时加入、销毁时移除 */
	public static List<Activity> activitys = new ArrayList<Activity>();

	/** 正在看的项目 */
	public static String project_id;

	private User user;

	public static synchronized RenteRioApp getInstance() {
		if (instance == null) {
			instance = new RenteRioApp();
		}
		return instance;
	}

	/** 当前用户，没有时是一个未登录（token 为空）的用户，不返回 null */
	public User getUser_2() {
		if (user == null) {
			user = new User();
		}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/** 关闭所有页面 */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			activity.finish();
		}
		activitys.clear();
	}
}
