package com.renterio.and.bean;

import java.io.Serializable;

/**
 * Every field is public, so the accessors below are optional. The boolean flags read false until
 * set.
 */
public class User extends Basebean implements Serializable {

	/**
	 * 是否有力度更改过用户名
	 */
	public boolean hasModifyName;
	public String token;
	public String avatar;
	public String userName;
	public String newerProject;
	public String avaliable;
	public String wytyjProject;
	public String Email;
	public String idCard;
	public String name;
	public String gesturePwd;
	public String phone;
	public boolean hasBindPhone;
	/**
	 * 用户是否开通第三方账户
	 */
	public boolean hasOpenThirdAct;
	/**
	 * 是否开通存管银行账户
	 */
	public boolean hasOpenProjectXAct;
	public boolean assetShow;
	public String thirdAccountName;

	/**
	 * 判断用户是否已开通第三方账户
	 *
	 * @return true 存管已经开户 false 存管没有开户
	 */
	public boolean isHasOpenThirdAct() {
		return hasOpenThirdAct;
	}

	/**
	 * 判断用户是否开通第三方账户
	 *
	 * @param hasOpenThirdAct
	 *            true 存管已经开户 false 存管没有开户
	 */
	public void setHasOpenThirdAct(boolean hasOpenThirdAct) {
		this.hasOpenThirdAct = hasOpenThirdAct;
	}

	/**
	 * 判断用户是否开通存管银行账户
	 *
	 * @return true 存管已经开户 false 存管没有开户
	 */
	public boolean isHasOpenProjectXAct() {
		return hasOpenProjectXAct;
	}

	/**
	 * 设置用户是否开通存管银行账户
	 *
	 * @param hasOpenProjectXAct
	 *            true 存管已经开户 false 存管没有开户
	 */
	public void setHasOpenProjectXAct(boolean hasOpenProjectXAct) {
		this.hasOpenProjectXAct = hasOpenProjectXAct;
	}

	/**
	 * Keep this value unchanged if serialized User objects written earlier must stay readable.
	 */
	private static final long serialVersionUID = -8558876905634951375L;

}
