/*
 * Holds one investment record: project identifiers, yields, money amounts and status. The getters
 * for nid and name fall back to a single space when the text is null or empty, and the three money
 * getters fall back to "0.00". Callers can therefore display them without a null check. Numeric
 * fields read 0 when unset.
 */
package app.renterio.p2p.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

/**
 * 投资记录
 * 
 * 
 */
public class Invest implements Serializable {
	private static final long serialVersionUID = 4l;
	public String nid;// 项目编号
	public String name;// 投资项目名称
	public int productType;// 还款方式
	public int mode;// 项目类别
	public int investmentId;// 投资ID
	/**
	 * The rates and the cash award are doubles, while the amounts below are Strings.
	 */
	public double yield;// 收益率
	public double awardYield;// 加息收益率
	public double awardCash;// 投资券
	/**
	 * Amounts are stored as text; reading these public fields directly bypasses the "0.00"
	 * fallback in their getters.
	 */
	public String amount;// 投资金额
	public String completedAmount;// 应收金额
	public String totalAmt;// 已收总金额
	public int status;// 项目状态
	public int type;
	public long ctime;// 创建时间

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNid() {
		return StringUtils.isEmpty(nid) ? " " : nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return StringUtils.isEmpty(name) ? " " : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getInvestmentId() {
		return investmentId;
	}

	public void setInvestmentId(int investmentId) {
		this.investmentId = investmentId;
	}

	public double getYield() {
		return yield;
	}

	public void setYield(double yield) {
		this.yield = yield;
	}

	public double getAwardYield() {
		return awardYield;
	}

	public void setAwardYield(double awardYield) {
		this.awardYield = awardYield;
	}

	public double getAwardCash() {
		return awardCash;
	}

	public void setAwardCash(double awardCash) {
		this.awardCash = awardCash;
	}

	public String getAmount() {
		// For example, an amount received as null or "" is returned as "0.00", while "12.5" is
		// returned unchanged.
		return StringUtils.isEmpty(amount) ? "0.00" : amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCompletedAmount() {
		return StringUtils.isEmpty(completedAmount) ? "0.00" : completedAmount;
	}

	public void setCompletedAmount(String completedAmount) {
		this.completedAmount = completedAmount;
	}

	public String getTotalAmt() {
		return StringUtils.isEmpty(totalAmt) ? "0.00" : totalAmt;
	}

	public void setTotalAmt(String totalAmt) {
		this.totalAmt = totalAmt;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

}
