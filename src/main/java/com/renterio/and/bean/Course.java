/*
 * Serializable record of a project's progress: six long time values, three int counters, two
 * double repayment amounts and a String id, each reachable as a public field and through a getter
 * and setter. It does not extend Basebean, so it carries no response status.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class Course implements Serializable {

	/**
	 * A fixed value keeps serialized instances compatible for as long as the fields do not change.
	 */
	private static final long serialVersionUID = 4L;
	/**
	 * Times are plain longs; the class stores whatever the producer supplied and converts nothing.
	 */
	public long timestamp;
	public long fulfillTime;
	public long onlineTime;
	public long lastTime;
	public long loanTime;
	public long ctime;
	/**
	 * compStep and step are separate ints; nothing here links or checks them.
	 */
	public int compStep;
	public int projectId;
	public int step;
	/**
	 * The amounts are doubles, so any arithmetic on them is subject to binary rounding.
	 */
	public double compRepayAmount;
	public double repayAmount;
	/**
	 * The id is a String even though projectId is an int.
	 */
	public String id;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getFulfillTime() {
		return fulfillTime;
	}

	public void setFulfillTime(long fulfillTime) {
		this.fulfillTime = fulfillTime;
	}

	public long getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getLoanTime() {
		return loanTime;
	}

	public void setLoanTime(long loanTime) {
		this.loanTime = loanTime;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public int getCompStep() {
		return compStep;
	}

	public void setCompStep(int compStep) {
		this.compStep = compStep;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public double getCompRepayAmount() {
		return compRepayAmount;
	}

	public void setCompRepayAmount(double compRepayAmount) {
		this.compRepayAmount = compRepayAmount;
	}

	public double getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(double repayAmount) {
		this.repayAmount = repayAmount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
