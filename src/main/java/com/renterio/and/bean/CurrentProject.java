/*
 * Response bean for a demand-deposit project: amounts, yields, per-investor limits, participant
 * count and descriptive texts, each with a plain getter and setter over Basebean's status fields.
 * The values are doubles except partInNum, which is an int, and iningAmount and the three texts,
 * which are Strings.
 */
package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 活期项目实体
 * 
 */
public class CurrentProject extends Basebean implements Serializable {

  /**
   * 基础信息
   */
  private double inAmount;
  /**
   * 年利率
   */
  private double yield;
  /**
   * 利率
   */
  private double compoundYield;
  /**
   * 份额计息
   */
  private double interestUnits;
  /**
   * 详细的插图
   */
  private String contractDemoMethod;

  /**
   * Stored and returned as given; nothing here reads or checks the text.
   */
  public String getContractDemoMethod() {
    return contractDemoMethod;
  }

  public void setContractDemoMethod(String contractDemoMethod) {
    this.contractDemoMethod = contractDemoMethod;
  }

  public double getYield() {
    return yield;
  }

  public void setYield(double yield) {
    this.yield = yield;
  }

  public double getCompoundYield() {
    return compoundYield;
  }

  public void setCompoundYield(double compoundYield) {
    this.compoundYield = compoundYield;
  }

  public double getInterestUnits() {
    return interestUnits;
  }

  public void setInterestUnits(double interestUnits) {
    this.interestUnits = interestUnits;
  }

  /**
   * maxInAmount and minInAmount are set independently; nothing here checks that the minimum stays
   * at or below the maximum.
   */
  public double getMaxInAmount() {
    return maxInAmount;
  }

  public void setMaxInAmount(double maxInAmount) {
    this.maxInAmount = maxInAmount;
  }

  public double getMinInAmount() {
    return minInAmount;
  }

  public void setMinInAmount(double minInAmount) {
    this.minInAmount = minInAmount;
  }

  /**
   * 单个投资人最大投资金额
   */
  private double maxInAmount;
  /**
   * 单个投资人最小投资金额
   */
  private double minInAmount;

  /**
   * iningAmount comes back as text, unlike the double amounts, so it must be parsed before any
   * arithmetic.
   */
  public String getIningAmount() {
    return iningAmount;
  }

  public void setIningAmount(String iningAmount) {
    this.iningAmount = iningAmount;
  }

  /**
   * 投资中本金
   */
  private String iningAmount;

  public double getInAmount() {
    return inAmount;
  }

  public void setInAmount(double inAmount) {
    this.inAmount = inAmount;
  }

  public int getPartInNum() {
    return partInNum;
  }

  public void setPartInNum(int partInNum) {
    this.partInNum = partInNum;
  }

  /**
   * 参投人数
   */
  private int partInNum;
  /**
   * 项目描述
   */
  private String xBoutiqueMsg;
  /**
   * 项目协议
   */
  private String amountBoutiqueMsg;

  /**
   * The accessor names keep the lowercase x of the field name, giving getxBoutiqueMsg and
   * setxBoutiqueMsg.
   */
  public String getxBoutiqueMsg() {
    return xBoutiqueMsg;
  }

  public void setxBoutiqueMsg(String xBoutiqueMsg) {
    this.xBoutiqueMsg = xBoutiqueMsg;
  }

  public String getAmountBoutiqueMsg() {
    return amountBoutiqueMsg;
  }

  public void setAmountBoutiqueMsg(String amountBoutiqueMsg) {
    this.amountBoutiqueMsg = amountBoutiqueMsg;
  }

}
