/*
 * Holds one project's progress record as public fields with plain getters and setters:
 * identifiers, step counters, several timestamps and two repayment amounts. No getter substitutes
 * a default, so unset numbers read 0 and an unset id reads null.
 */
package app.renterio.p2p.bean;

import java.io.Serializable;

public class Course implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable; a renamed or removed field simply loses
	 * its value when older data is read.
	 */
	private static final long serialVersionUID = 4l;
	public String id;
	public int projectId;
	public int step;
	public long ctime;
	public long loanTime;
	public long lastTime;
	public long onlineTime;// 上线时间
	public long fulfillTime;// 满标时间
	public int compStep;
    public long timestamp;//时间戳
    /**
     * Both amounts are doubles and carry binary floating-point rounding, unlike the String amounts
     * used in Invest.
     */
    public double repayAmount;
    public double compRepayAmount;
     
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public long getFulfillTime() {
		return fulfillTime;
	}

	public void setFulfillTime(long fulfillTime) {
		this.fulfillTime = fulfillTime;
	}

 
	public long getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getLoanTime() {
		return loanTime;
	}

	public void setLoanTime(long loanTime) {
		this.loanTime = loanTime;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public int getCompStep() {
		return compStep;
	}

	public void setCompStep(int compStep) {
		this.compStep = compStep;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

 
	public double getCompRepayAmount() {
		return compRepayAmount;
	}

	public void setCompRepayAmount(double compRepayAmount) {
		this.compRepayAmount = compRepayAmount;
	}

	public double getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(double repayAmount) {
		this.repayAmount = repayAmount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
    
}
