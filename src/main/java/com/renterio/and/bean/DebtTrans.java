package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 投资记录详情
 * list 为回款计划的 JSON 文本
 */
public class DebtTrans extends Basebean implements Serializable {

	private String contractMethod;//合同接口参数，为空时不显示合同
	private String ctime;//投资时间(ms)
	private String nid;//项目编号
	private String name;//项目名称
	private int period;//项目周期
	private double amount;//投资金额
	private double yield;//年利率
	private double interest;//待收收益
	private int assignMsg;//1 债权转让，0 普通
	private double oldAmount;//原投资金额
	private double dealProceeds;//到手金额
	private String list;//回款计划

	public String getContractMethod() {
		return contractMethod;
	}

	public void setContractMethod(String contractMethod) {
		this.contractMethod = contractMethod;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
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

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getYield() {
		return yield;
	}

	public void setYield(double yield) {
		this.yield = yield;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public int getAssignMsg() {
		return assignMsg;
	}

	public void setAssignMsg(int assignMsg) {
		this.assignMsg = assignMsg;
	}

	public double getOldAmount() {
		return oldAmount;
	}

	public void setOldAmount(double oldAmount) {
		this.oldAmount = oldAmount;
	}

	public double getDealProceeds() {
		return dealProceeds;
	}

	public void setDealProceeds(double dealProceeds) {
		this.dealProceeds = dealProceeds;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
