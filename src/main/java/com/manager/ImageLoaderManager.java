package com.manager;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示选项
 */
public class ImageLoaderManager {

	private static DisplayImageOptions options1;

	/** 内存和磁盘缓存 */
	public static DisplayImageOptions getDisplayImageOptions1() {
		if (options1 == null) {
			options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options1;
	}
}
