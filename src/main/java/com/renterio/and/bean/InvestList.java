package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 项目投资列表的一项
 */
public class InvestList extends Basebean implements Serializable {

	private String customerName;//投资人
	private String amount;//投资金额
	private String utime;//投资时间(ms)

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}
}
