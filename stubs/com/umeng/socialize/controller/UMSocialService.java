/*
 * Plain stand-in for Umeng social share's UMSocialService (the SDK is not served by any registry
 * here), written from the app's share code (util/UmShearUtils). It keeps what is to be shared;
 * openShare opens no panel and sends nothing: it tells the listener onStart, then onComplete for
 * the first configured platform (WEIXIN when none is) with status 200 and the entity, which then
 * holds the text shared (getEntity).
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	private final String descriptor;
	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();
	private final List<BaseShareContent> shareMedia = new ArrayList<BaseShareContent>();
	private final Map<SHARE_MEDIA, String> appWebSites = new HashMap<SHARE_MEDIA, String>();
	private String shareContent;
	private UMImage shareImage;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
		entity = new SocializeEntity(descriptor);
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(BaseShareContent media) {
		shareMedia.add(media);
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		appWebSites.put(platform, url);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		SHARE_MEDIA[] platforms = config.getPlatforms();
		SHARE_MEDIA platform = platforms.length > 0 ? platforms[0] : SHARE_MEDIA.WEIXIN;
		listener.onStart();
		entity.setShareContent(shareContent);
		listener.onComplete(platform, 200, entity);
	}
}
