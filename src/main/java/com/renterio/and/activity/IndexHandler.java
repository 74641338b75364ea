/*
 * Drives MainPage's home content from replies and timer ticks on owner.handler. A project reply,
 * success or failure, ends the pull refresh and requests banners. The banner reply rebuilds
 * bannerList, the pager adapter and one dot per banner, then starts the what=4 tick that advances
 * the pager every bannerInterval, while BannerPageChangeListener moves the enabled dot as pages
 * change.
 */
package com.renterio.and.activity;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.adapter.ImagePagerAdapter;
import com.renterio.and.bean.Banner;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.ProjectdetailData;

class IndexHandler extends BaseActivityHandler {

	final MainPage owner;

	IndexHandler(MainPage owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 4 = move the banner to the next page
		if (owner.handler.hasMessages(4))
			owner.handler.removeMessages(4);
		// Because queued ticks were cleared just above, only the cases that re-post message 4 keep
		// the carousel moving. Any other message, including one with no case here, leaves it
		// stopped.
		switch (msg.what) {
		case MainPage.MSG_BANNER_LOADED: // banners loaded
			DataList dataList=JSONObject.parseObject((String)msg.obj,DataList.class);
			if(dataList.isOk()){
				owner.banners=JSONArray.parseArray(dataList.getList(),Banner.class);
				// removeAll with the list itself empties it, so bannerList ends as a copy of the
				// new banners.
				owner.bannerList.removeAll(owner.bannerList);
				owner.bannerList.addAll(owner.banners);
				owner.bannerAdapter = new ImagePagerAdapter(owner.homeActivity2, owner.banners);
				if (owner.bannerAdapter != null)
					owner.bannerPager.setAdapter(owner.bannerAdapter);
				// Starts the auto-advance; the tick queued before this message was removed above,
				// so one tick is pending.
				owner.handler.sendEmptyMessageDelayed(4, owner.bannerInterval);
				owner.bannerContainer.removeAllViews();
				for (int i = 0; i < owner.bannerList.size(); i++) {
					ImageView view = new ImageView(owner.homeActivity2);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.leftMargin = 5;
					view.setLayoutParams(params);
					view.setImageResource(R.drawable.selectot_points);
					// Only the first dot starts enabled, and currentIndex is reset to 0 to match,
					// so BannerPageChangeListener.onPageSelected disables the right dot on the
					// next page change.
					if (i == 0) {
						owner.currentIndex = 0;
						view.setEnabled(true);
					} else {
						view.setEnabled(false);
					}
					owner.bannerContainer.addView(view);
				}
			}
			break;
		case MainPage.MSG_BANNER_FAILED: // banner request failed
			MainPage.showToast("网络异常");
			break;
		case MainPage.MSG_PROJECT_LOADED: // project loaded
			// Banners are requested only once the project reply arrives, so a pull refresh reloads
			// the project first and the banners second.
			owner.requestBanners();
			ProjectdetailData pData=JSON.parseObject((String)msg.obj, ProjectdetailData.class);
			if(pData.isOk()){
				owner.showProject(pData);
			}else{
				MainPage.showToast(pData.codeDesc);
			}
			owner.refreshScrollView.onRefreshComplete();
			break;
		case MainPage.MSG_PROJECT_FAILED: // project request failed
			owner.requestBanners();
			owner.refreshScrollView.onRefreshComplete();
			break;
		case 4:
			if (!owner.banners.isEmpty())
				owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem() + 1);
			owner.handler.sendEmptyMessageDelayed(4, owner.bannerInterval);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
