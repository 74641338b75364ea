/*
 * Runs the launch screen. On a version change it stores the new version name and opens
 * GuideActivity; otherwise it shows the splash image cached on the SD card, or the bundled
 * drawable when there is none, and fades it in over two seconds. When a network is connected it
 * also requests the boot page through the handler, using REQUEST_BOOT_PAGE and
 * REQUEST_BOOT_PAGE_FAILED as the result codes. The image list stored under IMAGE_LIST_KEY decides
 * where a tap on the splash leads, and ImageDownloadTask fetches a new splash bitmap in the
 * background and caches it.
 */
package com.renterio.and.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import app.renterio.p2p.R;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.ImageBean;
import com.renterio.and.service.AppSettingsManager;
import com.renterio.and.util.CacheUtils;
import com.renterio.and.util.DownPicUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.NetWorkUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

	protected static final int REQUEST_BOOT_PAGE = 0;

	private static final int REQUEST_BOOT_PAGE_FAILED = 1;

	private HashMap<String,String> requestParams;
	
	private List<ImageBean> imageBeans;
	
	private Bitmap cachedBitmap;
	private Bitmap downloadedBitmap;
	
	private ImageView splashView;
	
	/**
	 * Preference key for the JSON array of ImageBean read in initData. Only its first entry is
	 * used, as the target of a splash tap.
	 */
	public static String IMAGE_LIST_KEY = "imageList";

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.splash_activity,null);
	}

	@Override
	protected void setupView(View v) {
		splashView = (ImageView) findViewById(R.id.splash_image);
	}

	@Override
	protected void handleBackKey() {
		
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		setAutoCheckToken(false);
		//判断是否是版本的更新，第一次使用
		if(app.settingsManager.isVersionChanged(this)){
			PreferencesUtils.putString(context, AppSettingsManager.versionNameKey, PackageUtils.getAppVersionName(this));
			startActivityWithTransition(new Intent(this, GuideActivity.class), R.anim.fade_in_anim, R.anim.fade_out_anim, true);
		}else{
			cachedBitmap = CacheUtils.getBitmapFormSDCard();
			// With nothing stored this list may be empty or null, so onClick checks it with
			// ListUtils.isEmpty before use.
			imageBeans = JSON.parseArray(PreferencesUtils.getString(context, IMAGE_LIST_KEY), ImageBean.class);
			showSplash();
		}
	}
	
	/**
	 * startSplashAnimation(false) makes the same cached-or-bundled choice again before it
	 * animates, so the background ends up the same either way.
	 */
	private void showSplash(){
		if(cachedBitmap != null){
			splashView.setBackgroundDrawable(new BitmapDrawable(cachedBitmap));
		}else{
			splashView.setBackgroundResource(R.drawable.splash_image);
		}
		startSplashAnimation(false); 
		
		// With no connection the boot page request is skipped and only the local image is shown.
		if(NetWorkUtil.isNetworkConnected(context))//有网的情况下请求图片路径
			requestBootPage();
	}
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void initListeners() {
		splashView.setOnClickListener(this);
		handler = new MainHandler(this, this);
	}

	private void requestBootPage() {
		requestParams.clear();
		requestParams.put("type", "bootPage");
		sendGetRequest(requestParams, AppConfig.IMG_QUERY_URL, handler,
				REQUEST_BOOT_PAGE, REQUEST_BOOT_PAGE_FAILED, false, true, false);
	}

	/**
	 * @param isDownloadedImage
	 */
	private void startSplashAnimation(boolean isDownloadedImage) {
		// Fades from half opacity to full over 2000 ms, and MainAnimationListener receives the
		// animation's events.
		final AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(2000);
		if(isDownloadedImage){
			splashView.setBackgroundDrawable(new BitmapDrawable(downloadedBitmap));
		}else{
			if(cachedBitmap != null){
				splashView.setBackgroundDrawable(new BitmapDrawable(cachedBitmap));
			}else{
				splashView.setBackgroundResource(R.drawable.splash_image);
			}
		}
		splashView.startAnimation(anim);
		anim.setAnimationListener(new MainAnimationListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.splash_image:
			// isFastDoubleClick filters repeated taps. A tap acts only when the first saved image
			// has a non-empty url, which then opens in WebViewPage with BACK_MODE back_to_home.
			if(!ViewUtils.isFastDoubleClick(v))
				if(!ListUtils.isEmpty(imageBeans) && !StringUtils.isEmpty(imageBeans.get(0).getUrl())){
					Intent intent = new Intent(this,WebViewPage.class);
					intent.putExtra("url", imageBeans.get(0).getUrl());
					intent.putExtra("title", imageBeans.get(0).getName());
					intent.putExtra("BACK_MODE", "back_to_home");
					startActivityWithTransition(intent,
							R.anim.push_left_in,
							R.anim.push_left_out, true);
				}
			break;
		}
	}

	/**
	 * downloadBitmap runs off the main thread and writes to the outer downloadedBitmap field,
	 * returning true even when the download yields null. showBitmap then runs on the main thread
	 * and caches and shows the bitmap only if it isn't null. The URL must be the first parameter.
	 */
	class ImageDownloadTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			return downloadBitmap(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showBitmap(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			reportProgress(values);
		}

		protected Boolean downloadBitmap(String... params) {
			downloadedBitmap = DownPicUtil.getNetWorkBitmap(params[0]);
			return true;
		}

		protected void showBitmap(Boolean result) {
			if (downloadedBitmap != null) {
				CacheUtils.cacheBitmapToSDCard(downloadedBitmap);
				if(splashView != null){
					splashView.setBackgroundDrawable(new BitmapDrawable(downloadedBitmap));
				}
			}
			super.onPostExecute(result);
		}

		protected void reportProgress(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

}
