package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 已转让的债权
 */
public class DebtTransed extends Basebean implements Serializable {

	private String nid;//项目编号
	private String name;//项目名称
	private double yield;//年利率
	private double investAmount;//投资金额
	private double completedVal;//已转本金
	private double dealProceeds;//到手金额
	private int assignMark;//转让状态
	private int discountMark;//是否有优惠 0(无)、1(有)
	private double assignRate;//折扣率
	private int remainDays;//剩余天数
	private String startTime;//开始转让时间(ms)
	private String deadline;//结束转让时间(ms)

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

	public double getYield() {
		return yield;
	}

	public void setYield(double yield) {
		this.yield = yield;
	}

	public double getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}

	public double getCompletedVal() {
		return completedVal;
	}

	public void setCompletedVal(double completedVal) {
		this.completedVal = completedVal;
	}

	public double getDealProceeds() {
		return dealProceeds;
	}

	public void setDealProceeds(double dealProceeds) {
		this.dealProceeds = dealProceeds;
	}

	public int getAssignMark() {
		return assignMark;
	}

	public void setAssignMark(int assignMark) {
		this.assignMark = assignMark;
	}

	public int getDiscountMark() {
		return discountMark;
	}

	public void setDiscountMark(int discountMark) {
		this.discountMark = discountMark;
	}

	public double getAssignRate() {
		return assignRate;
	}

	public void setAssignRate(double assignRate) {
		this.assignRate = assignRate;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
}
