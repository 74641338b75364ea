package com.renterio.and.bean;

import java.io.Serializable;

public class UnusedConponNum extends Basebean implements Serializable {

	/**
	 * Exposed both as a public field and through accessors. It is 0 until assigned.
	 */
	public int unusedNum;

	public int getUnusedNum() {
		return unusedNum;
	}

	public void setUnusedNum(int unusedNum) {
		this.unusedNum = unusedNum;
	}
	
	
}
