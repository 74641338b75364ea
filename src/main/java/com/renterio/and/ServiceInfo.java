package com.renterio.and;

/**
 * 客服信息。
 */
public class ServiceInfo {

	/** 客服电话 */
	public static final String SERVICE_PHONE = AppConfig.SERVICE_PHONE;
}
