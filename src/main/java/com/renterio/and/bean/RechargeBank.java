/*
 * Holds one bank's recharge details: nid, name, card tail digits, single-day and single-payment
 * limits, logo URL and notice fields, all strings returned exactly as set.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**使用银行实体类 
 */
public class RechargeBank  extends Basebean implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape, and any change to
	 * the fields alters it.
	 */
	private String mark;
	private String noticeMethod;
	private String noCardPay;
	private String noticeMsg;
	/**
	 * name and cardNo are public and also have getters and setters; every other field is private.
	 */
	public String name;
	public String cardNo;//尾号
	public String getNoCardPay() {
		return noCardPay;
	}
	public void setNoCardPay(String noCardPay) {
		this.noCardPay = noCardPay;
	}
	public String getNoticeMsg() {
		return noticeMsg;
	}
	public void setNoticeMsg(String noticeMsg) {
		this.noticeMsg = noticeMsg;
	}

	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getNoticeMethod() {
		return noticeMethod;
	}
	public void setNoticeMethod(String noticeMethod) {
		this.noticeMethod = noticeMethod;
	}
	private String nid;
	/**
	 * The limits are text, so comparing them with an amount means parsing them first.
	 */
	private String dayAmt;//单日限额
	private String perAmt;//单笔限额
	private String bankLogo;//银行logo 存图片url
	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getDayAmt() {
		return dayAmt;
	}
	public void setDayAmt(String dayAmt) {
		this.dayAmt = dayAmt;
	}
	public String getPerAmt() {
		return perAmt;
	}
	public void setPerAmt(String perAmt) {
		this.perAmt = perAmt;
	}
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	
}
