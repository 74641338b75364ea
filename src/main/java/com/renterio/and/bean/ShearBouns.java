package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 邀请好友返回
 */
public class ShearBouns extends Basebean implements Serializable {

	private String inviteCode;//邀请码

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
