/*
 * Applies RepayPlanPage's request results. TYPE_INIT carries the response JSON. On success, a
 * non-empty list replaces the rows on page 1 or is appended on later pages, while an empty first
 * page swaps the list for the empty view. TYPE_MORE is the failure path and steps pageNum back.
 * Both known types end the refresh spinner, and every message goes on to the base handler.
 */
package com.renterio.and.activity.account.repayplan;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.ProjectRepayPlan;
import com.renterio.and.util.ListUtils;

import java.util.List;

class PlanHandler extends BaseActivityHandler {
	final RepayPlanPage page;

	PlanHandler(RepayPlanPage activity, BaseActivity ctx) {
		super(ctx);
		page = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RepayPlanPage.TYPE_MORE:
			// Undoing the pull-up increment lets the next pull-up retry the failed page. Page 1 is
			// never lowered.
			if(page.pageNum>1){
				page.pageNum--;
			}
			page.planList.onRefreshComplete();
			break;
		case RepayPlanPage.TYPE_INIT:
			DataList repaymentPlan = JSONObject.parseObject((String)msg.obj, DataList.class);
			// The server timestamp is saved before isOk is checked.
			page.app.setServerTimestamp(repaymentPlan.getTimestamp());
			if(repaymentPlan.isOk()){
				List repayItems = JSONArray.parseArray(repaymentPlan.getList(), ProjectRepayPlan.class);
				if(!ListUtils.isEmpty(repayItems)){
					page.emptyView.setVisibility(View.GONE);
					page.planList.setVisibility(View.VISIBLE);
					if (page.pageNum == 1) {
						page.planAdapter.replaceData(repayItems);
					} else {
						page.planAdapter.appendData(repayItems);
					}
				} else {
					// An empty later page keeps the existing rows and only shows a toast.
					if (page.pageNum == 1) {
						page.emptyView.setVisibility(View.VISIBLE);
						page.emptyImage.setBackgroundResource(R.drawable.no_content);
						page.planList.setVisibility(View.GONE);
					} else {
						page.showToast("没有更多数据");
						page.planAdapter.notifyDataSetChanged();
					}
				}
			}else{
				page.showToast("刷新数据失败");
			}
			page.planList.onRefreshComplete();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
