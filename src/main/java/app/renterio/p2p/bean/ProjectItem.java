/*
 * Describes one project listing: identifiers, rates, investment limits, type and repayment codes,
 * dates and amounts. Text getters substitute fallbacks for null or empty values: a single space
 * for name, nid and description, "0" for period, and "0.00" for completedAmount and Amount.
 * loanUse, typeName and repaymentWay return whatever is stored, including null. Numeric fields
 * read 0 when unset.
 */
package app.renterio.p2p.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

/**
 * 标的
 * 
 * 
 */
public class ProjectItem implements Serializable {
	/**
	 * Kept fixed so Java serialization keeps reading older instances. Renaming a field such as Id
	 * or Amount would silently drop its value from that data.
	 */
	private static final long serialVersionUID = 4l;
	/**
	 * Id, Amount and Timestamp start with a capital letter, while their accessors are getId/setId,
	 * getAmount/setAmount and getTimestamp/setTimestamp.
	 */
	public int Id;
	public String nid;// 项目编号
	public String name;// 项目名称
	public int customerId;// 公司代号
	public String description;// 项目描述
	/**
	 * Rates and investment limits are doubles, while the amounts further down are Strings.
	 */
	public double yield;// 利率
	public double awardYield;// 奖励利率
	public double miniInvest;// 最小投资额
	public double maxInvest;// 最大投资额
	public int type;// 项目类型
	public int mode;// 项目模式
	/**
	 * Only the values 2, 4 and 8 are described here; the field itself accepts any int.
	 */
	public int repaymentType;// 还款方式 2 ：按月付息，到期还本 4：按季付息，到期还本 8：等额本息
	public String loanUse;// 借款用途
	public int status;// 项目状态
	public long endTime;// 借款结束日期
	public long startTime;// 借款开始日期
	public long Timestamp;// 上线时间
	public long ctime;// 创建时间
	public String typeName;// 类型名称
	public String repaymentWay;// 付息方式
	public String period;// 期限
	public String completedAmount;// 募集金额
	public String Amount;// 项目总额
	public int guaranteeType;// 担保方式
	public int companyId;// 担保公司
	public double awardCash;// 加息券

	public String getLoanUse() {
		return loanUse;
	}

	public void setLoanUse(String loanUse) {
		this.loanUse = loanUse;
	}

	/**
	 * Returns a single space rather than an empty string when the description is missing.
	 */
	public String getDescription() {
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

	/**
	 * A null or empty period reads as "0": "" gives "0", and "12" stays "12".
	 */
	public String getPeriod() {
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

	/**
	 * Both money getters turn null or empty text into "0.00", so the value can be shown as is.
	 */
	public String getCompletedAmount() {
		return StringUtils.isEmpty(completedAmount) ? "0.00" : completedAmount;
	}

	public void setCompletedAmount(String completedAmount) {
		this.completedAmount = completedAmount;
	}

	public String getAmount() {
		return StringUtils.isEmpty(Amount) ? "0.00" : Amount;
	}

	public void setAmount(String amount) {
		// The field and the parameter differ only in case, so no this prefix is needed.
		Amount = amount;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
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
