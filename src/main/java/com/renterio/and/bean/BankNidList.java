package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 充值银行列表返回，bankNidHFList 为银行列表的 JSON 文本
 */
public class BankNidList extends Basebean implements Serializable {

	private String bankNidHFList;//汇付充值银行列表

	public String getBankNidHFList() {
		return bankNidHFList;
	}

	public void setBankNidHFList(String bankNidHFList) {
		this.bankNidHFList = bankNidHFList;
	}
}
