package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 推送内容
 * type 为 "link" 时 target 是网页地址，否则是要打开的页面类名
 */
public class Jpushbean extends Basebean implements Serializable {

	private String type;//类型
	private String target;//目标
	private String title;//标题
	private String id;//id

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
