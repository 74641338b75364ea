/*
 * Holds one project entry as public fields that also have matching getters and setters, so code
 * can read either way. Only the getters apply defaults: name, description and nid fall back to a
 * single space, period to "0", and Amount and completedAmount to "0.00" when StringUtils.isEmpty
 * reports the field empty. Reading a public field directly skips these defaults.
 */
package com.renterio.and.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

/**
 * 复合型项目接口返回格式
 */
public class ProjectItem implements Serializable{
	/**
	 * The capitalised fields Id, Amount and Timestamp pair with getId/setId, getAmount/setAmount
	 * and getTimestamp/setTimestamp.
	 */
	public int Id;
	public String name;

	public String description;
	public double yield;
	public double awardYield;

	public String loanUse;
	public int guaranteeType;
	/**
	 * Amount, completedAmount and period are text, while yield, miniInvest, maxInvest and
	 * awardCash are doubles.
	 */
	public String Amount;
	public String completedAmount;
	public double miniInvest;
	public int repaymentType;
	public double awardCash;
	public double maxInvest;
	public String period;
	/**
	 * startTime, endTime, ctime and Timestamp are plain longs set directly, with no string parsing
	 * as in ProjectDetail.
	 */
	public long startTime;
	public long endTime;
	/**产品类型 */
	public int type;
	public String typeName;
	public String repaymentWay;
	public String nid;
	/**项目所属公司 */
	public int companyId;
	
	/**
	 * Its place among the fields does not matter to serialization; a fixed value keeps the
	 * serialized form stable across rebuilds while the fields stay compatible.
	 */
	private static final long serialVersionUID = 4L;

	public int status;
	public long ctime;
	/**付息方式 */
	public int mode;
	/**客户id */
	public int customerId;
	public long Timestamp;

	public String getLoanUse() {
		return loanUse;
	}

	public void setLoanUse(String loanUse) {
		this.loanUse = loanUse;
	}

	public String getDescription() {
		// The fallback is a single space, not an empty string; getName and getNid use the same
		// fallback.
		return StringUtils.isEmpty(description) ? " " : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? " " : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNid() {
		return StringUtils.isEmpty(nid) ? " " : nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getPeriod() {
		// Falls back to "0", a string that Integer.parseInt accepts.
		return StringUtils.isEmpty(period) ? "0" : period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getRepaymentWay() {
		return repaymentWay;
	}

	public void setRepaymentWay(String repaymentWay) {
		this.repaymentWay = repaymentWay;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public double getYield() {
		return yield;
	}

	public void setYield(double yield) {
		this.yield = yield;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getMiniInvest() {
		return miniInvest;
	}

	public void setMiniInvest(double miniInvest) {
		this.miniInvest = miniInvest;
	}

	public String getCompletedAmount() {
		return StringUtils.isEmpty(completedAmount) ? "0.00" : completedAmount;
	}

	public void setCompletedAmount(String completedAmount) {
		this.completedAmount = completedAmount;
	}

	public String getAmount() {
		// Reads the capitalised Amount field and falls back to "0.00", as getCompletedAmount does.
		return StringUtils.isEmpty(Amount) ? "0.00" : Amount;
	}

	public void setAmount(String amount) {
		this.Amount = amount;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public double getAwardCash() {
		return awardCash;
	}

	public void setAwardCash(double awardCash) {
		this.awardCash = awardCash;
	}

	public double getMaxInvest() {
		return maxInvest;
	}

	public void setMaxInvest(double maxInvest) {
		this.maxInvest = maxInvest;
	}

	public int getRepaymentType() {
		return repaymentType;
	}

	public void setRepaymentType(int repaymentType) {
		this.repaymentType = repaymentType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getGuaranteeType() {
		return guaranteeType;
	}

	public void setGuaranteeType(int guaranteeType) {
		this.guaranteeType = guaranteeType;
	}

	public double getAwardYield() {
		return awardYield;
	}

	public void setAwardYield(double awardYield) {
		this.awardYield = awardYield;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getTimestamp() {
		return Timestamp;
	}

	/**
	 * No this prefix is needed here, because the parameter differs in case from the field
	 * Timestamp.
	 */
	public void setTimestamp(long timestamp) {
		Timestamp = timestamp;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

}
