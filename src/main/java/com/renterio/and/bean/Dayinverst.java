package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 每日收益
 */
public class Dayinverst extends Basebean implements Serializable {

	private String date;//日期(ms)
	private double interest;//收益

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}
}
