package com.renterio.and.bean;

/**
 * The card list is held as one raw String and is not split into items here.
 */
public class UserBanklist extends Basebean {
	
	
	/**
	 * 用户绑定的银行卡列表
	 */
	private String bankList;

	/**
	 * @return the bankList
	 */
	public String getBankList() {
		return bankList;
	}

	/**
	 * @param bankList the bankList to set
	 */
	public void setBankList(String bankList) {
		this.bankList = bankList;
	}
	
	

}
