package com.renterio.and.bean;

import java.io.Serializable;

public class Withdraw extends Basebean implements Serializable {

	/**
	 * 手续费
	 */
	private double fee;
	/**
	 * 今日提现总额
	 */
	private String toDay;
	/**
	 * fee is a double but toDay is a String, so the daily total must be parsed before it is
	 * compared with amounts.
	 */
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public String getToDay() {
		return toDay;
	}
	public void setToDay(String toDay) {
		this.toDay = toDay;
	}
	
	
}
