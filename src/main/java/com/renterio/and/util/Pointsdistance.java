package com.renterio.and.util;

/**
 * 两个经纬度之间的距离
 */
public class Pointsdistance {

	/** 地球平均半径(m) */
	private static final double EARTH_RADIUS = 6371000;

	/**
	 * 两点间的球面距离(m)，按半正矢公式计算。例如纬度相差1度约为 111195 米。
	 */
	public static double point2m(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat2 - radLat1) / 2);
		double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
		double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
