package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期收益记录
 */
public class ProfitRecord extends Basebean implements Serializable {

	private long interestDate;//收益日期(yyyyMMdd)
	private double interest;//收益

	public long getInterestDate() {
		return interestDate;
	}

	public void setInterestDate(long interestDate) {
		this.interestDate = interestDate;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}
}
