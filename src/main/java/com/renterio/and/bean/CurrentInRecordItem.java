/*
 * One record entry that carries only a message string.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class CurrentInRecordItem extends Basebean implements Serializable {

	public String msg;
	
}
