package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期资产匹配：一条匹配到的借款项目
 */
public class AssertMatch extends Basebean implements Serializable {

	private String projectName;//项目名称
	private double amount;//匹配金额
	private String investId;//投资id，"0"表示无借款合同

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getInvestId() {
		return investId;
	}

	public void setInvestId(String investId) {
		this.investId = investId;
	}
}
