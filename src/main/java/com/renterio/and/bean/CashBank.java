package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 提现银行卡
 * cardNo、name、isCashChecked 也被直接读取，所以是 public
 */
public class CashBank extends Basebean implements Serializable {

	public String cardNo;//银行卡号
	public String name;//银行名称
	private String bankLogo;//银行logo 图片地址
	private String isView;//"false"表示默认选中的卡
	public boolean isCashChecked;//提现选择框

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public String getIsView() {
		return isView;
	}

	public void setIsView(String isView) {
		this.isView = isView;
	}
}
