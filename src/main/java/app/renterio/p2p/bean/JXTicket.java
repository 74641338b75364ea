/*
 * Holds one ticket's name, award name, id and expiry value in private fields. The plain accessors
 * return null or 0 when a value is unset.
 */
package app.renterio.p2p.bean;

import java.io.Serializable;

/**
 * 金信专用券
 * 
 * 
 */
public class JXTicket implements Serializable {

	/**
	 * Kept fixed so previously serialized tickets stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 0x1000L;
	private String name; //投资券名称
	private long gainEndTime; //到期日
	private String caId; //投资券id
	private String awardName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getGainEndTime() {
		return gainEndTime;
	}

	public void setGainEndTime(long gainEndTime) {
		this.gainEndTime = gainEndTime;
	}

	public String getCaId() {
		return caId;
	}

	public void setCaId(String caId) {
		this.caId = caId;
	}

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

}
