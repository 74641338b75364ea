package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期操作记录
 */
public class OperationRecord extends Basebean implements Serializable {

	private String typeName;//类型名称
	private String statusName;//状态名称
	private int isIncome;//-1 支出，0，1 收入
	private double amount;//金额
	private double accountAmount;//余额
	private String ctime;//时间(ms)

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public int getIsIncome() {
		return isIncome;
	}

	public void setIsIncome(int isIncome) {
		this.isIncome = isIncome;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAccountAmount() {
		return accountAmount;
	}

	public void setAccountAmount(double accountAmount) {
		this.accountAmount = accountAmount;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
