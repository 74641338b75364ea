package com.renterio.and.bean;

import java.io.Serializable;

/**
 * Serializable funds record. The serialVersionUID below is fixed at 4, so instances written before
 * a compatible field change can still be read back.
 */
public class Trade implements Serializable {

	private String utime;
	private double avaliable;
	private double totalInvestment;
	/** 投资成功，备注为 投资产品名称 **/
	private String remark;
	/**
	 * 另类收益
	 */
	private double collectedInterest;
	/**
	 * 总收益
	 */
	private double totalInterest;
	/**
	 * 是否为收入0: 支出 1：收入
	 */
	private int isIncome;
	/**
	 * 交易类型
	 */
	private int type;
	/**
	 * 总金额
	 */
	private double total;
	/**
	 * 冻结金额
	 */
	private double frozen;

	/**
	 * 投资成功订单id
	 */
	private String orderId;

	/**
	 * ctime and utime are kept as raw strings. No date parsing or validation happens in this
	 * class.
	 */
	private String ctime;

	private String typeName;

	/**
	 * Held as String, unlike the double amount fields. totalCash, totalRecharge and
	 * collectedCapital must be parsed before any arithmetic.
	 */
	private String totalCash;

	private String totalRecharge;

	private String collectedCapital;
	/**
	 * 蛋糕收益根据支付类型展示
	 */
	private String typePName;
	/**
	 * 投资金额
	 */
	private double amount;

	/**
	 * @return the utime
	 */
	public String getUtime() {
		return utime;
	}

	/**
	 * @param utime
	 *            the utime to set
	 */
	public void setUtime(String utime) {
		this.utime = utime;
	}

	/**
	 * @return the avaliable
	 */
	public double getAvaliable() {
		return avaliable;
	}

	/**
	 * @param avaliable
	 *            the avaliable to set
	 */
	public void setAvaliable(double avaliable) {
		this.avaliable = avaliable;
	}

	/**
	 * @return the totalInvestment
	 */
	public double getTotalInvestment() {
		return totalInvestment;
	}

	/**
	 * @param totalInvestment
	 *            the totalInvestment to set
	 */
	public void setTotalInvestment(double totalInvestment) {
		this.totalInvestment = totalInvestment;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the collectedInterest
	 */
	public double getCollectedInterest() {
		return collectedInterest;
	}

	/**
	 * @param collectedInterest
	 *            the collectedInterest to set
	 */
	public void setCollectedInterest(double collectedInterest) {
		this.collectedInterest = collectedInterest;
	}

	/**
	 * @return the totalInterest
	 */
	public double getTotalInterest() {
		return totalInterest;
	}

	/**
	 * @param totalInterest
	 *            the totalInterest to set
	 */
	public void setTotalInterest(double totalInterest) {
		this.totalInterest = totalInterest;
	}

	/**
	 * @return the isIncome
	 */
	public int getIsIncome() {
		return isIncome;
	}

	/**
	 * @param isIncome
	 *            the isIncome to set
	 */
	public void setIsIncome(int isIncome) {
		this.isIncome = isIncome;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the total
	 */
	public double getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	/**
	 * @return the frozen
	 */
	public double getFrozen() {
		return frozen;
	}

	/**
	 * @param frozen
	 *            the frozen to set
	 */
	public void setFrozen(double frozen) {
		this.frozen = frozen;
	}

	/**
	 * @return the ctime
	 */
	public String getCtime() {
		return ctime;
	}

	/**
	 * @param ctime
	 *            the ctime to set
	 */
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName
	 *            the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * @return the totalCash
	 */
	public String getTotalCash() {
		return totalCash;
	}

	/**
	 * @param totalCash
	 *            the totalCash to set
	 */
	public void setTotalCash(String totalCash) {
		this.totalCash = totalCash;
	}

	/**
	 * @return the totalRecharge
	 */
	public String getTotalRecharge() {
		return totalRecharge;
	}

	/**
	 * @param totalRecharge
	 *            the totalRecharge to set
	 */
	public void setTotalRecharge(String totalRecharge) {
		this.totalRecharge = totalRecharge;
	}

	/**
	 * @return the collectedCapital
	 */
	public String getCollectedCapital() {
		return collectedCapital;
	}

	/**
	 * @param collectedCapital
	 *            the collectedCapital to set
	 */
	public void setCollectedCapital(String collectedCapital) {
		this.collectedCapital = collectedCapital;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the typePName
	 */
	public String getTypePName() {
		return typePName;
	}

	/**
	 * @param typePName
	 *            the typePName to set
	 */
	public void setTypePName(String typePName) {
		this.typePName = typePName;
	}

	/**
	 * This is a primitive double, so it reads 0.0 until setAmount is called.
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * 投资交易使用金额字段
	 *
	 * @param amount
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * Changing this number makes previously serialized Trade objects fail to deserialize.
	 */
	private static final long serialVersionUID = 4L;

}
