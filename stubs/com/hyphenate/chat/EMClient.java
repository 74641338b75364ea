/*
 * Plain stand-in for the Hyphenate (Easemob) chat SDK's EMClient (the SDK is not served by any
 * registry here), written from the app's callers (util/EaseHXUtils). No chat server is reached and
 * nothing is sent: accounts live in this process's memory. createAccount records a new account
 * (an existing name fails with code 203, an empty name with 101); login checks the password
 * against it and calls the callback at once on the calling thread (onError 204 for an unknown
 * user, 202 for a wrong password); after a login isLoggedInBefore is true.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final EMGroupManager groupManager = new EMGroupManager();
	private final EMChatManager chatManager = new EMChatManager();
	private String currentUser;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public synchronized boolean isLoggedInBefore() {
		return currentUser != null;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public synchronized void createAccount(String username, String password) throws HyphenateException {
		if (username == null || username.length() == 0) {
			throw new HyphenateException(101, "用户名非法");
		}
		if (accounts.containsKey(username)) {
			throw new HyphenateException(203, "用户已存在");
		}
		accounts.put(username, password);
	}

	public void login(String username, String password, EMCallBack callback) {
		String stored;
		synchronized (this) {
			stored = accounts.get(username);
			if (stored != null && stored.equals(password)) {
				currentUser = username;
			}
		}
		if (stored == null) {
			callback.onError(204, "用户不存在");
		} else if (!stored.equals(password)) {
			callback.onError(202, "密码错误");
		} else {
			callback.onSuccess();
		}
	}
}
