package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 项目的一笔投资
 */
public class Invester implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userName;// 投资人
	public long ctime;// 投资时间
	public String amount;// 投资金额

	public String getUserName() {
		return userName;
	}

	public long getCtime() {
		return ctime;
	}

	public String getAmount() {
		return amount;
	}
}
