/*
 * Dispatches MorePage's JSON replies by msg.what. Case 0 stores and shows the user, 2 opens a web
 * page at the returned URL, 5 starts a share, and 7 opens the QQ service link. Cases 6 and 8 show
 * a network-error toast. In every JSON case, a reply that fails isOk shows its codeDesc. Every
 * message, matched or not, then goes to BaseActivityHandler.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.Contact;
import com.renterio.and.bean.Share;
import com.renterio.and.bean.User;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.UmShearUtils;

class MorePageHandler extends BaseActivityHandler {

	MorePageHandler(final MorePage m,BaseActivity context) {
		super(context);
		this.m = m;
	}

	final MorePage m;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			User user = JSON.parseObject((String) msg.obj, User.class);
			if (user.isOk()) {
				// The user is stored in the app before any view is updated, so the stored copy
				// does not depend on the avatar or labels.
				m.app.setUser(user);
				String avatar = user.avatar;
				if (!StringUtils.isEmpty(avatar)) {
					// A new BitmapUtils is made for each reply and only when the avatar string is
					// non-empty; otherwise userIcon keeps whatever it showed.
					BitmapUtils bitmapUtils = new BitmapUtils(m);//用户头像
					bitmapUtils
							.display(m.userIcon, avatar);
				}
				m.phoneNumberText.setVisibility(View.VISIBLE);
				m.phoneNumberText.setText(user.phone);
				// hasOpenThirdAct decides between the real name and the fixed prompt text.
				if (user.hasOpenThirdAct) {
					m.nameText.setText(user.name);
				} else {
					m.nameText.setText("HI,匿名君,实名认证一下吧~");
				}
			} else {
				m.showToast(user.codeDesc);
			}
			break;
			
		case 2:
			BroswerUrl url = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if (url.isOk()) {
				Intent intent = new Intent(m, WebViewPage.class);
				intent.putExtra("title", "汇付天下托管账号");
				intent.putExtra("url", url.getUrl());
				intent.putExtra("BUSINESS_TYPE", "payment_regist");
				m.startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out,false);
			}else{
				m.showToast(url.codeDesc);
			}
			break;

		case 6:// 网络异常
			m.showToast("网络异常");
			break;
		case 5:
			Share share = JSONObject.parseObject((String) msg.obj, Share.class);
			if(share.isOk()){
				String title2 = share.getTitle();
				String content2 = share.getContent();
				String url2 = share.getUrl();
				String pic2 = share.getPic();
				UmShearUtils.shear(m, url2, true, title2, content2, pic2);
			}else{
				m.showToast(share.codeDesc);
			}
			break;
		case 7:// 获取qq链接
			Contact contact = JSONObject.parseObject((String) msg.obj, Contact.class);
			if (contact.isOk()) {
				String qqServUrl = contact.getQqServUrl();
				String qqType = contact.getQqType();
				// Only the "personal" type is limited to service hours; any other type opens the
				// URL at once.
				if("personal".equals(qqType)){
					String s = TimeUtils.getFormatTime1();
					String qqServTime = contact.getQqServTime();
					String regex = "-";
					// qqServTime must contain "-": split[0] is the start and split[1] the end, and
					// a value without it makes split[1] throw.
					String[] split = qqServTime.split(regex);
					int timeToMinute = TimeUtils.timeToMinute(s);
					int startTime = TimeUtils.timeToMinute(split[0]);
					int endTime = TimeUtils.timeToMinute(split[1]);
					
					// Both comparisons are strict, so a current minute equal to the start or end
					// still counts as inside hours; with start 540 and end 1080, minute 1080 opens
					// the link.
					if (timeToMinute < startTime || timeToMinute > endTime) {
						PromptManager.showContactAlert(m, "工作时间：" + qqServTime+ "\n请在工作时间联系哦", "我知道了", "", new WorkTimeAlertListener(this), false);
						// This break leaves the switch, skipping the intent, but
						// super.handleMessage below still runs.
						break;
					}else{
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqServUrl));
						// The URL is only started if some installed app can handle it; otherwise
						// the missing-QQ toast is shown.
						if(IntentUtil.queryIntentActivities(m, intent)){
							m.startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out,false);
						}else {
							m.showToast("您的手机还未安装QQ,请先下载QQ");
						}
					}
				}else{
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqServUrl));
					if(IntentUtil.queryIntentActivities(m, intent)){
						m.startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out,false);
					}else {
						m.showToast("您的手机还未安装QQ,请先下载QQ");
					}
				}
			} else {
				m.showToast(contact.codeDesc);
			}
			break;
		case 8:// 联网异常
			m.showToast("网络异常");
			break;
		}
		super.handleMessage(msg);
	}


}
