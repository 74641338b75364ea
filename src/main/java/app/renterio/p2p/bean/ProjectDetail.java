package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 项目详情
 */
public class ProjectDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;// 项目id
	public String name;// 项目名称
	public String nid;// 项目编号
	public int type;// 项目类型
	public int status;// 状态
	public String amount;// 借款金额
	public String completedAmount;// 已投金额
	public double yield;// 年化收益率
	public double awardYield;// 加息收益率
	public double awardCash;// 奖励金额
	public String period;// 期限（天）
	public String maxInvest;// 最大投资金额
	public String miniInvest;// 最小投资金额
	public String guaranteeTypeName;// 保障方式
	public int repaymentType;// 还款方式
	public String repaymentTypeName;// 还款方式名称
	public long startTime;// 开始时间
	public String description;// 项目描述

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNid() {
		return nid;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public String getAmount() {
		return amount;
	}

	public String getCompletedAmount() {
		return completedAmount;
	}

	public double getYield() {
		return yield;
	}

	public double getAwardYield() {
		return awardYield;
	}

	public double getAwardCash() {
		return awardCash;
	}

	public String getPeriod() {
		return period;
	}

	public String getMaxInvest() {
		return maxInvest;
	}

	public String getMiniInvest() {
		return miniInvest;
	}

	public String getGuaranteeTypeName() {
		return guaranteeTypeName;
	}

	public int getRepaymentType() {
		return repaymentType;
	}

	public String getRepaymentTypeName() {
		return repaymentTypeName;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getDescription() {
		return description;
	}
}
