package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 返回一个需要在网页中打开的地址（托管开户、充值、提现、投资等）
 */
public class BroswerUrl extends Basebean implements Serializable {

	private String url;//网页地址

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
