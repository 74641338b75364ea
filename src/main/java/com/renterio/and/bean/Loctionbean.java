package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 一条位置记录，保存在本地数据库
 */
public class Loctionbean implements Serializable {

	private String userName;//用户名
	private String longitude;//经度
	private String latitude;//纬度
	private String altitude;//海拔
	private String ctime;//时间(ms)

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getAltitude() {
		return altitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
