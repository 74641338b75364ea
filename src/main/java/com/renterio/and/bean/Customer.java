/*
 * Serializable customer record with public string fields plus accessors. getName and getUserName
 * return a single space when StringUtils.isEmpty reports the value empty; the other getters return
 * fields as stored.
 */
package com.renterio.and.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

public class Customer implements Serializable {
	/**
	 * A fixed value keeps serialized instances compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 4L;

	public String name;
	public String customerServiceId;
	public String userName;
	public String thirdAccountName;
	public String avatar;
	public String phoneTime;
	public String emailTime;

	/**
	 * phoneTime and emailTime are plain strings; nothing here parses them as times.
	 */
	public String getPhoneTime() {
		return phoneTime;
	}

	public void setPhoneTime(String phoneTime) {
		this.phoneTime = phoneTime;
	}

	public String getName() {
		// Only the getter substitutes the space; reading the public field directly still shows the
		// empty value.
		return StringUtils.isEmpty(name) ? " " : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustomerServiceId() {
		return customerServiceId;
	}

	public void setCustomerServiceId(String customerServiceId) {
		this.customerServiceId = customerServiceId;
	}

	public String getUserName() {
		// Same substitution as getName: an empty userName comes back as " ".
		return StringUtils.isEmpty(userName) ? " " : userName;

	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getThirdAccountName() {
		return thirdAccountName;
	}

	public void setThirdAccountName(String thirdAccountName) {
		this.thirdAccountName = thirdAccountName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getEmailTime() {
		return emailTime;
	}

	public void setEmailTime(String emailTime) {
		this.emailTime = emailTime;
	}

}
