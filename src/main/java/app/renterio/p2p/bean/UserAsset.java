/*
 * Holds a user's account totals as text: total assets, available balance, investment, collected
 * interest and capital, cash, recharge and frozen funds. Unlike Invest and ProjectItem, no getter
 * supplies a fallback, so every value is returned as stored and may be null.
 */
package app.renterio.p2p.bean;

import java.io.Serializable;

public class UserAsset implements Serializable {
	/**
	 * Each class checks its own serialization id, so sharing the value 4 with other beans causes
	 * no conflict.
	 */
	private static final long serialVersionUID = 4l;
	/**
	 * The amounts are Strings, so any arithmetic on them needs parsing first.
	 */
	public String total; // 总资产
	public String avaliable;// 可用余额
	public String totalInvestment;// 总金额
	public String collectedInterest;// 已回款利息
	public String totalCash;// 总现金
	public String totalRecharge;// 总冲值
	public String collectedCapital;// 已回款本金
	public String totalInterest;
	public String frozen;// 冻结资金

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAvaliable() {
		return avaliable;
	}

	public void setAvaliable(String avaliable) {
		this.avaliable = avaliable;
	}

	public String getTotalInvestment() {
		return totalInvestment;
	}

	public void setTotalInvestment(String totalInvestment) {
		this.totalInvestment = totalInvestment;
	}

	public String getCollectedInterest() {
		return collectedInterest;
	}

	public void setCollectedInterest(String collectedInterest) {
		this.collectedInterest = collectedInterest;
	}

	public String getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(String totalCash) {
		this.totalCash = totalCash;
	}

	public String getTotalRecharge() {
		return totalRecharge;
	}

	public void setTotalRecharge(String totalRecharge) {
		this.totalRecharge = totalRecharge;
	}

	public String getCollectedCapital() {
		return collectedCapital;
	}

	public void setCollectedCapital(String collectedCapital) {
		this.collectedCapital = collectedCapital;
	}

	public String getTotalInterest() {
		return totalInterest;
	}

	public void setTotalInterest(String totalInterest) {
		this.totalInterest = totalInterest;
	}

	public String getFrozen() {
		return frozen;
	}

	public void setFrozen(String frozen) {
		this.frozen = frozen;
	}
}
