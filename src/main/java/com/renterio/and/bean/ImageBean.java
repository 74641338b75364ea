package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 启动页、弹窗图片
 */
public class ImageBean extends Basebean implements Serializable {

	private String imgId;//图片id
	private String viewCount;//最多显示次数
	private String picUrl;//图片地址，相对 BASE_URL
	private String url;//点击打开的链接
	private String name;//标题

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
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
