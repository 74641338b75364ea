/*
 * Carries two coupon lists as raw strings, one per field as the notes describe, and nothing here
 * parses them.
 */
package com.renterio.and.bean;

public class InverstCoupon extends Basebean {

	private String kyList;//可用优惠券列表
	private String bkyList;//不可用优惠券列表

	public String getBkyList() {
		return bkyList;
	}

	public void setBkyList(String bkyList) {
		this.bkyList = bkyList;
	}

	public String getKyList() {
		return kyList;
	}

	public void setKyList(String kyList) {
		this.kyList = kyList;
	}


}
