/*
 * Opens the Umeng share panel for one link. It sets up SSO handlers for QQ, QQ Zone, WeChat,
 * WeChat Moments and Renren. It builds per-platform share content whose text is always con
 * followed by url, then configures the "umeng.share" controller and calls openShare. The flag
 * decides whether the per-platform content objects are attached. The plain text, the image, the
 * Renren handler and the platform list are set in both cases.
 */
package com.renterio.and.util;

import android.app.Activity;

import com.renterio.and.AppConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UmShearUtils {
	public static void shear(Activity activity,String url,boolean flag,String title,String con,String imgUrl){
		// imgUrl is used as a path relative to AppConfig.BASE_URL, so a full URL passed here would
		// be prefixed again.
		String imageUrl = AppConfig.BASE_URL+imgUrl;
		// 添加QQ支持 并且设置QQ分享内容的target url 
		String appID = "YOUR_QQ_APP_ID"; 
		String appKey = "YOUR_QQ_APP_KEY"; 
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, appID, appKey); 
		qqSsoHandler.setTargetUrl(url); 
		qqSsoHandler.addToSocialSDK(); 
		
		QQShareContent qqShareContent = new QQShareContent(); 
		qqShareContent.setShareContent(con+url);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(new UMImage(activity, imageUrl)); 
		qqShareContent.setTargetUrl(url); 
		
		
		//参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY. 
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,appID,appKey); qZoneSsoHandler.setTargetUrl(url); 
		// QQ Zone reuses the QQ app ID, key and target url.
		qZoneSsoHandler.addToSocialSDK(); 
		//设置QQ空间分享内容 
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(con+url); 
		qzone.setTargetUrl(url); 
		qzone.setTitle(title); 
		qzone.setShareImage(new UMImage(activity, imageUrl)); 
		

		String appId = "YOUR_WEIXIN_APP_ID"; String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(activity,appId,appSecret); 
		wxHandler.addToSocialSDK();
		// 设置微信分享内容 
		WeiXinShareContent weixinContent = new WeiXinShareContent(); 
		weixinContent.setShareContent(con+url); 
		weixinContent.setTitle(title); 
		weixinContent.setTargetUrl(url);
		// This one image object is shared by the WeChat content, the Moments content and the
		// controller-level share image.
		UMImage urlImage =new UMImage(activity, imageUrl); 
		weixinContent.setShareImage(urlImage); 
		
		String cappId = "YOUR_WEIXIN_APP_ID";
		String cappSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler circleHandler = new UMWXHandler(activity,cappId,cappSecret);
		// setToCircle(true) makes this second WeChat handler serve Moments, separately from the
		// chat handler above.
		circleHandler.setToCircle(true); 
		circleHandler.addToSocialSDK(); 
		
		
		String renrenid="YOUR_RENREN_APP_ID";
		String renrenkey="YOUR_RENREN_APP_KEY";
		String renrensecrice="YOUR_RENREN_APP_SECRET";
		// This handler is not added with addToSocialSDK. It reaches the SDK only through
		// setSsoHandler on the controller config further down.
		RenrenSsoHandler renrenSsoHandler =new RenrenSsoHandler(activity, renrenid, renrenkey, renrensecrice);
		
		// 设置朋友圈分享内容 
		CircleShareContent circleMedia = new CircleShareContent(); 
		circleMedia.setShareContent(con+url);
		circleMedia.setTitle(title); 
		circleMedia.setShareImage(urlImage); 
		circleMedia.setTargetUrl(url);
		
		
		final UMSocialService mController = UMServiceFactory.getUMSocialService("umeng.share");
		// When flag is set, WeChat, Moments, QQ and QQ Zone each get their own content with a
		// title, image and target url. Otherwise those content objects are built but never
		// attached, and only the common text is set.
		if(flag){
			//用户分享自己的标（分享所有）
			mController.setShareContent(con+url);
			mController.setShareMedia(weixinContent); 
			mController.setShareMedia(circleMedia);
			mController.setShareMedia(qqShareContent); 
			mController.setShareMedia(qzone); 
			LogUtil.info("分享内容"+con+url);
		}else{//分享邀请的标
			mController.setShareContent(con+url);
		}
		mController.setAppWebSite(SHARE_MEDIA.RENREN, url);//设置平台来源
		mController.getConfig().setSsoHandler(renrenSsoHandler);//设置人人网SSO
		mController.setShareImage(urlImage); 
		
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT,SHARE_MEDIA.SINA,SHARE_MEDIA.RENREN);//设置图标可显示
		mController.getConfig().closeToast();//设置不显示toast信息
		// Both listener callbacks are empty, so nothing happens after a share starts, completes or
		// fails.
		mController.openShare(activity, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity entity) {
			}
		});
	}
}
