package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class Banner extends Basebean implements Serializable {

	private String pic;//图片地址，相对 BASE_URL
	private String url;//点击打开的链接
	private String name;//标题

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
