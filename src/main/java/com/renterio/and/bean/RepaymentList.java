/*
 * Holds one entry of a repayment schedule with its amounts as doubles, so an unset amount reads
 * 0.0 and no getter supplies a default.
 */
package com.renterio.and.bean;

/**还款详情列表 
 */
public class RepaymentList {
    /**
     * status and statusName are set separately, and nothing here keeps the code and its name in
     * step.
     */
    private int status;//还款状态
    private String realTime;//实际还款时间
    /**
     * Unlike ProjectRepayPlan, which keeps the same installment amounts as strings with "0.00"
     * defaults, this class is not Serializable.
     */
    public String getRealTime() {
        return realTime;
    }
    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }
    /**
     * Because the amounts are primitive doubles, a real 0.0 cannot be told apart from a value
     * never set.
     */
    private double capital;//应还本金
    private double interest;//应还利息
    private String oughtedTime;//应还时间
    private double realCapital;//实际还款本金
    private double realInterest;//实际还款利息
    private double remainCapital;//剩余本金
    private double overdueFee;//逾期费用
    private String statusName;//还款状态名称
    /**
     * investList is kept as a raw string, and nothing here parses it.
     */
    private String investList;
    /**
     * step is a plain int with no checks, and an unset value reads 0.
     */
    private int step;
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public double getCapital() {
        return capital;
    }
    public void setCapital(double capital) {
        this.capital = capital;
    }
    public double getInterest() {
        return interest;
    }
    public void setInterest(double interest) {
        this.interest = interest;
    }
    public String getOughtedTime() {
        return oughtedTime;
    }
    public void setOughtedTime(String oughtedTime) {
        this.oughtedTime = oughtedTime;
    }
    public double getRealCapital() {
        return realCapital;
    }
    public void setRealCapital(double realCapital) {
        this.realCapital = realCapital;
    }
    public double getRealInterest() {
        return realInterest;
    }
    public void setRealInterest(double realInterest) {
        this.realInterest = realInterest;
    }
    public double getRemainCapital() {
        return remainCapital;
    }
    public void setRemainCapital(double remainCapital) {
        this.remainCapital = remainCapital;
    }
    public double getOverdueFee() {
        return overdueFee;
    }
    public void setOverdueFee(double overdueFee) {
        this.overdueFee = overdueFee;
    }
    public String getStatusName() {
        return statusName;
    }
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    public String getInvestList() {
        return investList;
    }
    public void setInvestList(String investList) {
        this.investList = investList;
    }
    public int getStep() {
        return step;
    }
    public void setStep(int step) {
        this.step = step;
    }
}
