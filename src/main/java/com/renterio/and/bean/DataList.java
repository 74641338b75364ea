/*
 * Response bean that combines paging data, a raw list string and several amount and interest
 * totals with Basebean's status fields. Every accessor is a plain getter or setter; nothing here
 * validates any value or derives one from another.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 父bean与list的bean合一
 */
public class DataList extends Basebean implements Serializable {

	public DataList() {

	}

	/**
	 * The monthInt and totalInt accessors come before their fields; both values default to 0.0.
	 */
	public double getMonthInt() {
		return monthInt;
	}

	public void setMonthInt(double monthInt) {
		this.monthInt = monthInt;
	}

	public double getTotalInt() {
		return totalInt;
	}

	public void setTotalInt(double totalInt) {
		this.totalInt = totalInt;
	}

	/**
	 * Here the timestamp is a String, whereas Course stores its timestamp as a long.
	 */
	private String timestamp;
	/**
	 * pageNum, pageSize, totalPage and totalRow are stored independently; totalPage is not
	 * computed from totalRow and pageSize.
	 */
	private int pageNum;
	private int pageSize;
	private int totalPage;
	private int totalRow;
	/**
	 * The list arrives as raw text; this class does no parsing of it.
	 */
	private String list;
	private double sumAmount;
	private double repaymentAmount;
	/**
	 * The expired, used and unused values are strings, so callers must parse them before doing
	 * arithmetic.
	 */
	private String expiredValue;
	private String usedValue;
	private String noUseValue;
	private String repaymentDate;
	/**
	 * monthInterest and monthInt are separate fields with their own accessors; setting one leaves
	 * the other unchanged.
	 */
	private double monthInterest;
	private double weekInterest;
	private double totalInt;
	private double monthInt;

	public double getWeekInterest() {
		return weekInterest;
	}

	public void setWeekInterest(double weekInterest) {
		this.weekInterest = weekInterest;
	}

	public double getMonthInterest() {
		return monthInterest;
	}

	public void setMonthInterest(double monthInterest) {
		this.monthInterest = monthInterest;
	}

	public String getRepaymentDate() {
		return repaymentDate;
	}

	public void setRepaymentDate(String repaymentDate) {
		this.repaymentDate = repaymentDate;
	}

	public String getNoUseValue() {
		return noUseValue;
	}

	public void setNoUseValue(String noUseValue) {
		this.noUseValue = noUseValue;
	}

	public String getUsedValue() {
		return usedValue;
	}

	public void setUsedValue(String usedValue) {
		this.usedValue = usedValue;
	}

	public String getExpiredValue() {
		return expiredValue;
	}

	public void setExpiredValue(String expiredValue) {
		this.expiredValue = expiredValue;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public double getRepaymentAmount() {
		return repaymentAmount;
	}

	public void setRepaymentAmount(double repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

}
