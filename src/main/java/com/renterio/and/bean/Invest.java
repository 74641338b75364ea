package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 投资记录
 */
public class Invest extends Basebean implements Serializable {

	private String investId;//投资id
	private String type;//类型
	private String mode;//转账方式
	private String projectName;//项目名称
	private String projectNid;//项目编号
	private int projectPeriod;//项目周期
	private String amount;//投资金额
	private String ctime;//投资时间(ms)
	private String completeMark;//1 已完成，0 还款中
	private String assignMark;//转让标记

	public String getInvestId() {
		return investId;
	}

	public void setInvestId(String investId) {
		this.investId = investId;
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

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectNid() {
		return projectNid;
	}

	public void setProjectNid(String projectNid) {
		this.projectNid = projectNid;
	}

	public int getProjectPeriod() {
		return projectPeriod;
	}

	public void setProjectPeriod(int projectPeriod) {
		this.projectPeriod = projectPeriod;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getCompleteMark() {
		return completeMark;
	}

	public void setCompleteMark(String completeMark) {
		this.completeMark = completeMark;
	}

	public String getAssignMark() {
		return assignMark;
	}

	public void setAssignMark(String assignMark) {
		this.assignMark = assignMark;
	}
}
