/*
 * Applies the list responses to InvestTransferPage. Message 0 carries JSON text whose items are
 * parsed into the bean class for page.transferType; these replace the adapter's contents on page 1
 * and are appended on later pages. Message 1 is handled as a failed request. The handler reads and
 * writes the page's pageNum, adapter and views directly.
 */
package com.renterio.and.activity.account.investtransfer;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.DebtCanTrans;
import com.renterio.and.bean.DebtHasBuy;
import com.renterio.and.bean.DebtTransed;
import com.renterio.and.bean.DebtTransing;
import com.renterio.and.util.ListUtils;

import java.util.List;

class InvestTransferHandler extends BaseActivityHandler {

	final InvestTransferPage page;
	private AlertDialog dialog;

	InvestTransferHandler(InvestTransferPage page, BaseActivity activity) {
		super(activity);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String debts = (String) msg.obj;
			DataList dl = JSON.parseObject(debts, DataList.class);
			List debtList;
			if (dl.isOk()) {
				// Only the available type shows the header; it is removed before it is added, so
				// repeated loads never stack a second copy.
				if(InvestTransferPage.TYPE_AVAILABLE.equals(page.transferType)){//可转让
					page.removeHeader();
					page.addHeader();
					debtList = JSON.parseArray(dl.getList(), DebtCanTrans.class);
				}else if(InvestTransferPage.TYPE_TRANSFERRING.equals(page.transferType)){//转让中
					page.removeHeader();
					debtList = JSON.parseArray(dl.getList(), DebtTransing.class);
				}else if(InvestTransferPage.TYPE_TRANSFERRED.equals(page.transferType)){//已转让
					page.removeHeader();
					debtList = JSON.parseArray(dl.getList(), DebtTransed.class);
				}else if(InvestTransferPage.TYPE_PURCHASED.equals(page.transferType)){//已购买
					page.removeHeader();
					debtList = JSON.parseArray(dl.getList(), DebtHasBuy.class);
				}else{
					// An unknown type yields null, which is handled like an empty result.
					debtList = null;
				}

				if (!ListUtils.isEmpty(debtList)) {
					page.noContentView.setVisibility(View.GONE);
					page.refreshList.setVisibility(View.VISIBLE);
					if (page.pageNum == 1) {
						page.adapter.replaceItems(debtList);
					} else {
	    				page.adapter.appendItems(debtList);
					}
					page.adapter.notifyDataSetChanged();
				} else {
					if (page.pageNum == 1) {
						page.noContentView.setVisibility(View.VISIBLE);
						page.refreshList.setVisibility(View.GONE);
						page.noContentImage.setImageResource(R.drawable.no_content);
					} else {
						page.showToast("没有更多数据");
						page.adapter.notifyDataSetChanged();
					}
				}
			} else {
				page.showToast(dl.codeDesc);
			}
			break;
		case 1:
			if (page.pageNum == 1) {
				page.noContentView.setVisibility(View.VISIBLE);
				page.refreshList.setVisibility(View.GONE);
			} else {
				// When a later page fails, pageNum is rolled back so it again names the last page
				// that loaded.
				page.pageNum--;
				page.showToast("网络异常");
			}
			break;
		default:
			break;
		}
		// Runs for every message, unknown ones included, so the pull indicator is always
		// dismissed.
		page.refreshList.onRefreshComplete();
		super.handleMessage(msg);
	}
}
