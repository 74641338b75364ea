package com.util;

import android.content.Context;

import com.renterio.and.util.ViewUtils;

/**
 * 尺寸换算
 */
public class DensityUtil {

	/** dp 换算成像素 */
	public static int dip2px(Context context, float dpValue) {
		return ViewUtils.dip2px(context, dpValue);
	}
}
