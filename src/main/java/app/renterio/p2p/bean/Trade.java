package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 一条交易明细
 */
public class Trade implements Serializable {
	private static final long serialVersionUID = 1L;
	public long ctime;// 交易时间
	public String amount;// 金额
	public String type;// 交易类型
	public String userName;// 用户名

	public long getCtime() {
		return ctime;
	}

	public String getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}
}
