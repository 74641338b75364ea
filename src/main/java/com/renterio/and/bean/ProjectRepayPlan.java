/*
 * Holds one repayment installment together with a copy of its project's summary: name, nid,
 * amount, yield, period and status. Six amount fields are stored as text: capital, realCapital,
 * interest, realInterest, overdueFee and remainCapital. Their getters return "0.00" when
 * StringUtils.isEmpty reports the stored value empty, and every other getter returns its field as
 * set.
 */
package com.renterio.and.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

/**项目还款计划 
 */
public class ProjectRepayPlan implements Serializable{
	private static final long serialVersionUID = 4L;

	private String completeMark;
    /**
     * projectStatus and projectStatusName describe the project, while status and statusName
     * further down describe this installment; each is set on its own.
     */
    private int projectStatus;
    private String projectStatusName;
	private String projectName;//项目名称
	private String projectNid;//项目编号
	private double projectAmount;//项目总金额
	private double projectYield;//项目利润
	private double projectAwardYield;//奖励利润 
	private int projectPeriod;//投标期限 
	/**
	 * projectId is an int here but a String in ProjectDetail, so matching the two needs a
	 * conversion.
	 */
	private int projectId;
	private int status;//还款状态
	private String statusName;//还款状态名称
	/**
	 * oughtedTime, ctime and realTime are stored as given text, with no parsing and no default.
	 */
	private String oughtedTime;//应还日期
	private String ctime;
	private String realTime;
	/**
	 * Amounts are strings here but doubles in RepaymentList, and the "0.00" defaults apply only
	 * through the getters.
	 */
	private String capital;//应还本金
	private String realCapital;//实际还款本金
	private String interest;//应还利息
	private String realInterest;//实际还款利息
	private String overdueFee;//逾期费用
	private String remainCapital;//剩余本金
	private int step;
	
	
	public String getCompleteMark() {
		return completeMark;
	}
	public void setCompleteMark(String completeMark) {
		this.completeMark = completeMark;
	}
	public int getProjectStatus() {
		return projectStatus;
	}
	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}
	public String getProjectStatusName() {
		return projectStatusName;
	}
	public void setProjectStatusName(String projectStatusName) {
		this.projectStatusName = projectStatusName;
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
	public double getProjectAmount() {
		return projectAmount;
	}
	public void setProjectAmount(double projectAmount) {
		this.projectAmount = projectAmount;
	}
	public double getProjectYield() {
		return projectYield;
	}
	public void setProjectYield(double projectYield) {
		this.projectYield = projectYield;
	}
	public double getProjectAwardYield() {
		return projectAwardYield;
	}
	public void setProjectAwardYield(double projectAwardYield) {
		this.projectAwardYield = projectAwardYield;
	}
	public int getProjectPeriod() {
		return projectPeriod;
	}
	public void setProjectPeriod(int projectPeriod) {
		this.projectPeriod = projectPeriod;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getOughtedTime() {
		return oughtedTime;
	}
	public void setOughtedTime(String oughtedTime) {
		this.oughtedTime = oughtedTime;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getRealTime() {
		return realTime;
	}
	public void setRealTime(String realTime) {
		this.realTime = realTime;
	}
	public String getCapital() {
		// A stored "120.50" is returned unchanged, while a value that StringUtils.isEmpty reports
		// empty reads back as "0.00"; the other five amount getters follow the same rule.
		return StringUtils.isEmpty(capital) ? "0.00" : capital;
	}
	public void setCapital(String capital) {
		this.capital = capital;
	}
	public String getRealCapital() {
		return StringUtils.isEmpty(realCapital) ? "0.00" : realCapital;
	}
	public void setRealCapital(String realCapital) {
		this.realCapital = realCapital;
	}
	public String getInterest() {
		return StringUtils.isEmpty(interest) ? "0.00" : interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getRealInterest() {
		return StringUtils.isEmpty(realInterest) ? "0.00" : realInterest;
	}
	public void setRealInterest(String realInterest) {
		this.realInterest = realInterest;
	}
	public String getOverdueFee() {
		return StringUtils.isEmpty(overdueFee) ? "0.00" : overdueFee;
	}
	public void setOverdueFee(String overdueFee) {
		this.overdueFee = overdueFee;
	}
	public String getRemainCapital() {
		return StringUtils.isEmpty(remainCapital) ? "0.00" : remainCapital;
	}
	public void setRemainCapital(String remainCapital) {
		this.remainCapital = remainCapital;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getProjectId() {
		return projectId;
	}
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
	
}
