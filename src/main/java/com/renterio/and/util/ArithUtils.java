package com.renterio.and.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 金额运算与格式化。加减除用 BigDecimal 计算，避免 double 的精度误差，例如 0.1+0.2 得 0.3。
 */
public class ArithUtils {

	/** 除不尽时保留的位数 */
	private static final int DEF_DIV_SCALE = 10;

	/** 金额：最多两位小数 */
	private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

	public static String add(String v1, String v2) {
		return new BigDecimal(v1).add(new BigDecimal(v2)).toString();
	}

	public static double add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** v1+v2，四舍五入保留 scale 位小数 */
	public static String add(String v1, String v2, int scale) {
		return new BigDecimal(v1).add(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toString();
	}

	public static double add(double v1, double v2, int scale) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	public static String mul(String v1, String v2) {
		return new BigDecimal(v1).multiply(new BigDecimal(v2)).toString();
	}

	public static String sub(String v1, String v2) {
		return new BigDecimal(v1).subtract(new BigDecimal(v2)).toString();
	}

	public static double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** v1/v2，四舍五入保留 scale 位小数 */
	public static double div(String v1, String v2, int scale) {
		return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
	}

	public static double div(double v1, double v2, int scale) {
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
	}

	/** 比较两个金额，-1 小于，0 相等（"98.0" 与 "98.00" 相等），1 大于 */
	public static int compareTo(String v1, String v2) {
		return new BigDecimal(v1).compareTo(new BigDecimal(v2));
	}

	/** 四舍五入取整，例如 56.9999 得 57 */
	public static int convertsToInt(double v) {
		return BigDecimal.valueOf(v).setScale(0, RoundingMode.HALF_UP).intValue();
	}

	/** 两位小数，不带千分位，可直接提交给服务器，例如 "1234.5" 得 "1234.50"；空值得 "0.00" */
	public static String coverMoney(String money) {
		return format(money, "0.00");
	}

	/** 两位小数，带千分位，例如 "1234.5" 得 "1,234.50" */
	public static String coverMoneyComma(String money) {
		return format(money, "#,##0.00");
	}

	/** 四位小数，例如万份收益 "0.8" 得 "0.8000" */
	public static String coverMoneyFour(String money) {
		return format(money, "0.0000");
	}

	/** 两位小数，例如 12.345 得 "12.35" */
	public static String formatFloatNumber(double value) {
		return newFormat("0.00").format(value);
	}

	/** 按 pattern 格式化，例如 12.0 按 "#.#" 得 "12"，12.25 按 "#.##" 得 "12.25" */
	public static String formatProject(double value, String pattern) {
		return newFormat(pattern).format(value);
	}

	/** 是否为有效金额：数字，最多两位小数 */
	public static boolean isValidAmount(String amount) {
		return amount != null && AMOUNT.matcher(amount).matches();
	}

	/** 去掉末尾的 0，例如 100000.0 得 "100000"，1.50 得 "1.5" */
	public static String trim(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	private static String format(String money, String pattern) {
		if (StringUtils.isBlank(money)) {
			money = "0";
		}
		return newFormat(pattern).format(new BigDecimal(money.trim()));
	}

	private static DecimalFormat newFormat(String pattern) {
		DecimalFormat format = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.CHINA));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format;
	}
}
