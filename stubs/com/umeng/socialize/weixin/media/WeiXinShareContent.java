/*
 * Plain stand-in for Umeng social share's WeiXinShareContent (the SDK is not served by any registry here):
 * the share content for one platform, kept as given (see BaseShareContent).
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
