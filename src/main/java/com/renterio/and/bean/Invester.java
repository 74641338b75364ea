package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 投资人
 */
public class Invester extends Basebean implements Serializable {

	private String userName;//用户名
	private String amount;//投资金额
	private long ctime;//投资时间(ms)

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
}
