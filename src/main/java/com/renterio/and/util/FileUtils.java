package com.renterio.and.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 缓存目录下的文件：有SD卡时用应用在SD卡上的缓存目录，否则用内部缓存目录。
	 */
	public static File getDiskCacheFile(Context context, String fileName) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, fileName);
	}
}
