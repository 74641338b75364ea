/*
 * Opens the customer chat screen. If the chat client was logged in before, it starts ChatActivity
 * at once with the fixed "userId" extra. Otherwise it registers a new random account and logs into
 * it, showing a progress dialog meanwhile. Registration runs on a new thread. Its callbacks hop
 * back to the UI thread before logging in or showing toasts. A successful login dismisses the
 * dialog and opens the same chat screen. The context passed in must be an Activity, and for
 * registration error toasts a BaseActivity, because the callbacks cast it.
 */
package com.renterio.and.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.others.ChatActivity;

import java.security.SecureRandom;

public class EaseHXUtils {
	private static final String PASSWORD_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	/**
	 * Created on first registration and kept for later calls on the same instance.
	 */
	private ProgressDialogUtils	mProgressDialogUtils;

	/**
	 * Draws each character with SecureRandom.nextInt(62) from the 62 letters and digits, so length
	 * 16 gives 16 independent uniform picks.
	 */
	private static String generatePassword(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(PASSWORD_CHARS.charAt(SECURE_RANDOM.nextInt(PASSWORD_CHARS.length())));
		}
		return sb.toString();
	}

	public void startEaseChat(final Context context) {
  		// In the logged-in branch, group and conversation loading runs on its own thread and is
  		// not awaited before ChatActivity starts.
  		if (EMClient.getInstance().isLoggedInBefore()) {
  			//预先加载群和对话到内存
  			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
            //进入聊天页面
			context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", "kefuzhuanyong"));
  		} else {
  			createRandomAccountAndLoginChatServer(context);
  		}
	}


	/**
	 * 调用接口创建账号，并进行登陆环信服务器
	 * */
	protected void createRandomAccountAndLoginChatServer(final Context context) {
		// Passing true makes the dialog cancelable by the back key.
		if(mProgressDialogUtils==null){
			mProgressDialogUtils=new ProgressDialogUtils(context, true);
		}
		mProgressDialogUtils.showProgressDialog();
		final String randomAccount=RandomUtils.getRandomNumbersAndLetters(10);
		final String newPassword=generatePassword(16);
		// Username and password are kept only in these finals. Each later login inside this flow
		// reuses them, and they are not stored anywhere else.
		createAccountToServer(randomAccount, newPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Login is started from the UI thread, because onSuccess runs on the
						// registration worker thread.
						loginHuanxinServer(context,randomAccount, newPassword);
					}
				});
			}
			
			@Override
			public void onProgress(int progress, String status) {

			}
			
			@Override
			public void onError(final int code, String message) {
				if(mProgressDialogUtils!=null){
					mProgressDialogUtils.dismissProgressDialog();
				}
				((Activity)context).runOnUiThread(new Runnable() {
				    public void run() {
				        // Codes 2 and 101 and any other unmatched code show a toast. Code 203
				        // instead goes on to log in with the same generated username and password.
				        if (code == 2) {
							((BaseActivity)context).showToast("网络不可用");
				        } else if (code == 203) {
							loginHuanxinServer(context,randomAccount, newPassword);
				        } else if (code == 101) {
				        	((BaseActivity)context).showToast("用户名非法");
				        } else {
				        	((BaseActivity)context).showToast("注册失败");
				        }
				    }
				});
			}
		});
	}
	/**
	 * 异步创建环信账号
	 * @param userName 账号
	 * @param password 密码
	 * @param callback 接口
	 */
	private void createAccountToServer(final String userName, final String password, final EMCallBack callback) {
		// createAccount blocks, so it runs on a new thread. Both callback methods therefore run on
		// that thread, not the UI thread.
		new Thread(new Runnable() {
	        public void run() {
				try {
					// 调用sdk注册方法
		        	EMClient.getInstance().createAccount(userName, password);
		    		if (callback != null) {
		                callback.onSuccess();
		            }
				} catch (final HyphenateException e) {
					if (callback != null) {
		                callback.onError(e.getErrorCode(), e.getMessage());
		            }
				}
	            
	        }
	    }).start();
	}
	/**
	 * 登陆环信服务器
	 * */
	private void loginHuanxinServer(final Context context,String currentUsername, String currentPassword) {
		// The success path dismisses the dialog, starts background loading of groups and
		// conversations, and opens the chat.
		EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				if(mProgressDialogUtils!=null){
					mProgressDialogUtils.dismissProgressDialog();
				}
				new Thread(new Runnable() {
					public void run() {
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
					}
				}).start();
				// Does not wait for the loading thread started above.
				context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", "kefuzhuanyong"));
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				// The toast is posted to the UI thread with the server message appended after
				// "登陆失败:".
				if(mProgressDialogUtils!=null){
					mProgressDialogUtils.dismissProgressDialog();
				}
				((Activity)context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "登陆失败:" + message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
