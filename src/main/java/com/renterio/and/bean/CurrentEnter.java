package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期转入/转出的次数信息
 */
public class CurrentEnter extends Basebean implements Serializable {

	private int count;//今日已操作次数
	private int maxCount;//今日最多次数

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
}
