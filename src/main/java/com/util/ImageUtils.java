package com.util;

import android.net.Uri;

/**
 * 图片相关
 */
public class ImageUtils {

	/** 拍照时照片的 Uri，相机没有返回 Uri 时用它 */
	public static Uri photoUri;
}
