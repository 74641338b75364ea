/*
 * Turns JSON bank-card replies delivered as messages into the card rows of a MyBanksCardsPage,
 * writing straight into that page's views and list. For what 0 and what 2, msg.obj is parsed as a
 * UserBanklist, and its bank list string is parsed into BanklistItem entries. Case 0 fills or
 * hides the qu row, and case 2 fills or hides the cun row and moves quick cards into bankCards.
 * Any other what value only reaches the base Handler.
 */
package com.renterio.and.activity.others;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renterio.and.bean.BanklistItem;
import com.renterio.and.bean.UserBanklist;
import com.renterio.and.util.StringUtils;

import java.util.List;

class BankCardsHandler extends Handler {

	BankCardsHandler(final MyBanksCardsPage m) {
		this.m = m;
	}

	final MyBanksCardsPage m;

	@Override
	public void handleMessage(Message msg) {
		UserBanklist userBanklist;
		switch (msg.what) {
		case 0:
			userBanklist = JSON.parseObject((String)msg.obj, UserBanklist.class);
			if(userBanklist.isOk()){
				String bankList2 = userBanklist.getBankList();
				List<BanklistItem> qubalistItem = JSON.parseArray(bankList2, BanklistItem.class);
				if(!qubalistItem.isEmpty()){
					// Every item writes to the same two text views, so the last valid item wins;
					// one invalid item hides quLayout even after a valid one filled it.
					for (int i = 0; i < qubalistItem.size(); i++) {
						BanklistItem banklistItem2 = qubalistItem.get(i);
						if(banklistItem2.isValid){
							String cardNo = banklistItem2.cardNo;
							m.quNumText.setText(StringUtils.hidecardMidString(cardNo));
							m.quDetailText.setText(banklistItem2.name);
						}else{
							m.quLayout.setVisibility(View.GONE);
						}
					}
				}else{
					// An empty list hides both rows, while case 2 never hides them on an empty
					// list because its loop just does not run.
					m.quLayout.setVisibility(View.GONE);
					m.cunLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 2://拿到快捷卡 加到我的银行卡里面去
			userBanklist = JSON.parseObject((String)msg.obj, UserBanklist.class);
			if(userBanklist.isOk()){
				String bankList2 = userBanklist.getBankList();
				List<BanklistItem> cunbalistItem = JSON.parseArray(bankList2, BanklistItem.class);
				for (int i = 0; i < cunbalistItem.size(); i++) {
					BanklistItem banklistItem2 = cunbalistItem.get(i);
					if(banklistItem2.isQuick){
						String cardNo = banklistItem2.cardNo;
						m.cunNumText.setText(StringUtils.hidecardMidString(cardNo));
						m.cunDetailText.setText(banklistItem2.name);
						// remove(i--) steps back so the item shifted into slot i is still checked;
						// with [A quick, B], removing A at i=0 gives i=-1, then 0 again for B.
						m.bankCards.add(cunbalistItem.remove(i--));
						// The label shows the running size of bankCards after each added card, so
						// extra messages keep adding to the same count.
						m.cardsNumText.setText(m.bankCards.size()+"张");
					}else{
						m.cunLayout.setVisibility(View.GONE);
					}
				}
			}
			break;
		}
		super.handleMessage(msg);
	}

}
