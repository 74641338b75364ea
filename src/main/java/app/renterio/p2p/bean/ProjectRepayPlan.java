package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 项目的一期还款
 */
public class ProjectRepayPlan implements Serializable {
	private static final long serialVersionUID = 1L;
	public long oughtedTime;// 应还时间
	public long realTime;// 实还时间
	public String capital;// 应还本金
	public String interest;// 应还利息
	public String realCapital;// 实还本金
	public String realInterest;// 实还利息
	public String overdueFee;// 逾期费
	public int status;// 状态

	public long getOughtedTime() {
		return oughtedTime;
	}

	public long getRealTime() {
		return realTime;
	}

	public String getCapital() {
		return capital;
	}

	public String getInterest() {
		return interest;
	}

	public String getRealCapital() {
		return realCapital;
	}

	public String getRealInterest() {
		return realInterest;
	}

	public String getOverdueFee() {
		return overdueFee;
	}

	public int getStatus() {
		return status;
	}
}
