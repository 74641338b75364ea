/*
 * Holds the full detail of one project. Nearly all members are plain fields with getters and
 * setters, and the only logic is the start countdown. setSystime and setStartTime turn numeric
 * strings into millisecond values, and the instance initializer stamps the device clock at
 * construction. getTime2Start combines these three values with the current device clock to
 * estimate server time, then formats the remaining gap through secondToDate and checkTime. Elapsed
 * device time is counted from construction, not from the setSystime call, so the estimate is
 * closest when systime is set soon after the object is built.
 */
package com.renterio.and.bean;

import com.renterio.and.util.DateUtil;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.StringUtils;

import java.io.Serializable;
import java.util.Date;

/**项目详情
 */
public class ProjectDetail extends Basebean implements Serializable{
	/**
	 * A fixed value keeps serialized instances readable across rebuilds for as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 4L;

	private String projectId;//项目id
	private String nid;//项目编号
	private String name;//项目名称
	private double minInvest;//起投金额
	private double amount;//项目总金额
	private double completedAmount;//完成总金额 金额进度
	private double yield;//年利润
	private double awardYield;//奖励
	private double awardCash;//奖励金额
	private String description;//项目描述
	private int investCount;//投标人数
	private String investAmount;
	private String repaymentList;//还款计划
	private String investList;//投标列表
	private String certIconList;//认证图标
	private String loanPeopleSimple;//借款人
	private String loanUseSimple;//用途
	private String repaymentWaySimple;
	private String certAuditSimple;//认证列表
	private String startInterestDate;//开始计息时间
	private String endInterestDate;//结束计息时间
	private double maxInvest;//最大投标金额
	private int period;//投标期限
	private String loanUse;//借款用途
	private String repaymentTypeName;//还款类型名称
	private String repaymentWay;//偿还方式
	private long guaranteeType;//保障方式
	private String guaranteeTypeName;//保障方式名称
	private String type;//项目类型
	private Double valuation;//项目价值
	/**
	 * Stays 0 until setSystime runs; in that case getTime2Start measures against an epoch-based
	 * clock, and the countdown spans almost the whole startTime value.
	 */
	private long systime;//系统时间(ms)
	/**
	 * Written only by the instance initializer, which Java deserialization does not run for a
	 * Serializable class, so a deserialized copy keeps the original creation stamp.
	 */
	private long localSysTime;//本地当前时间(ms)
	/**
	 * Milliseconds from setStartTime, compared in getTime2Start with the estimated server time.
	 */
	private long startTime;//发布时间(ms)
	private String ctime;//创建时间
	private String utime;//更新时间
	private int activityMark;//活动标记
	private String activityName;//活动名称
	private String activityIcon;//活动图片地址
	private String activityUrl;//活动url
	private String repayAmount;
	private int repaymentType;//还款类型
	private String boutiqueMsg;

	private int status;	
	private String statusName;	
	private String mode;//转账方式
	private String modeName;	
	private String pTypeImg;
	public String getActivityUrl() {
		return activityUrl;
	}
	/**
	 * Has no setter; only getTime2Start writes it, so it holds the last text computed.
	 */
	private String time2Start;
	private String pTypeMsg;
	
	// 记录对象创建时的本地时间，用于推算当前的服务器时间
	{
		localSysTime = System.currentTimeMillis();	
	}

	/**
	 * @return the pTypeImg
	 */
	public String getpTypeImg() {
		return pTypeImg;
	}

	/**
	 * @param pTypeImg
	 *            the pTypeImg to set
	 */
	public void setpTypeImg(String pTypeImg) {
		this.pTypeImg = pTypeImg;
	}

	/**
	 * @return the pTypeMsg
	 */
	public String getpTypeMsg() {
		return pTypeMsg;
	}

	/**
	 * @param pTypeMsg
	 *            the pTypeMsg to set
	 */
	public void setpTypeMsg(String pTypeMsg) {
		this.pTypeMsg = pTypeMsg;
	}

	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getActivityIcon() {
		return activityIcon;
	}
	public void setActivityIcon(String activityIcon) {
		this.activityIcon = activityIcon;
	}
	
	
	

	public String getRepayAmount() {
		return repayAmount;
	}
	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}
	
	
	public Double getValuation() {
		return valuation;
	}
	public void setValuation(Double valuation) {
		this.valuation = valuation;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getBoutiqueMsg() {
		return boutiqueMsg;
	}
	public void setBoutiqueMsg(String boutiqueMsg) {
		this.boutiqueMsg = boutiqueMsg;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public String getLoanPeopleSimple() {
		return loanPeopleSimple;
	}
	public void setLoanPeopleSimple(String loanPeopleSimple) {
		this.loanPeopleSimple = loanPeopleSimple;
	}
	public String getLoanUseSimple() {
		return loanUseSimple;
	}
	public void setLoanUseSimple(String loanUseSimple) {
		this.loanUseSimple = loanUseSimple;
	}
	public String getRepaymentWaySimple() {
		return repaymentWaySimple;
	}
	public void setRepaymentWaySimple(String repaymentWaySimple) {
		this.repaymentWaySimple = repaymentWaySimple;
	}
	public String getCertAuditSimple() {
		return certAuditSimple;
	}
	public void setCertAuditSimple(String certAuditSimple) {
		this.certAuditSimple = certAuditSimple;
	}

	/**
	 * 距开始时间的倒计时，格式为 时:分:秒；已过开始时间时返回提示文字
	 * 当前服务器时间 = 系统时间 + 本机当前时间 - 本机初始时间
	 * @return
	 */
	public String getTime2Start() {
		// Logs both raw millisecond values on every call, so a countdown refreshed often logs just
		// as often.
		LogUtil.info(ProjectDetail.class, startTime+" "+systime);
		// Example: startTime 10,000,000, systime 6,000,000 and 400,000 ms of device time since
		// construction give an estimated server time of 6,400,000 and a time of 3,600,000.
		long time = startTime - (systime + System.currentTimeMillis() - localSysTime);//毫秒为单位


		// Only a strictly negative gap gives the fixed prompt string; a gap of 0 to 999 ms falls
		// through and shows 00:00:00.
		if(time < 0){
			time2Start = "即将开始";
		} else {
			// Integer division drops partial seconds: 3,600,000 ms becomes 3600 s, which formats
			// as 01:00:00.
			String[] times = secondToDate(time / 1000);//time 需要毫秒单位除以1000， 计算时以秒为单位
			// Hours do not wrap at 24, so a gap of 100 hours shows as 100:00:00.
			time2Start = times[0] + ":" + times[1] + ":" + times[2] ;
		}
		return time2Start;
	}


	/**
	 * 时分秒算法
	 * return String[]
	 * @param second
	 * @return
	 */
	public String[] secondToDate(long second) {

		// 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, returned as 01, 02 and 05.
		// Hours are unbounded. For negative input Java's remainder gives negative parts, which
		// checkTime shows as 00.
		int hour = (int) ((second / 60)/60);
		int minute = (int) ((second / 60)%60);
		int second_ = (int) (second%60);  
		return new String[] {checkTime(hour), checkTime(minute), checkTime(second_)};  
	}  

	/**
	 * if time<10 表示为"0"+time
	 * return String
	 * @param time
	 * @return
	 */
	private String checkTime(int time) {
		// Values 0 to 9 get a leading zero and any negative value is clamped to 0, so -3 becomes
		// 00; values of 10 or more are returned unchanged, three-digit hours included.
		if (time < 10) {
			time = time < 0 ? 0 : time;
			return "0" + time;
		} else {
			return time + "";
		}
	}

	public String getCertIconList() {
		return certIconList;
	}

	public void setCertIconList(String certIconList) {
		this.certIconList = certIconList;
	}	

	public String getInvestList() {
		return investList;
	}
	public void setInvestList(String investList) {
		this.investList = investList;
	}
	public int getInvestCount() {
		return investCount;
	}
	public void setInvestCount(int investCount) {
		this.investCount = investCount;
	}
	public String getRepaymentList() {
		return repaymentList;
	}
	public void setRepaymentList(String repaymentList) {
		this.repaymentList = repaymentList;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	public String getStartInterestDate() {
		return startInterestDate;
	}
	public void setStartInterestDate(String startInterestDate) {
		this.startInterestDate = startInterestDate;
	}
	public String getEndInterestDate() {
		return endInterestDate;
	}
	public void setEndInterestDate(String endInterestDate) {
		this.endInterestDate = endInterestDate;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getModeName() {
		return modeName;
	}
	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	public double getYield() {
		return yield;
	}
	public void setYield(double yield) {
		this.yield = yield;
	}
	public double getAwardYield() {
		return awardYield;
	}
	public void setAwardYield(double awardYield) {
		this.awardYield = awardYield;
	}
	public double getAwardCash() {
		return awardCash;
	}
	public void setAwardCash(double awardCash) {
		this.awardCash = awardCash;
	}
	public double getMinInvest() {
		return minInvest;
	}
	public void setMinInvest(double minInvest) {
		this.minInvest = minInvest;
	}
	public int getRepaymentType() {
		return repaymentType;
	}
	public void setRepaymentType(int repaymentType) {
		this.repaymentType = repaymentType;
	}
	public long getGuaranteeType() {
		return guaranteeType;
	}
	public void setGuaranteeType(long guaranteeType) {
		this.guaranteeType = guaranteeType;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		// Expects a decimal count of milliseconds. Long.parseLong throws NumberFormatException on
		// null, empty or non-numeric text. The parsed value passes through DateUtil.getDateByLong
		// and is stored as that Date's milliseconds.
		Date d = DateUtil.getDateByLong(Long.parseLong(startTime));
		this.startTime = d.getTime();
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getUtime() {
		return utime;
	}
	public void setUtime(String utime) {
		this.utime = utime;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getMaxInvest() {
		return maxInvest;
	}
	public void setMaxInvest(double maxInvest) {
		this.maxInvest = maxInvest;
	}
	public double getCompletedAmount() {
		return completedAmount;
	}
	public void setCompletedAmount(double completedAmount) {
		this.completedAmount = completedAmount;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getGuaranteeTypeName() {
		// Returns an empty string in place of any value StringUtils.isEmpty reports empty, so
		// callers need not handle that case themselves.
		return StringUtils.isEmpty(guaranteeTypeName) ? "" : guaranteeTypeName;
	}
	public void setGuaranteeTypeName(String guaranteeTypeName) {
		this.guaranteeTypeName = guaranteeTypeName;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRepaymentTypeName() {
		return repaymentTypeName;
	}
	public void setRepaymentTypeName(String repaymentTypeName) {
		this.repaymentTypeName = repaymentTypeName;
	}
	public String getLoanUse() {
		return loanUse;
	}
	public void setLoanUse(String loanUse) {
		this.loanUse = loanUse;
	}
	public String getRepaymentWay() {
		return repaymentWay;
	}
	public void setRepaymentWay(String repaymentWay) {
		this.repaymentWay = repaymentWay;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}

	public int getActivityMark() {
		return activityMark;
	}
	public void setActivityMark(int activityMark) {
		this.activityMark = activityMark;
	}
	public long getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		// Uses the same conversion as setStartTime, and Long.parseLong throws on null or
		// non-numeric text; getTime2Start takes the result as the server time at construction.
		Date d = DateUtil.getDateByLong(Long.parseLong(systime));
		this.systime = d.getTime();
	}



}
