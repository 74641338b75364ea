package com;

/**
 * 旧版共用的常量
 */
public class Constants {

	/** 正在拍照或选图的页面 */
	public static int current_page_take_pic;
}
