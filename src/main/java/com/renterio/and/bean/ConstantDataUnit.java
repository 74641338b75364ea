package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 常量数据的一项
 */
public class ConstantDataUnit extends Basebean implements Serializable {

	private String val;//值

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
