/*
 * Plain stand-in for Umeng social share's SocializeEntity (the SDK is not served by any registry
 * here): what a share was about, passed to SnsPostListener.onComplete. It holds the service's
 * descriptor.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
