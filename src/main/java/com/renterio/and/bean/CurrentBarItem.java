/*
 * A single key and value pair that goes into a CurrentBar list.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class CurrentBarItem extends Basebean implements Serializable {

	public String key;
	public String val;
}
