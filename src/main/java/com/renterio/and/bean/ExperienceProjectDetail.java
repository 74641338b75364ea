package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 体验金项目详情
 * yield 与 valuation 为包装类型，未返回时为 null
 */
public class ExperienceProjectDetail extends Basebean implements Serializable {

	private String projectId;//项目id
	private String name;//项目名称
	private String type;//项目类型
	private String mode;//转账方式
	private Double yield;//年利率
	private Double valuation;//体验金金额
	private String repayAmount;//可领取金额
	private int period;//投资期限(天)
	private String repaymentTypeName;//还款方式
	private String guaranteeTypeName;//保障方式
	private String boutiqueMsg;//提示
	private double minInvest;//起投金额
	private double maxInvest;//最大投资金额
	private String startInterestDate;//开始计息时间
	private String endInterestDate;//结束计息时间
	private int investCount;//投资人数
	private String investAmount;//投资总额
	private String investList;//投资列表

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public Double getYield() {
		return yield;
	}

	public void setYield(Double yield) {
		this.yield = yield;
	}

	public Double getValuation() {
		return valuation;
	}

	public void setValuation(Double valuation) {
		this.valuation = valuation;
	}

	public String getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public String getRepaymentTypeName() {
		return repaymentTypeName;
	}

	public void setRepaymentTypeName(String repaymentTypeName) {
		this.repaymentTypeName = repaymentTypeName;
	}

	public String getGuaranteeTypeName() {
		return guaranteeTypeName;
	}

	public void setGuaranteeTypeName(String guaranteeTypeName) {
		this.guaranteeTypeName = guaranteeTypeName;
	}

	public String getBoutiqueMsg() {
		return boutiqueMsg;
	}

	public void setBoutiqueMsg(String boutiqueMsg) {
		this.boutiqueMsg = boutiqueMsg;
	}

	public double getMinInvest() {
		return minInvest;
	}

	public void setMinInvest(double minInvest) {
		this.minInvest = minInvest;
	}

	public double getMaxInvest() {
		return maxInvest;
	}

	public void setMaxInvest(double maxInvest) {
		this.maxInvest = maxInvest;
	}

	public String getStartInterestDate() {
		return startInterestDate;
	}

	public void setStartInterestDate(String startInterestDate) {
		this.startInterestDate = startInterestDate;
	}

	public String getEndInterestDate() {
		return endInterestDate;
	}

	public void setEndInterestDate(String endInterestDate) {
		this.endInterestDate = endInterestDate;
	}

	public int getInvestCount() {
		return investCount;
	}

	public void setInvestCount(int investCount) {
		this.investCount = investCount;
	}

	public String getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}

	public String getInvestList() {
		return investList;
	}

	public void setInvestList(String investList) {
		this.investList = investList;
	}
}
