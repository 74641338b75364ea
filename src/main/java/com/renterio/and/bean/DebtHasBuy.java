/*
 * Holds one purchased transfer record as plain properties, each set and read through its own
 * accessor pair with no checks, conversions or derived values. It extends Basebean and is
 * Serializable without a declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding, removing or retyping a field therefore breaks reading instances serialized before the
 * change.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class DebtHasBuy extends Basebean implements Serializable{

	private String nid;
	private String name;
	private int period;//剩余日数
	/**
	 * Stored as an int, unlike the double yield of DebtProjectdetailData, so a fractional rate
	 * cannot be held here.
	 */
	private int yield;//年化利率
	private double investAmount;//投资总额
	/**
	 * There is no range check, so any double passed to the setter comes back unchanged.
	 */
	private double completedVal;//完成转让比例
	private double dealProceeds;//成交转让收益
	private String investId;
	private int remainDays;//转让总期限

	private double costAmount; //	成本价格
	private double ysInterest; //	已收收益
	/**
	 * Kept as text, and no date parsing or formatting happens in this class.
	 */
	private String investTime;	//	投资/购买时间

	/**
	 * The setter accepts any int, and the 0 or 1 meaning noted on the field is not enforced.
	 */
	public int getDiscountMark() {
		return discountMark;
	}

	public void setDiscountMark(int discountMark) {
		this.discountMark = discountMark;
	}

	private double assignRate;//转让年化利率
	/**
	 * List data kept as a raw string, and nothing in this class parses it.
	 */
	private String planList;
	private String contractMethod;
	private int discountMark;//是否有优惠券  0(无)、1(有)
	public String getInvestId() {
		return investId;
	}

	public void setInvestId(String investId) {
		this.investId = investId;
	}

	public String getContractMethod() {
		return contractMethod;
	}

	public void setContractMethod(String contractMethod) {
		this.contractMethod = contractMethod;
	}

	public String getPlanList() {
		return planList;
	}

	public void setPlanList(String planList) {
		this.planList = planList;
	}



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

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getYield() {
		return yield;
	}

	public void setYield(int yield) {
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

	public double getAssignRate() {
		return assignRate;
	}

	public void setAssignRate(double assignRate) {
		this.assignRate = assignRate;
	}

	public double getYsInterest() {
		return ysInterest;
	}

	public void setYsInterest(double ysInterest) {
		this.ysInterest = ysInterest;
	}

	public double getCostAmount() {
		return costAmount;
	}

	public void setCostAmount(double costAmount) {
		this.costAmount = costAmount;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public String getInvestTime() {
		return investTime;
	}

	public void setInvestTime(String investTime) {
		this.investTime = investTime;
	}
}
