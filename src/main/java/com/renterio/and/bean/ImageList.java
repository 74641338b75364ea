package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 图片列表返回，list 为 ImageBean 列表的 JSON 文本
 */
public class ImageList extends Basebean implements Serializable {

	private String list;//图片列表

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
