/*
 * Receives the replies to the fund-flow page requests and applies them to CapitalFlowPage's list.
 * What 0 carries the reply JSON. A reply marked ok either fills or extends the adapter, depending
 * on the page's pageNum, and a reply that is not ok shows its codeDesc. What 1 marks a failed
 * request.
 */
package com.renterio.and.activity.account.capitalflow;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.Trade;

import java.util.ArrayList;

class CapitalFlowHandler extends BaseActivityHandler {

	final CapitalFlowPage page;
	
	CapitalFlowHandler(CapitalFlowPage page, BaseActivity activity) {
		super(activity);
		this.page=page;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:{
				// The reply is parsed into a DataList envelope, whose list field is itself a JSON
				// string of trades, parsed in the next step.
				DataList dataList = JSON.parseObject((String) msg.obj, DataList.class);
				if (dataList.isOk()) {
					ArrayList<Trade> trades = (ArrayList<Trade>) JSON.parseArray(dataList
							.getList(), Trade.class);
					if (!trades.isEmpty()) {
						page.noContentLayout.setVisibility(View.GONE);
						// Page 1 replaces the rows, so a pull-down refresh drops the old rows.
						// Later pages are appended below the rows already loaded.
						if(page.pageNum==1){
							page.flowAdapter.setTrades(trades);
						}else{
							page.flowAdapter.appendTrades(trades);
						}

					} else {

						// An empty first page shows the no-content placeholder, which the page
						// makes tappable to retry. An empty later page only reports that there is
						// no more data.
						if(page.pageNum==1){
							page.noContentLayout.setVisibility(View.VISIBLE);
							page.noContentImage.setImageResource(R.drawable.no_content);
						}else{
							page.showToast("没有更多数据");
							page.flowAdapter.notifyDataSetChanged();
						}
					}
				} else {
					page.showToast(dataList.codeDesc);
				}
				// refreshList.onRefreshComplete() runs after both success and failure replies.
				page.refreshList.onRefreshComplete();
				break;
			}
			case 1:
				// A failed later page gives back its page number so the next pull-up asks again.
				if(page.pageNum>1){
					page.pageNum--;
				}
				page.refreshList.onRefreshComplete();
				break;
			default:
				break;
		}
		
		// The base handler still runs after every message.
		super.handleMessage(msg);
	
	}
	
	

}
