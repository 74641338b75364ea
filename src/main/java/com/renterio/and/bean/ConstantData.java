/*
 * A bean holding a data token and a list that is kept as one raw String, not parsed, exposed
 * through plain getters and setters.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class ConstantData extends Basebean implements Serializable {
	public String dataToken;

	public String list;

	public String getDataToken() {
		return dataToken;
	}

	public void setDataToken(String dataToken) {
		this.dataToken = dataToken;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}
}
