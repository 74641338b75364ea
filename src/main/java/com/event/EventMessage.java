package com.event;

import android.os.Bundle;

/**
 * 通过 EventBus 发出的消息：请求码、类型（发出消息的引擎或页面）和数据
 */
public class EventMessage {

	private int requestCode;
	private String type;
	private Bundle bundle;

	public EventMessage(int requestCode, String type, Bundle bundle) {
		this.requestCode = requestCode;
		this.type = type;
		this.bundle = bundle;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getType() {
		return type;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
