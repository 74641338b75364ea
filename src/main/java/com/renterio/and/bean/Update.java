package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 版本升级信息，id 为最新的版本号
 */
public class Update extends Basebean implements Serializable {

	private String id;//版本号
	private String downloadURL;//下载地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
}
