/*
 * Serializable bank-card list entry whose fields are public and also exposed through getter and
 * setter pairs, so both routes read and write the same values. Boolean flags record validity,
 * quick-pay support, recent use and selection for withdrawal, while the limits and logo are kept
 * as strings.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 银行卡列表的数据结构
 */
public class BanklistItem implements Serializable {
	/**
	 * A fixed value keeps previously serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4671907867530395277L;

	/** 银行卡名称 */
	public String name;
	/** 银行号 */
	public String nid;
	/** 银行卡号 */
	public String cardNo;
	/** 是否有效卡 */
	public boolean isValid;
	/** 是否支持快捷 */
	public boolean isQuick;
	/** 是否最近使用 */
	public boolean isLately;
	/** 提现选择框 */
	public boolean isCashChecked;
	public String perAmt;
	public String dayAmt;
	public String bankLogo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public boolean isValid() {
		return isValid;
	}

	/**
	 * The boolean setters drop the "is" prefix: setValid writes isValid, setQuick writes isQuick,
	 * and so on.
	 */
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public boolean isQuick() {
		return isQuick;
	}

	public void setQuick(boolean isQuick) {
		this.isQuick = isQuick;
	}

	public boolean isLately() {
		return isLately;
	}

	public void setLately(boolean isLately) {
		this.isLately = isLately;
	}

	public boolean isCashChecked() {
		return isCashChecked;
	}

	public void setCashChecked(boolean isCashChecked) {
		this.isCashChecked = isCashChecked;
	}

	/**
	 * The per-transaction and daily limits are kept as raw strings; nothing here parses or checks
	 * them.
	 */
	public String getPerAmt() {
		return perAmt;
	}

	public void setPerAmt(String perAmt) {
		this.perAmt = perAmt;
	}

	public String getDayAmt() {
		return dayAmt;
	}

	public void setDayAmt(String dayAmt) {
		this.dayAmt = dayAmt;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	/**
	 * Static accessor that returns the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
