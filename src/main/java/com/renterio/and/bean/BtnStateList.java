/*
 * Holds a list of BtnState entries returned together as one bean.
 */
package com.renterio.and.bean;

import java.io.Serializable;
import java.util.List;

public class BtnStateList extends Basebean implements Serializable {

	public List<BtnState> list;

}
