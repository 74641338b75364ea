package com.renterio.and.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.MainActivity;
import com.renterio.and.bean.Jpushbean2;
import com.renterio.and.db.notice.NoticeDao;
import com.renterio.and.util.LogUtil;

/**
 * 推送接收：收到的通知存入 NoticeDao（HomeActivity 启动时取最新一条）；点开通知时启动应用，
 * 推送内容作为 PUSH 带给 MainActivity，再由它转给 HomeActivity。
 */
public class NoticeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			new NoticeDao(context).save(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID),
					bundle.getString(JPushInterface.EXTRA_ALERT), title, content);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent main = new Intent(context, MainActivity.class);
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				Jpushbean2 bean = JSON.parseObject(content, Jpushbean2.class);
				bean.setName(title);
				main.putExtra("PUSH", bean);
			} catch (Exception e) {
				LogUtil.info(e.toString());
			}
			context.startActivity(main);
		}
	}
}
