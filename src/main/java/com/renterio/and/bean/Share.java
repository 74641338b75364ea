package com.renterio.and.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class Share extends Basebean implements Serializable {

	private String title;//标题
	private String content;//内容
	private String url;//链接
	private String pic;//图片地址

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
