/*
 * Plain stand-in for Umeng social share's SocializeEntity (the SDK is not served by any registry
 * here): what a share was about, passed to SnsPostListener.onComplete. It holds the service's
 * descriptor and the text last shared.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;
	private String shareContent;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
}
