/*
 * A bean that wraps a list of CurrentBarItem key/value entries.
 */
package com.renterio.and.bean;

import java.io.Serializable;
import java.util.List;

public class CurrentBar extends Basebean implements Serializable {

	public List<CurrentBarItem> list;
	
}
