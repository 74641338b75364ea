/*
 * Response bean for a demand-deposit account: total amount, interest-bearing units, total interest
 * and yesterday's interest as doubles, with plain accessors over Basebean's status fields.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期账户实体
 * 
 */
public class CurrentAccount extends Basebean implements Serializable {

  /**
   * 总金额
   */
  private double amount;
  /**
   * 份额计息
   */
  private double interestUnits;
  /**
   * 总收益
   */
  private double totalInterest;

  /**
   * Returns the stored value unchanged; like the other amounts, it is 0.0 if never set.
   */
  public double getYesterdayInterest() {
    return yesterdayInterest;
  }

  public void setYesterdayInterest(double yesterdayInterest) {
    this.yesterdayInterest = yesterdayInterest;
  }

  /**
   * 昨日收益
   */
  private double yesterdayInterest;

  public double getAmount() {
    return amount;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  public double getInterestUnits() {
    return interestUnits;
  }

  public void setInterestUnits(double interestUnits) {
    this.interestUnits = interestUnits;
  }

  public double getTotalInterest() {
    return totalInterest;
  }

  public void setTotalInterest(double totalInterest) {
    this.totalInterest = totalInterest;
  }

}
