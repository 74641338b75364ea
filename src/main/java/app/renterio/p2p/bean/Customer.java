/*
 * Holds a customer's profile fields. getName and getUserName return a single space when the value
 * is null or empty; every other getter returns the stored value, which may be null.
 */
package app.renterio.p2p.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

/**
 *个人信息
 *
 */
public class Customer implements Serializable {
	private static final long serialVersionUID = 4l;
	 
	/**
	 * The fields are public, so reading them directly skips the getters' single-space fallback.
	 */
	public String customerServiceId;
	public String userName;
	public String thirdAccountName;
	public String name;
	public String avatar;//用户头像
	/**
	 * Kept as text rather than a number, so its format is whatever was stored.
	 */
	public String emailTime;//邮箱认证时间
	public String phoneTime;
	
	
    public String getPhoneTime() {
		return phoneTime;
	}

	public void setPhoneTime(String phoneTime) {
		this.phoneTime = phoneTime;
	}

	public String getName() {
		return StringUtils.isEmpty(name)?" ":name;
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
		return StringUtils.isEmpty(userName)?" ":userName;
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
