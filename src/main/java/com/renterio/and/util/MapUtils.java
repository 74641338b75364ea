package com.renterio.and.util;

import java.util.Map;

/**
 * Map 工具
 */
public class MapUtils {

	/** null 或没有元素 */
	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
