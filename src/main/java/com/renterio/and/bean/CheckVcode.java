package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 校验找回密码验证码的返回
 */
public class CheckVcode extends Basebean implements Serializable {

	private String token;//重置密码用的token

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
