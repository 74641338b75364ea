package com.renterio.and.util;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

	/** null 或没有元素 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/** null 为 0 */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
