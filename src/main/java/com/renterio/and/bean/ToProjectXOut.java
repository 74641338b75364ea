package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期转出信息
 */
public class ToProjectXOut extends Basebean implements Serializable {

	private double outAmount;//可转出金额
	private double amount;//活期资产
	private String outDateMsg;//预计转出时间

	public double getOutAmount() {
		return outAmount;
	}

	public void setOutAmount(double outAmount) {
		this.outAmount = outAmount;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getOutDateMsg() {
		return outDateMsg;
	}

	public void setOutDateMsg(String outDateMsg) {
		this.outDateMsg = outDateMsg;
	}
}
