/*
 * Response bean that adds a message and a list string to Basebean's status fields.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class CapitalCompare extends Basebean implements Serializable {

	private static final long serialVersionUID = -8558876905634951375L;

	private String boutiqueMsg;
	/**
	 * Held as raw text; this class does no parsing of it.
	 */
	private String list;

	public CapitalCompare() {

	}

	public String getBoutiqueMsg() {
		return boutiqueMsg;
	}

	public void setBoutiqueMsg(String boutiqueMsg) {
		this.boutiqueMsg = boutiqueMsg;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

}
