/*
 * Pairs a repayment date string with its status name. Unlike the other beans here, it does not
 * extend Basebean, and its fields are private behind accessors.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class RepayDate implements Serializable{


	private String repaymentDate;
	private String statusName;
	
	public String getRepaymentDate() {
		return repaymentDate;
	}
	public void setRepaymentDate(String repaymentDate) {
		this.repaymentDate = repaymentDate;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
