/*
 * Response bean that carries investor count, total invested amount and the investment list as raw
 * text, on top of Basebean's status fields.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期投资列表
 * 
 */
public class CurrentList extends Basebean implements Serializable {

	private int investCount;// 投资人数
	private double investAmount;// 投资金额
	/**
	 * The list stays a String; this class does no parsing of it.
	 */
	private String investList;// 投资列表

	public int getInvestCount() {
		return investCount;
	}

	public void setInvestCount(int investCount) {
		this.investCount = investCount;
	}

	public double getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}

	public String getInvestList() {
		return investList;
	}

	public void setInvestList(String investList) {
		this.investList = investList;
	}

}
