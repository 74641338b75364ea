/*
 * Order variant that overrides most Order accessors with its own private fields, so a value set
 * through an ExperienceOrder is held here while Order's same-named fields keep their defaults.
 * mode, type, contractDemoMethod and caninverst are not overridden and still use Order's storage.
 * repayAmount exists only in this class. No accessor validates or converts anything, apart from
 * the unboxing in setCanuse.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class ExperienceOrder extends Order implements Serializable {

    private String projectid;//-产品id
    /**
     * Held as a String while inverstamount is a double, so the two amounts are not interchangeable
     * without a conversion.
     */
    private String inputmomey;//-充值金额
    private String projectname;//产品名称
    private double project_yield;//年化收益（年利率）
    /**
     * Kept as a String, and the numbered codes in the note are not checked.
     */
    private String repaymenttype;//还款类型（1，全程返利  2，等额本息  3，按月付息  4，其他还款方式）
    private double inverstamount;//投资金额
    private int recyle;// (天)
    private double expectinterest;//预期收益（元）
    private String startyidtime;
    private String startrepytime;
    private double canuse;
    private String repayAmount;
    private double minInvest;
    private double maxInvest;

    @Override
    public String getProjectid() {
        return projectid;
    }

    @Override
    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    @Override
    public String getInputmomey() {
        return inputmomey;
    }

    @Override
    public void setInputmomey(String inputmomey) {
        this.inputmomey = inputmomey;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    @Override
    public double getMinInvest() {
        return minInvest;
    }

    @Override
    public void setMinInvest(double minInvest) {
        this.minInvest = minInvest;
    }

    /**
     * No check keeps minInvest at or below maxInvest.
     */
    @Override
    public double getMaxInvest() {
        return maxInvest;
    }

    @Override
    public void setMaxInvest(double maxInvest) {
        this.maxInvest = maxInvest;
    }

    @Override
    public String getProjectname() {
        return projectname;
    }

    @Override
    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    @Override
    public double getProject_yield() {
        return project_yield;
    }

    @Override
    public void setProject_yield(double project_yield) {
        this.project_yield = project_yield;
    }

    @Override
    public String getRepaymenttype() {
        return repaymenttype;
    }

    @Override
    public void setRepaymenttype(String repaymenttype) {
        this.repaymenttype = repaymenttype;
    }

    @Override
    public double getInverstamount() {
        return inverstamount;
    }

    @Override
    public void setInverstamount(double inverstamount) {
        this.inverstamount = inverstamount;
    }

    @Override
    public int getRecyle() {
        return recyle;
    }

    @Override
    public void setRecyle(int recyle) {
        this.recyle = recyle;
    }

    @Override
    public double getExpectinterest() {
        return expectinterest;
    }

    @Override
    public void setExpectinterest(double expectinterest) {
        this.expectinterest = expectinterest;
    }

    @Override
    public String getStartyidtime() {
        return startyidtime;
    }

    @Override
    public void setStartyidtime(String startyidtime) {
        this.startyidtime = startyidtime;
    }

    @Override
    public String getStartrepytime() {
        return startrepytime;
    }

    @Override
    public void setStartrepytime(String startrepytime) {
        this.startrepytime = startrepytime;
    }

    @Override
    public double getCanuse() {
        return canuse;
    }

    /**
     * Takes a boxed Double to match Order's signature. Passing null throws NullPointerException
     * when it is unboxed into the double field.
     */
    @Override
    public void setCanuse(Double canuse) {
        this.canuse = canuse;
    }
}
