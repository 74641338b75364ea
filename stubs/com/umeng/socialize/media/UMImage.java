/*
 * Plain stand-in for Umeng social share's UMImage (the SDK is not served by any registry here):
 * the address of an image to share. Nothing is fetched.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
