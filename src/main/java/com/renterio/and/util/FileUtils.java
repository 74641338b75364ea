package com.renterio.and.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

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

	/** 相册返回的图片 Uri 对应的文件路径，file: Uri 直接取路径，查不到时为 null */
	public static String getImagePathFromUri(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return getRealPathFromURI(activity, uri);
	}

	/** 媒体库中 Uri 对应的文件路径，查不到时为 null */
	public static String getRealPathFromURI(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
