/*
 * Plain stand-in for Umeng social share's QZoneShareContent (the SDK is not served by any registry here):
 * the share content for one platform, kept as given (see BaseShareContent).
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
