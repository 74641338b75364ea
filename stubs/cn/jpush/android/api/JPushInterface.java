/*
 * Plain stand-in for the JPush push SDK's JPushInterface (no registry serves the Android SDK),
 * written from the app's callers. No push service is started and nothing is sent: onResume and
 * onPause do nothing; the device never registers, so getRegistrationID returns null (the callers
 * then leave the id out); clearNotificationById removes the notification with that id from the
 * status bar.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

	private JPushInterface() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return null;
	}

	public static void clearNotificationById(Context context, int notificationId) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(notificationId);
		}
	}
}
