/*
 * A bean holding two values, listOne and listTwo, each stored as a single String and read or
 * written through plain getters and setters.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class PlatInfo extends Basebean implements Serializable {
	public String listOne;
	public String listTwo;
	
	public String getListOne() {
		return listOne;
	}
	public void setListOne(String listOne) {
		this.listOne = listOne;
	}
	public String getListTwo() {
		return listTwo;
	}
	public void setListTwo(String listTwo) {
		this.listTwo = listTwo;
	}
}
