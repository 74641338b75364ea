package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 资金收益比较的一项，val 为带单位的金额文本
 */
public class CapitalCompareItem extends Basebean implements Serializable {

	private String name;//名称
	private String val;//值

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
