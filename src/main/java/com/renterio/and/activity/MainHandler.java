/*
 * Handles MainActivity's boot-page reply: a JSON image list in msg.obj is saved to preferences and
 * its first image is fetched by an ImageDownloadTask. Unlike the sibling handlers, the base
 * handler runs first for every message, before the switch.
 */
package com.renterio.and.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.ImageBean;
import com.renterio.and.bean.ImageList;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.PreferencesUtils;

import java.util.List;

class MainHandler extends BaseActivityHandler {

	final MainActivity owner;
	
	MainHandler(MainActivity owner,BaseActivity activity) {
		super(activity);
		this.owner=owner;
	}

	@SuppressWarnings("cast")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MainActivity.REQUEST_BOOT_PAGE://下载图片
			ImageList  mImageList = JSON.parseObject((String)msg.obj,ImageList.class);
			if (mImageList.isOk()) {
				List<ImageBean> allImageBeanlist = JSON.parseArray(mImageList.getList(), ImageBean.class);
				if (!ListUtils.isEmpty(allImageBeanlist)) {
					// Stores the raw list JSON, not the parsed beans, under IMAGE_LIST_KEY, and
					// only when at least one bean parsed.
					PreferencesUtils.putString(owner, MainActivity.IMAGE_LIST_KEY, mImageList.getList());
					// ImageDownloadTask is an inner class of MainActivity, so it is created
					// through owner.new and bound to that activity instance.
					MainActivity.ImageDownloadTask task = owner.new ImageDownloadTask();
					// Only the first bean's picUrl, appended to AppConfig.BASE_URL, is downloaded,
					// although the whole list was saved.
					task.execute(AppConfig.BASE_URL+allImageBeanlist.get(0).getPicUrl());
				}
			}
			break;
		default:
			break;
		}
	}
}
