/*
 * Fills the investment detail page from the detail response. On a successful reply it stores the
 * parsed DebtTrans on the page, where onClick later reads it. It decides whether the contract
 * button and the debt-transfer section are visible, writes the formatted fields, and binds the
 * repayment list when one is present. Only code 0 is handled, and every other code falls through
 * to the base handler.
 */
package com.renterio.and.activity.account.invested;

import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.adapter.InvestRepaymentAdapter;
import com.renterio.and.bean.DebtTrans;
import com.renterio.and.bean.Investment;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.StringUtils;

import java.util.List;

class DetailHandler extends BaseActivityHandler {

	final InverstedRecordDetailPage page;

	DetailHandler(InverstedRecordDetailPage detailPage, BaseActivity baseActivity) {
		super(baseActivity);
		page = detailPage;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:

			// The parsed result is kept on the page even when it is not ok, so page.detail stops
			// being null after the first reply arrives.
			page.detail = JSON.parseObject((String) message.obj,
					DebtTrans.class);
			if (page.detail.isOk()) {
				/**
				 * 若为空字符串,则不显示此按钮
				 */
				if (StringUtils.isEmpty(page.detail.getContractMethod())) {
                    // The contract method is used as a path segment of the contract URL in
                    // onClick, so the button is hidden when there is none.
                    page.titleBar.rightText.setVisibility(View.GONE);
                } else {
                    page.titleBar.rightText.setVisibility(View.VISIBLE);
                }

				page.investTimeText.setText(DateUtil.formatStringToTime(page.detail
						.getCtime()));
				page.projectCodeText.setText(page.detail.getNid());
				page.projectNameText.setText(page.detail.getName());
				// Appending "" turns the number into a string, since TextView.setText(int) would
				// read an int as a resource id.
				page.cycleText.setText(page.detail.getPeriod() + "");
				page.cashText.setText(ArithUtils.coverMoneyComma(page.detail
						.getAmount() + ""));
				page.receiveText.setText(ArithUtils.coverMoneyComma(page.detail
						.getYield() + "")+ "%");
				page.waitText.setText(ArithUtils.coverMoneyComma(page.detail
						.getInterest() + ""));

				// A value of 1 shows the transfer section with the original amount and the
				// proceeds, and 0 hides it. Any other value leaves its visibility as it was.
				if (1 == page.detail.getAssignMsg()) { // 标识为债权转让
					page.midLayout.setVisibility(View.VISIBLE);
					page.oldAmountText.setText(ArithUtils.coverMoneyComma(page.detail
							.getOldAmount() + ""));
					page.realAmountText.setText(ArithUtils.coverMoneyComma(page.detail
							.getDealProceeds() + ""));
				} else if (page.detail.getAssignMsg() == 0) { // 普通状态
					page.midLayout.setVisibility(View.GONE);
				}

				List<Investment> investments = JSON
						.parseArray(page.detail.getList(), Investment.class);
				// An empty or missing repayment list leaves the list without an adapter.
				if (!ListUtils.isEmpty(investments)) {
					InvestRepaymentAdapter investAdapter = new InvestRepaymentAdapter(
							page.context, investments);
					page.investList.setAdapter(investAdapter);
				}

			}

			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
