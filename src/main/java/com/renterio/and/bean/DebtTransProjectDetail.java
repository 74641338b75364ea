package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 债权转让列表中的一项
 * yield 与 completeLv 为包装类型，未返回时为 null
 */
public class DebtTransProjectDetail extends Basebean implements Serializable {

	private String bId;//债权id
	private String name;//项目名称
	private Double yield;//年利率
	private Double completeLv;//完成比例(百分数)
	private double assignRate;//折扣率
	private int discountMark;//是否打折 0(否)、1(是)
	private double remainAmount;//剩余可投金额
	private int remainDays;//剩余天数
	private String repaymentTypeName;//还款方式
	private int status;//状态，1 可投
	private String statusName;//状态名称

	public String getbId() {
		return bId;
	}

	public void setbId(String bId) {
		this.bId = bId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getYield() {
		return yield;
	}

	public void setYield(Double yield) {
		this.yield = yield;
	}

	public Double getCompleteLv() {
		return completeLv;
	}

	public void setCompleteLv(Double completeLv) {
		this.completeLv = completeLv;
	}

	public double getAssignRate() {
		return assignRate;
	}

	public void setAssignRate(double assignRate) {
		this.assignRate = assignRate;
	}

	public int getDiscountMark() {
		return discountMark;
	}

	public void setDiscountMark(int discountMark) {
		this.discountMark = discountMark;
	}

	public double getRemainAmount() {
		return remainAmount;
	}

	public void setRemainAmount(double remainAmount) {
		this.remainAmount = remainAmount;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public String getRepaymentTypeName() {
		return repaymentTypeName;
	}

	public void setRepaymentTypeName(String repaymentTypeName) {
		this.repaymentTypeName = repaymentTypeName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
