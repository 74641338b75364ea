/*
 * Plain stand-in for the JPush push SDK's JPushInterface (no registry serves the Android SDK),
 * written from the app's callers. No push service is started and nothing is sent: onResume and
 * onPause do nothing; the device never registers, so getRegistrationID returns null (the callers
 * then leave the id out); clearNotificationById removes the notification with that id from the
 * status bar. The action and extra names are the SDK's: its push service broadcasts them to the
 * app's receiver. Nothing arrives from a push server here; deliver does what the service does when
 * a notification arrives.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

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

	/**
	 * A notification arrives: it is shown in the status bar (a tap broadcasts ACTION_NOTIFICATION_OPENED)
	 * and ACTION_NOTIFICATION_RECEIVED is broadcast to the app, with the id, title, alert text and the
	 * extras JSON.
	 */
	public static void deliver(Context context, int notificationId, String title, String alert, String extras) {
		Intent opened = broadcast(context, ACTION_NOTIFICATION_OPENED, notificationId, title, alert, extras);
		Notification notification = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(alert).setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, notificationId, opened,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
		context.sendBroadcast(broadcast(context, ACTION_NOTIFICATION_RECEIVED, notificationId, title, alert, extras));
	}

	private static Intent broadcast(Context context, String action, int notificationId, String title, String alert, String extras) {
		return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName())
				.putExtra(EXTRA_NOTIFICATION_ID, notificationId).putExtra(EXTRA_NOTIFICATION_TITLE, title)
				.putExtra(EXTRA_ALERT, alert).putExtra(EXTRA_EXTRA, extras);
	}
}
