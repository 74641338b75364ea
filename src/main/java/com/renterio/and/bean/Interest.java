/*
 * Holds one period's interest figures as plain fields of a Basebean subclass, with no calculation
 * or validation. It does not declare Serializable itself, so it is serializable only if Basebean
 * is.
 */
package com.renterio.and.bean;

public class Interest extends Basebean{
    private int days;//:分期数
    private double dfInterest;// 代付利息
    private double assignAmount; // : 成本价格
    private double interest;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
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

    public double getInterest() {
        return interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }
}
