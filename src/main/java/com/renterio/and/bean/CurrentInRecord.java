/*
 * A bean that wraps a list of CurrentInRecordItem message entries.
 */
package com.renterio.and.bean;

import java.io.Serializable;
import java.util.List;

public class CurrentInRecord extends Basebean implements Serializable {

	public List<CurrentInRecordItem> list;

}
