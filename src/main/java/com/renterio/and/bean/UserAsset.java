package com.renterio.and.bean;

import java.io.Serializable;

/**
 * Plain holder with public fields. Every amount defaults to 0.0 until assigned.
 */
public class UserAsset extends Basebean implements Serializable {

	/**
	 * 累计投资
	 */
	public double totalInv;
	/**
	 * 累计充值
	 */
	public double totalInp;
	/**
	 * 累计收益
	 */
	public double totalInt;
	/**
	 * 可用金额
	 */
	public double avaliable;
	/**
	 * 投资中金额
	 */
	public double frozen;
	/**
	 * 总资金总额
	 */
	public double total;
	/**
	 * 加息券金额
	 */
	public double xAmount;
	/**
	 * 累计提现
	 */
	public double totalDra;

	/**
	 * 已赚本金
	 */
	public double colctCap;
	/**
	 * 已赚利润
	 */
	public double colctInt;
	/**
	 * 待收益
	 */
	public double dayInt;
	/**
	 * 昨日收益
	 */
	public double yesDayInt;

	/**
	 * A fixed serialVersionUID keeps older serialized copies readable.
	 */
	private static final long serialVersionUID = -9065125610905939575L;

}
