package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 优惠券
 * awardType：1 加息券，4 现金券
 */
public class Coupon extends Basebean implements Serializable {

	private String caId;//优惠券id
	private int awardType;//奖励类型
	private double awardValue;//奖励值
	private String awardTypeName;//奖励类型名称
	private double addInterest;//预计额外收益
	private String awardValueSuffix;//奖励值单位
	private String useConditionDesc;//使用条件
	private String invalidTime;//失效时间(ms)
	private String name;//名称
	private int status;//状态
	public boolean isSelected;//是否选中，仅本地使用

	public String getCaId() {
		return caId;
	}

	public void setCaId(String caId) {
		this.caId = caId;
	}

	public int getAwardType() {
		return awardType;
	}

	public void setAwardType(int awardType) {
		this.awardType = awardType;
	}

	public double getAwardValue() {
		return awardValue;
	}

	public void setAwardValue(double awardValue) {
		this.awardValue = awardValue;
	}

	public String getAwardTypeName() {
		return awardTypeName;
	}

	public void setAwardTypeName(String awardTypeName) {
		this.awardTypeName = awardTypeName;
	}

	public double getAddInterest() {
		return addInterest;
	}

	public void setAddInterest(double addInterest) {
		this.addInterest = addInterest;
	}

	public String getAwardValueSuffix() {
		return awardValueSuffix;
	}

	public void setAwardValueSuffix(String awardValueSuffix) {
		this.awardValueSuffix = awardValueSuffix;
	}

	public String getUseConditionDesc() {
		return useConditionDesc;
	}

	public void setUseConditionDesc(String useConditionDesc) {
		this.useConditionDesc = useConditionDesc;
	}

	public String getInvalidTime() {
		return invalidTime;
	}

	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
