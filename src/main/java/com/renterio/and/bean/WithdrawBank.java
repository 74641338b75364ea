package com.renterio.and.bean;

import java.io.Serializable;

public class WithdrawBank extends Basebean implements Serializable {

	/**
	 * Yes允许添加银行卡（N不允许
	 */
	private String allowAddCard;
	/**
	 * 用户绑定的银行卡列表
	 */
	private String bankList;

	/**
	 * Returns the raw flag text. Per the field comment it holds Yes or N, so compare strings
	 * rather than expect a boolean.
	 */
	public String getAllowAddCard() {
		return allowAddCard;
	}

	public void setAllowAddCard(String allowAddCard) {
		this.allowAddCard = allowAddCard;
	}

	public String getBankList() {
		return bankList;
	}

	public void setBankList(String bankList) {
		this.bankList = bankList;
	}

}
