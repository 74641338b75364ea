/*
 * Turns background request results for the project list screen into UI updates, choosing what to
 * do from the message code. Codes 0 and 2 parse a DataList JSON string. A non-empty project or
 * debt-transfer list goes to the page. An empty one shows a placeholder on page one and a "no more
 * data" toast on later pages. Code 8 refreshes countdown text on visible rows, code 9 builds an
 * Order and opens the amount input screen, code 11 opens a web page, and code 13 opens the debt
 * amount input screen. Each message then reaches the base handler, except the early return in code
 * 13.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.project.debt.DebtInverstInputAmountPage;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.DebtTransProjectDetail;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.ProjectDetail;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.util.ArithUtils;

import java.util.List;

/**
 * Reads and writes the page's fields directly (page numbers, adapter, order, projectDetailData),
 * so it must run on the thread that owns those views.
 */
class ProjectPageHandler extends BaseActivityHandler {
	final Projectpage page;

	ProjectPageHandler(Projectpage page, BaseActivity baseActivity) {
		super(baseActivity);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// For codes 0, 2, 9, 11 and 13, msg.obj must be a JSON String; any other object makes the
		// cast throw.
		switch (msg.what) {
		case 0:
			// 加载标的列表成功
			DataList pageData = JSONObject.parseObject((String) msg.obj,
					DataList.class);
			pageData.getTotalPage();
			if (pageData.isOk()) {
				// The server timestamp is stored on the app object only when the response is ok.
				Projectpage.homeActivity.app.setTimestamp(pageData
						.getTimestamp());
				List<ProjectDetail> tmp = JSON.parseArray(pageData.getList(),
						ProjectDetail.class);
				if (!tmp.isEmpty()) {
					page.onProjectListLoaded(tmp);
				} else {
					// A page number of 1 means the first request came back empty, so the
					// placeholder is shown; a higher number means the list has simply run out.
					if (page.projectPageNum == 1) {
						page.noContentView.setVisibility(View.VISIBLE);
						page.noContentImage
								.setImageResource(R.drawable.no_content);
					} else {
						Projectpage.showToast("没有更多数据");
					}
				}
			} else {
				Projectpage.showToast(pageData.codeDesc);
			}
			// Runs whether or not the response was ok, so the pull-to-refresh indicator stops in
			// both cases.
			page.refreshListView.onRefreshComplete();
			break;
		case 2:
			// 加载债权转让列表成功
			DataList debtPageData = JSONObject.parseObject((String) msg.obj,
					DataList.class);
			debtPageData.getTotalPage();
			if (debtPageData.isOk()) {
				List<DebtTransProjectDetail> debtList = JSON.parseArray(debtPageData.getList(),
						DebtTransProjectDetail.class);
				if (!debtList.isEmpty()) {
					page.onDebtListLoaded(debtList);
				} else {
					// Same rule as the project list, but with the debt-transfer placeholder image.
					if (page.debtPageNum == 1) {
						page.noContentView.setVisibility(View.VISIBLE);
						page.noContentImage
								.setImageResource(R.drawable.no_content_trans);
					} else {
						Projectpage.showToast("没有更多数据");
					}
				}
			} else {
				Projectpage.showToast(debtPageData.codeDesc);
			}
			page.refreshListView.onRefreshComplete();
			break;
		case 3:
			// Code 3 only shows a toast and does not stop the refresh indicator.
			Projectpage.showToast("网络异常");
			break;
		// Codes 1 and 6 only stop the refresh indicator, with no message to the user.
		case 1:
			page.refreshListView.onRefreshComplete();
			break;
		case 6:
			page.refreshListView.onRefreshComplete();
			break;
		case 8:
			// update view
			int firstVisiblePosition = page.refreshListView.getRefreshableView()
					.getFirstVisiblePosition();
			int lastVisiblePosition = page.refreshListView.getRefreshableView()
					.getLastVisiblePosition();
			// Asks the adapter for unstarted items in the visible range; e.g. first 3 and last 7
			// give (3, 8), or (2, 7) when the header is shown, because list positions then count
			// the header too.
			List<Integer> visibleItems = page.projectAdapter.getUnstartedPositions(
					firstVisiblePosition, lastVisiblePosition + 1);
			if (page.headerShown) {
				visibleItems = page.projectAdapter.getUnstartedPositions(
						firstVisiblePosition - 1,
						lastVisiblePosition);
			}
			for (int i : visibleItems) {
				int itemIndex = i;
				// The child index is relative to the first visible row plus an offset of 1, or 2
				// with the header; e.g. item 5 with first visible 3 gives child 3, or 4 with the
				// header. A null child means the row is not laid out and is skipped.
				View v = page.refreshListView.getRefreshableView().getChildAt(
						itemIndex - firstVisiblePosition + 1);
				if (page.headerShown) {
					v = page.refreshListView.getRefreshableView().getChildAt(
							itemIndex - firstVisiblePosition + 2);
				}
				if (v != null) {
					ProjectDetail item = page.projectAdapter
							.getProject(itemIndex);
					TextView timer = (TextView) v.findViewById(R.id.timer_val);
					timer.setText(item.getTime2Start());
				}
			}
			break;
		// 跳转到投资金额输入界面
		case 9:
			ProjectdetailData projectDetailData = JSON.parseObject(
					(String) msg.obj, ProjectdetailData.class);
			if (projectDetailData.isOk()) {
				page.projectDetailData = projectDetailData;
				// An amount of zero opens nothing and shows no toast.
				if (page.projectDetailData.getAmount() != 0) {
					page.order = new Order();
					page.order.setProjectid(page.projectDetailData.getProjectId());
					page.order.setProjectname(page.projectDetailData.getName());
					// The yield given to the order is the base yield plus the award yield.
					page.order.setProject_yield(page.projectDetailData.getYield() + page.projectDetailData.getAwardYield());
					page.order.setRecyle(page.projectDetailData.getPeriod());
					page.order.setRepaymenttype(page.projectDetailData.getRepaymentTypeName());
					page.order.setStartrepytime(page.projectDetailData.getEndInterestDate());
					page.order.setStartyidtime(page.projectDetailData.getStartInterestDate());
					// The amount still open for investment is the total minus what is already
					// raised; e.g. 100000 − 35000 = 65000.
					page.order.setCaninverst(ArithUtils.sub(page.projectDetailData.getAmount(), page.projectDetailData.getCompletedAmount()));
					page.order.setContractDemoMethod(page.projectDetailData.getContractDemoMethod());
					page.order.setMinInvest(page.projectDetailData.getMinInvest());
					page.order.setMaxInvest(page.projectDetailData.getMaxInvest());
					page.order.setType(page.projectDetailData.getType());
					page.order.setMode(page.projectDetailData.getMode());
					Intent intent = new Intent(Projectpage.homeActivity,InverstInputAmountPage.class).putExtra("ORDER", page.order);
					page.startActivityWithTransition(intent, R.anim.slide_in_from_bottom,  R.anim.silent_anim,false);
				}
			} else {
				Projectpage.showToast(projectDetailData.codeDesc);
			}
			break;
		// 开通资金托管
		case 11:
			BroswerUrl broswerUrl = JSONObject.parseObject((String) msg.obj,
					BroswerUrl.class);
			String url = broswerUrl.getUrl();
			// The url is read before the ok check; a response that is not ok is dropped without a
			// toast.
			if (broswerUrl.isOk()) {
				Intent intent = new Intent(page.getActivity(),WebViewPage.class);
				intent.putExtra("title", "开通三方托管账户");
				intent.putExtra("url", url);
				intent.putExtra("BUSINESS_TYPE", "payment_regist");
				Projectpage.homeActivity.startActivityWithTransition(intent, R.anim.push_left_in,
						R.anim.push_left_out,false);
			}
			break;
		case 12:
			Projectpage.showToast("网络异常");
			break;
			//进入到逐笔金额确认界面
		case 13:
			DebtProjectdetailData debtdetail = JSON.parseObject((String) msg.obj,
					DebtProjectdetailData.class);
			if(debtdetail.isOk()){
				// Per the toast, an investMark of 0 marks a transfer the user started. The early
				// return skips super.handleMessage for this message.
				if(debtdetail.getInvestMark()==0){
					Projectpage.showToast("当前投资转让是您发起的，不可进行投资");
					return;
				}
				Intent intent = new Intent(Projectpage.homeActivity,
						DebtInverstInputAmountPage.class).putExtra(
						"ORDER", debtdetail);
				page.startActivityWithTransition(intent, R.anim.slide_in_from_bottom,
						R.anim.silent_anim,false);
			}else{
				Projectpage.showToast(debtdetail.codeDesc);
			}
			break;

		default:
			break;
		}
		// Runs after the page-specific handling, so the base handler sees the message after the
		// page state has changed.
		super.handleMessage(msg);
	}
}
