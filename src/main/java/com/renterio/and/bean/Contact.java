/*
 * Response bean that adds service URL, phone number, service hours and type strings to Basebean's
 * status fields. Every accessor returns or stores its field unchanged.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 在线客服中心bean
 */
public class Contact extends Basebean implements Serializable {

	private String qqServUrl;
	private String telNum;
	private String qqServTime;
	private String qqType;

	public String getQqType() {
		return qqType;
	}

	public void setQqType(String qqType) {
		this.qqType = qqType;
	}

	/**
	 * The empty constructor leaves every field null until setters or deserialization fill them.
	 */
	public Contact() {

	}

	public String getQqServTime() {
		return qqServTime;
	}

	public void setQqServTime(String qqServTime) {
		this.qqServTime = qqServTime;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getQqServUrl() {
		return qqServUrl;
	}

	public void setQqServUrl(String qqServUrl) {
		this.qqServUrl = qqServUrl;
	}

}
