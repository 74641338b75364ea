/*
 * Base bean for order and purchase data: a flat set of private fields, each behind a plain getter
 * and setter, with no validation or derived values. DebtProjectdetailData and ExperienceOrder
 * override many of these accessors with their own fields, so those overridden accessors never
 * touch the fields declared here. It is Serializable without a declared serialVersionUID, so the
 * JVM-computed value changes whenever the class shape does.
 */
package com.renterio.and.bean;

import java.io.Serializable;

public class Order extends Basebean implements Serializable {


    private String projectid;//-产品id
    /**
     * A String amount, unlike the double inverstamount and caninverst.
     */
    private String inputmomey;//-充值金额
    /**
     * mode and type are Strings. The numbered codes in the notes are not checked, so any text is
     * accepted.
     */
    private String mode;//充值方式:1、第三方支付，2、银行卡，3、托收（个体工商户）
    private String type;//支付方式:1、银行卡，2、微信，3、支付宝

    private String projectname;//产品名称
    private double project_yield;//年化收益（年利率）
    private String repaymenttype;//还款类型（1，全程返利  2，等额本息  3，按月付息  4，其他还款方式）
    private double inverstamount;//投资金额
    private int recyle;// (天)
    private double expectinterest;//预期收益（元）
    /**
     * startyidtime and startrepytime are kept as text, and no date parsing happens here.
     */
    private String startyidtime;
    private String startrepytime;
    private double canuse;
    /**
     * Nothing keeps minInvest at or below maxInvest, or caninverst between them.
     */
    private double minInvest;//最小投资金额
    private double maxInvest;//最大投资金额
    /**
     * Held as a raw string that no code in this class interprets.
     */
    private String contractDemoMethod;//合同参数
    private double caninverst;//可投金额

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getInputmomey() {
        return inputmomey;
    }

    public void setInputmomey(String inputmomey) {
        this.inputmomey = inputmomey;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getMinInvest() {
        return minInvest;
    }

    public void setMinInvest(double minInvest) {
        this.minInvest = minInvest;
    }

    public double getMaxInvest() {
        return maxInvest;
    }

    public void setMaxInvest(double maxInvest) {
        this.maxInvest = maxInvest;
    }

    public String getContractDemoMethod() {
        return contractDemoMethod;
    }

    public void setContractDemoMethod(String contractDemoMethod) {
        this.contractDemoMethod = contractDemoMethod;
    }

    public double getCaninverst() {
        return caninverst;
    }

    public void setCaninverst(double caninverst) {
        this.caninverst = caninverst;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public double getProject_yield() {
        return project_yield;
    }

    public void setProject_yield(double project_yield) {
        this.project_yield = project_yield;
    }

    public String getRepaymenttype() {
        return repaymenttype;
    }

    public void setRepaymenttype(String repaymenttype) {
        this.repaymenttype = repaymenttype;
    }

    public double getInverstamount() {
        return inverstamount;
    }

    public void setInverstamount(double inverstamount) {
        this.inverstamount = inverstamount;
    }

    public int getRecyle() {
        return recyle;
    }

    public void setRecyle(int recyle) {
        this.recyle = recyle;
    }

    public double getExpectinterest() {
        return expectinterest;
    }

    public void setExpectinterest(double expectinterest) {
        this.expectinterest = expectinterest;
    }

    public String getStartyidtime() {
        return startyidtime;
    }

    public void setStartyidtime(String startyidtime) {
        this.startyidtime = startyidtime;
    }

    public String getStartrepytime() {
        return startrepytime;
    }

    public void setStartrepytime(String startrepytime) {
        this.startrepytime = startrepytime;
    }

    public double getCanuse() {
        return canuse;
    }

    /**
     * Takes a boxed Double but stores a primitive double, so a null argument throws
     * NullPointerException on unboxing.
     */
    public void setCanuse(Double canuse) {
        this.canuse = canuse;
    }
}
