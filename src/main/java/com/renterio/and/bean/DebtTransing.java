/*
 * Holds one transfer-in-progress record and, like DebtProjectdetailData, derives a countdown text
 * from deadline and systime. getTime2Start shifts systime by the local time elapsed since
 * construction, measured against localSysTime. It then gets the remaining span from
 * DateUtil.subDate and formats it through secondToDate and checkTime into zero-padded day, hour,
 * minute and second fields. There is no declared serialVersionUID.
 */
package com.renterio.and.bean;

import com.renterio.and.util.DateUtil;
import com.renterio.and.util.LogUtil;

import java.io.Serializable;

public class DebtTransing extends Basebean implements Serializable {

	private String nid;
	private String name;
	/**
	 * An int, so fractional rates cannot be stored here, unlike the double assignRate.
	 */
	private int yield;//转让收益率
	private double investAmount;//转让债权金额
	private double completedVal;//完成转让比例
	private double dealProceeds;//成交转让收益
	private int assignMark;//转让状态
	private int discountMark;//是否有优惠券 0(无 )、 1(有)

	public int getAssignMark() {
		return assignMark;
	}

	public void setAssignMark(int assignMark) {
		this.assignMark = assignMark;
	}

	public int getDiscountMark() {
		return discountMark;
	}

	public void setDiscountMark(int discountMark) {
		this.discountMark = discountMark;
	}

	private int remainDays;//转让总期限
	private String time2Start;
	private double assignRate;//转让价格
	private String deadline;//产品截止日期
	private String systime;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public double getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}

	public int getYield() {
		return yield;
	}

	public void setYield(int yield) {
		this.yield = yield;
	}

	public double getCompletedVal() {
		return completedVal;
	}

	public void setCompletedVal(double completedVal) {
		this.completedVal = completedVal;
	}

	public double getDealProceeds() {
		return dealProceeds;
	}

	public void setDealProceeds(double dealProceeds) {
		this.dealProceeds = dealProceeds;
	}

	public double getAssignRate() {
		return assignRate;
	}

	public void setAssignRate(double assignRate) {
		this.assignRate = assignRate;
	}

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	/**
	 * Set at construction, and every countdown is measured from this instant. The result is only
	 * right if systime was read at about the same moment the object was built.
	 */
	private long localSysTime = System.currentTimeMillis(); // 本地系统时间

	public String getTime2Start() {
		LogUtil.info(ProjectDetail.class, deadline + " " + systime);

		// systime must be a numeric string; null or other text makes Long.parseLong throw
		// NumberFormatException.
		long time = System.currentTimeMillis() + Long.parseLong(systime) - localSysTime;
		long time2Start1 = DateUtil.subDate(time + "", deadline);// 结束时间-当前时间=剩余时间

		// A negative remainder returns the fixed 已完成 text. Otherwise the millisecond span is cut
		// to whole seconds.
		if (time2Start1 < 0) {
			time2Start = "已完成";
		} else {
			String[] strDate = secondToDate(time2Start1 / 1000);
			time2Start = strDate[0] + "天" + strDate[1] + "小时" + strDate[2] + "分" + strDate[3] + "秒";

		}
		return time2Start;
	}

	/**
	 * For 3661 seconds, 3661/86400 gives 0 days, 3661/3600 % 24 gives 1 hour, 3661/60 = 61 and 61
	 * % 60 gives 1 minute, and 3661 % 60 gives 1 second. The result is {"00","01","01","01"}.
	 */
	public String[] secondToDate(long time) {
		int remainDay = (int) (time / 60 / 60 / 24);
		int remainHour = (int) (time / 60 / 60 % 24);
		int remainMin = (int) (time / 60 % 60);
		int remainSec = (int) (time % 60);
		return new String[] { checkTime(remainDay), checkTime(remainHour), checkTime(remainMin), checkTime(remainSec) };
	}

	/**
	 * Negative inputs print as "00", and only values under 10 get a leading zero.
	 */
	private String checkTime(int time) {
		if (time < 10) {
			return "0" + (time < 0 ? 0 : time);
		} else {
			return time + "";
		}
	}
}
