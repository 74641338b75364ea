/*
 * A single key/value pair: a returned status and its Chinese label.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class BtnState extends Basebean implements Serializable {
	// 返回状态
	public String key;
	// 返回状态中文
	public String val;
}
