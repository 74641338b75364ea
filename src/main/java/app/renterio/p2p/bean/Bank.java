/*
 * Carries a bank's code and name. Both getters return a single space instead of null or empty
 * text, so display code can use them directly.
 */
package app.renterio.p2p.bean;

import com.renterio.and.util.StringUtils;

import java.io.Serializable;

/**
 *充值提现
 *
 */
public class Bank implements Serializable {

	private static final long serialVersionUID = 4l;
	public String nid; // 银行代号
	public String name;// 银行名称

	public String getNid() {
		return StringUtils.isEmpty(nid)?" ":nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return StringUtils.isEmpty(name)?" ":name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
