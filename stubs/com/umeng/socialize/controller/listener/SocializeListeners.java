/*
 * Plain stand-in for Umeng social share's SocializeListeners (the SDK is not served by any
 * registry here): the share result listener the app's share code implements.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {

		void onStart();

		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
	}

	private SocializeListeners() {
	}
}
