/*
 * Plain stand-in for Umeng social share's SHARE_MEDIA (the SDK is not served by any registry
 * here): the platforms the app's share code (util/UmShearUtils) names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, TENCENT, SINA, RENREN
}
