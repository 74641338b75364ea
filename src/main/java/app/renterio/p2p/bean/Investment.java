package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 用户的一笔投资
 */
public class Investment implements Serializable {
	private static final long serialVersionUID = 1L;
	public String amount;// 投资金额
	public long ctime;// 投资时间
	public String interest;// 预期收益
	public String yield;// 年化收益率

	public String getAmount() {
		return amount;
	}

	public long getCtime() {
		return ctime;
	}

	public String getInterest() {
		return interest;
	}

	public String getYield() {
		return yield;
	}
}
