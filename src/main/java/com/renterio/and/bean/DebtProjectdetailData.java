/*
 * Carries a project's detail data and adds a live countdown to the deadline. Most members are
 * plain accessors. getTime2Start combines systime, deadline and the construction instant in
 * localSysTime, then builds a days-hours-minutes-seconds text through secondToDate and checkTime.
 * The class extends Order but redeclares its own inverstamount, expectinterest, minInvest,
 * maxInvest and contractDemoMethod fields behind overriding accessors, so values set through this
 * type never reach Order's fields of the same names. It is Serializable without a declared
 * serialVersionUID, so the computed value changes with the class shape.
 */
package com.renterio.and.bean;

import com.renterio.and.util.DateUtil;
import com.renterio.and.util.LogUtil;

import java.io.Serializable;

/**
 * 获取项目明细返回
 */

public class DebtProjectdetailData extends Order implements Serializable {

	private String loanUseSimple;//	用途详情
	private double expectinterest;
	private double inverstamount;
	private int discountMark ;//	是否存在优惠券	Number	0(否) 1(有)
	private double assignAmount; // 成本价格
	private double dfInterest;  // 代付利息
    private double maxInvest;
	private double minInvest;

	/** -----------------------//详情简短说明 -----------------------*/
	private String loanPeopleSimple;//	借款人
	private String certAuditSimple;//	资质审核
	private String endInterestDate;//起息日
	private String repaymentWaySimple;//投资期限

	/** -----------------------//充值-----------------------*/
	private double investAmount;
	private double orderamount;
	/** -----------------------//债权详情-----------------------*/
	private String loanUse;					//	用途详情
	private String repaymentWay; //			投资期限
	private String contractDemoMethod;//		合同范例接口参数
	/** -----------------------//项目还款表-----------------------*/
	private String repaymentList;
	/** -----------------------//投资记录-----------------------*/
	private String investList;
	private int investCount;

	private String deadline;//产品截止日期
	/**
	 * Added to System.currentTimeMillis in getTime2Start, so it must be a decimal string on the
	 * same millisecond scale. It must also be set before that call, or Long.parseLong throws
	 * NumberFormatException.
	 */
	private String systime;
	/**0-其他(不可投),1-已售罄,2-已还款,3-满标审核中,5-回款中(债权),
	 * 16-等待满标审核,17-等待放款审核,18-投标中,19-还款中,20-已满标,
	 * 23-发标审核,25-结清审核,26-已结清,27-逾期中,28-正常结息"*/

	private int status;//项目状态

	/**0-正常，15-转让中，16-转让待审核， 17-购买待审核，18-转让成功，19-转让终止，20-购买待处理* */
	private int investMark;					//	产品状态

	/**0-不可转让，1-可转让" */
	private int allowAssign;//	是否可转让	Number	0/1 0表示否,1表示是
	private String assignMsg;//	转让说明	String

	private double remainAmount;//剩余可投金额	Number
	private int remainDays;//	剩余投资天数	Number

	/** -----------------------债权转让-----------------------*/
	public int getAllowAssign() {
		return allowAssign;
	}

	public void setAllowAssign(int allowAssign) {
		this.allowAssign = allowAssign;
	}

	public String getAssignMsg() {
		return assignMsg;
	}

	public void setAssignMsg(String assignMsg) {
		this.assignMsg = assignMsg;
	}

	public int getInvestMark() {
		return investMark;
	}

	public void setInvestMark(int investMark) {
		this.investMark = investMark;
	}

	/**
	 * Overrides Order's accessor and uses this class's own field, so Order's private inverstamount
	 * stays at its default when the value is set through this type.
	 */
	@Override
	public double getInverstamount() {
		return inverstamount;
	}

	@Override
	public void setInverstamount(double inverstamount) {
		this.inverstamount = inverstamount;
	}

	private String projectId;
	private String bId;
	private String name;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	private String startTime;

	private double yield;//年化利率
	private double completeLv;

	private int repaymentType;
	private String repaymentTypeName;
	private String statusName;
	
	private double bAmount;
	private double assignRate;
	



	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getbId() {
		return bId;
	}

	public void setbId(String bId) {
		this.bId = bId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDiscountMark() {
		return discountMark;
	}

	public void setDiscountMark(int discountMark) {
		this.discountMark = discountMark;
	}


	public int getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public double getRemainAmount() {
		return remainAmount;
	}

	public void setRemainAmount(double remainAmount) {
		this.remainAmount = remainAmount;
	}


	public double getYield() {
		return yield;
	}

	public void setYield(double yield) {
		this.yield = yield;
	}

	public double getCompleteLv() {
		return completeLv;
	}

	public void setCompleteLv(double completeLv) {
		this.completeLv = completeLv;
	}

	public int getRepaymentType() {
		return repaymentType;
	}

	public void setRepaymentType(int repaymentType) {
		this.repaymentType = repaymentType;
	}

	public String getRepaymentTypeName() {
		return repaymentTypeName;
	}

	public void setRepaymentTypeName(String repaymentTypeName) {
		this.repaymentTypeName = repaymentTypeName;
	}

	/**
	 * Accepts any int. The status codes listed at the field, like the investMark codes, are not
	 * enforced anywhere in this class.
	 */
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
	
    /**
     * Captured once when the object is constructed. getTime2Start subtracts it from the current
     * clock so that the server time in systime advances by the local time elapsed since then.
     */
    private long localSysTime=System.currentTimeMillis(); //本地系统时间 

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public double getbAmount() {
		return bAmount;
	}

	public void setbAmount(double bAmount) {
		this.bAmount = bAmount;
	}

	public double getAssignRate() {
		return assignRate;
	}

	public void setAssignRate(double assignRate) {
		this.assignRate = assignRate;
	}

	/**
	 * minInvest and maxInvest follow the same override pattern as inverstamount, and no check
	 * keeps minInvest at or below maxInvest.
	 */
	@Override
	public double getMinInvest() {
		return minInvest;
	}

	@Override
	public void setMinInvest(double minInvest) {
		this.minInvest = minInvest;
	}

	@Override
	public double getMaxInvest() {
		return maxInvest;
	}

	@Override
	public void setMaxInvest(double maxInvest) {
		this.maxInvest = maxInvest;
	}

	public String getEndInterestDate() {
		return endInterestDate;
	}

	public void setEndInterestDate(String endInterestDate) {
		this.endInterestDate = endInterestDate;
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

	@Override
	public String getContractDemoMethod() {
		return contractDemoMethod;
	}

	@Override
	public void setContractDemoMethod(String contractDemoMethod) {
		this.contractDemoMethod = contractDemoMethod;
	}

	/**
	 * repaymentList and investList hold their lists as raw strings, and nothing here parses them.
	 */
	public String getRepaymentList() {
		return repaymentList;
	}

	public void setRepaymentList(String repaymentList) {
		this.repaymentList = repaymentList;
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

	public double getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}

	public double getOrderamount() {
		return orderamount;
	}

	public void setOrderamount(double orderamount) {
		this.orderamount = orderamount;
	}

	@Override
	public double getExpectinterest() {
		return expectinterest;
	}

	@Override
	public void setExpectinterest(double expectinterest) {
		this.expectinterest = expectinterest;
	}

	public double getDfInterest() {
		return dfInterest;
	}

	public void setDfInterest(double dfInterest) {
		this.dfInterest = dfInterest;
	}

	public double getAssignAmount() {
		return assignAmount;
	}

	public void setAssignAmount(double assignAmount) {
		this.assignAmount = assignAmount;
	}
	/**
	 * Cache for the last countdown text. It has no setter and is overwritten on every
	 * getTime2Start call.
	 */
	private String time2Start;
	public String getTime2Start() {
		// Logs under the ProjectDetail class tag, not this class.
		LogUtil.info(ProjectDetail.class, deadline+" "+systime);
		// Estimates the server's current time. For example, systime "500000" with 5000 ms passed
		// locally since construction gives 505000. A null or non-numeric systime makes parseLong
		// throw NumberFormatException.
		long time=System.currentTimeMillis()+Long.parseLong(systime)-localSysTime;
		// The long returned by DateUtil.subDate is treated as milliseconds remaining, since it is
		// divided by 1000 below.
		long time2Start1=DateUtil.subDate(time+"", deadline);//结束时间-当前时间=剩余时间
		
		// A negative remainder yields the fixed 已完成 text. Zero still goes to the countdown branch
		// and shows all fields as zero.
		if (time2Start1<0) {
			time2Start="已完成";
		}else{
			// Integer division by 1000 drops any sub-second part, so 1999 ms shows as one second.
			String [] strDate=secondToDate(time2Start1/1000);
			time2Start=strDate[0]+"天"+strDate[1]+"小时"+strDate[2]+"分"+strDate[3]+"秒";
			
		}
		return time2Start;
	}
	
	/**
	 * Splits a second count into day, hour, minute and second strings. For 93784 seconds,
	 * 93784/86400 gives 1 day; 93784/3600 = 26 and 26 % 24 gives 2 hours; 93784/60 = 1563 and 1563
	 * % 60 gives 3 minutes; 93784 % 60 gives 4 seconds. The result is {"01","02","03","04"}. Days
	 * are not capped, so 100 days comes back as "100".
	 */
	public  String [] secondToDate(long time){
		int remainDay = (int) (time/60/60/24);
		int remainHour = (int) (time/60/60%24);
		int remainMin = (int) (time/60%60);
		int remainSec = (int) (time%60);
		return new String[]{checkTime(remainDay),checkTime(remainHour),checkTime(remainMin),checkTime(remainSec)};
	}
	/**
	 * Pads values below 10 with a leading zero and turns any negative value into "00". Values of
	 * 10 or more are returned without padding.
	 */
	private String checkTime(int time){
		if (time<10) {
			return "0"+(time<0?0:time);
		}else {
			return time+"";
		}
	}


}
