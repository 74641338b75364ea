package com.renterio.and.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renterio.and.RenteRioApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 启动页图片缓存在SD卡的缓存目录里，下次启动时先显示它。
 */
public class CacheUtils {

	private static final String SPLASH_FILE_NAME = "splash.png";

	private static File getSplashFile() {
		return FileUtils.getDiskCacheFile(RenteRioApp.getInstance(), SPLASH_FILE_NAME);
	}

	public static void cacheBitmapToSDCard(Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getSplashFile());
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			LogUtil.info("cacheBitmapToSDCard: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.info("cacheBitmapToSDCard: " + e);
				}
			}
		}
	}

	/** 没有缓存时返回 null */
	public static Bitmap getBitmapFormSDCard() {
		File file = getSplashFile();
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
