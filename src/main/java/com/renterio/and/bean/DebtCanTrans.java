package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 可转让的债权
 */
public class DebtCanTrans extends Basebean implements Serializable {

	private String nid;//项目编号
	private String name;//项目名称
	private double investAmount;//投资金额
	private int remainDays;//剩余天数
	private int assignMark;//转让状态

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public int getAssignMark() {
		return assignMark;
	}

	public void setAssignMark(int assignMark) {
		this.assignMark = assignMark;
	}
}
