/*
 * Handles HomeActivity's network replies, each a JSON string in msg.obj chosen by msg.what: 2
 * stores the user, 4 shows filtered popup images and 0 offers an app update. Every message,
 * handled or not, then reaches BaseActivityHandler.handleMessage.
 */
package com.renterio.and.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.ImageBean;
import com.renterio.and.bean.ImageList;
import com.renterio.and.bean.Update;
import com.renterio.and.bean.User;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.UpdateVersionUtil;

import java.util.List;

class HomeHandler extends BaseActivityHandler {

	final HomeActivity owner;

	HomeHandler(HomeActivity owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: // user data loaded
			User userbean=JSON.parseObject((String)msg.obj, User.class);
			if(userbean.isOk()){
				// Only a reply whose isOk() is true replaces the saved user; a failed reply is
				// dropped without a prompt.
				owner.app.saveUser(userbean);
			}
			break;
		case 4: // popup images loaded
			ImageList  mImageList = JSON.parseObject((String)msg.obj,ImageList.class);
			if (mImageList.isOk()) {
				List<ImageBean> allImageBeans=JSON.parseArray(mImageList.getList(), ImageBean.class);
				if (!ListUtils.isEmpty(allImageBeans)) {
					// owner.filterPopups decides which images qualify; an empty result shows no
					// popup.
					List<ImageBean> covPops = owner.filterPopups(allImageBeans);
					if (covPops.size() > 0) {
						PromptManager.showHomePop(owner.context, covPops);
					}
				}
			}
			break;
		case 0: // update info loaded
			// Parsed first as Basebean only to read the status, then again as Update for its
			// fields.
			Basebean homeBaseBean = JSONObject.parseObject((String)msg.obj,Basebean.class);
			if(homeBaseBean.isOk()){
				Update updateBean = JSONObject.parseObject((String)msg.obj, Update.class);
				// The id is compared as a version code: id "12" against installed code 10 shows
				// the dialog, while "10", a null id or "null" shows nothing.
				if (updateBean.getId()!=null&&!"null".equals(updateBean.getId())&&Integer.parseInt(updateBean.getId())>PackageUtils.getAppVersionCode(owner.context)) {
					UpdateVersionUtil.ShowUpAppDialog(owner.context, updateBean.getDownloadURL());
				}
			}else{
				// A failed reply shows its codeDesc in a confirm alert.
				PromptManager.showConfirmAlert(owner.context, homeBaseBean.codeDesc);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
