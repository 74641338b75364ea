package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 借款信息的一项
 */
public class Fileds extends Basebean implements Serializable {

	private String key;//名称
	private String val;//值

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
