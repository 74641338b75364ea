/*
 * Handles the share-content reply on the investment success page. On what 0, a successful Share
 * bean's url, title, content and pic are passed with the page and true to UmShearUtils.shear, and
 * a failed bean shows codeDesc. What 1 shows a network error toast. All messages then continue to
 * BaseActivityHandler.
 */
package com.renterio.and.activity.project;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Share;
import com.renterio.and.util.UmShearUtils;

class InvestSuccessHandler extends BaseActivityHandler {
	
	InvestSuccessHandler(InvestSuccessPage activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.page=activity;
	}
	
	private final InvestSuccessPage page;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Share bean= JSONObject.parseObject((String) msg.obj, Share.class);
			if(bean.isOk()){
				String title = bean.getTitle();
		        String content = bean.getContent();
		        String url = bean.getUrl();
		        String pic = bean.getPic();
		        UmShearUtils.shear(page,url,true,title,content, pic);
			}else{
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
