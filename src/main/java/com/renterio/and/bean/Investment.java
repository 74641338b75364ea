/*
 * Record of one investment, holding amounts, rates, times and status codes. Fields are public and
 * also have getters and setters, so writes through either path land in the same field. Only
 * getCustomerId adds logic. It does not extend Basebean.
 */
package com.renterio.and.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

/**
 * 投资记录
 */

public class Investment implements Serializable {
	/**
	 * Fixed stream identifier. Changing this number makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 4L;

	/** 投资金额 */
	public double amount;
	/** 本金、收益 */
	public String capital, interest;
	/** 应收时间 */
	public String oughtedTime;
	/** 利率 */
	public double yield;
	/** 下单时间 */
	public long timestamp;
	/** 流水号 */
	public long ctime;
	/** 用户ID */
	public String customerId;
	/** 交易id */
	public String trxId;

	/** 真实收益 */
	public String realInterest;
	/** 投资状态 */
	public int status;
	/** 具体状态 */
	public String statusName;
	/** 逾期费用 */
	public String overdueFee;
	/** 真实本金 */
	public String realCapital;
	/** 真实时间 */
	public String realTime;
	/** 项目id */
	public int projectId;

	public String getRealTime() {
		return realTime;
	}

	public void setRealTime(String realTime) {
		this.realTime = realTime;
	}

	public String getRealInterest() {
		return realInterest;
	}

	public void setRealInterest(String realInterest) {
		this.realInterest = realInterest;
	}

	public String getOverdueFee() {
		return overdueFee;
	}

	public void setOverdueFee(String overdueFee) {
		this.overdueFee = overdueFee;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getRealCapital() {
		return realCapital;
	}

	public void setRealCapital(String realCapital) {
		this.realCapital = realCapital;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Capital and interest are text while amount and yield are doubles, and no conversion between
	 * them happens here.
	 */
	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getOughtedTime() {
		return oughtedTime;
	}

	public void setOughtedTime(String oughtedTime) {
		this.oughtedTime = oughtedTime;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public double getYield() {
		return yield;
	}

	public void setYield(double yield) {
		this.yield = yield;
	}

	/**
	 * timestamp and ctime are both plain longs, and this class applies no unit conversion to
	 * either.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	/**
	 * Returns "0" instead of the stored id whenever StringUtils.isEmpty accepts it. Reading the
	 * public customerId field directly skips this fallback.
	 */
	public String getCustomerId() {
		return StringUtils.isEmpty(customerId) ? "0" : customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getTrxId() {
		return trxId;
	}

	public void setTrxId(String trxId) {
		this.trxId = trxId;
	}

	/**
	 * Stored as an int, whereas DebtProjectdetailData keeps its projectId as a String.
	 */
	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

}
