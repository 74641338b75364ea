package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 推送内容
 * type：link、action；style：alert 弹框，default 网页
 */
public class Jpushbean2 extends Basebean implements Serializable {

	private String type;//类型
	private String style;//显示方式
	private String target;//目标地址
	private String name;//标题

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
