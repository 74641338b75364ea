/*
 * Turns the customer-service contact reply (what 0) on the investment failure page into an action
 * chosen by page.contactType. For telephone, the returned number is dialed via
 * IntentUtil.CallPhone. For qq, the returned QQ service URL is opened with ACTION_VIEW. For a
 * personal QQ type the current time must fall inside the service window, or a working-hours alert
 * is shown instead. What 1 shows a network error toast.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Contact;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.TimeUtils;

class InvestFailureHandler extends BaseActivityHandler {
	
	InvestFailureHandler(InvestFailurePage activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.page=activity;
	}
	
	private final InvestFailurePage page;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Contact bean = JSONObject.parseObject((String) msg.obj, Contact.class);
			if (bean.isOk()) {
				if ("telephone".equals(page.contactType)) {
					String num = bean.getTelNum();
					IntentUtil.CallPhone(page, num);
				}else if("qq".equals(page.contactType)){
					String qqurl= bean.getQqServUrl();
					if ("personal".equals(bean.getQqType())) {
						String currentTime = TimeUtils.getFormatTime1();
						String time = bean.getQqServTime();
						// getQqServTime() is split on "-" into start and end, each converted by
						// TimeUtils.timeToMinute like the current time. Both bounds are inclusive:
						// with start 540 and end 1080, the values 540 and 1080 open QQ while 1081
						// gets the alert.
						String t[] = time.split("-");

						int currentTimeMinute = TimeUtils.timeToMinute(currentTime);
						int startTimeMinute = TimeUtils.timeToMinute(t[0]);
						int endTimeMinute = TimeUtils.timeToMinute(t[1]);

						if (currentTimeMinute<startTimeMinute||currentTimeMinute>endTimeMinute) {
							PromptManager.showContactAlert(page, "工作时间：" + time + "\n请在工作时间联系哦",
									"我知道了", "", new ContactAlertListener(this), false);
						}else {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl));
							// When IntentUtil.queryIntentActivities returns false, the intent is
							// not started and a toast asks the user to install QQ.
							if(IntentUtil.queryIntentActivities(page, intent)){
								page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
				            } else {
				            	page.showToast("您的手机还未安装QQ,请先下载QQ");
				            }
						}
					}else {
						// Non-personal QQ types skip the hours check and open the URL directly.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl));
						if(IntentUtil.queryIntentActivities(page, intent)){
							page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			            } else {
			            	page.showToast("您的手机还未安装QQ,请先下载QQ");
			            }
					}
					
				}
			} else {
				page.showToast(bean.codeDesc);
			}
			break;
		case 1:
			page.showToast("网络异常");
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
