/*
 * Holds app-wide keys, request codes and the server endpoints built on HOST. Each endpoint is
 * concatenated once when the class initializes, so reassigning HOST later leaves the endpoints on
 * the old host.
 */
package app.renterio.p2p.application;

public class AppConstants {
	public final static String ImagePagerPage = "ImagePagerPage";
	/**
	 * Every field here except ImagePagerPage is non-final, so any code can reassign it at runtime.
	 */
	public static int requestCode = 41;
	public static int INITIAL_DELAY_MILLIS = 300;// ListView的加载动画延迟时间
	public static String ProjectEngine = "ProjectEngine";

	/**
	 * Read from the renterio.base.url system property, with a built-in default when the property
	 * is unset.
	 */
	public static String HOST = System.getProperty("renterio.base.url", "http://app.lendhub.example");// app服务器，系统属性 renterio.base.url（同 AppConfig）

	public static String ENCODE = "UTF-8";

	public static String UserEngine = "UserEngine";
	public static String PSIZE="10";

	public static String TemplateEngine = "TemplateEngine";

	public static String OtherEngine = "OtherEngine";

	public static String tigerapp = "tigerapp";

	// 开通第三方支付，这个地址是通过app来访问的，token需要加上
	public static String openPayment = HOST + "/app/openPayment?token=";

	/**
	 * The project id is appended directly after the equals sign.
	 */
	public static String project_detail_wap = HOST + "/app/dwap?projectId="; // 项目详情webview地址

	/**
	 * Like the other URLs that end in token=, the caller appends the user's token.
	 */
	public static String project_invest = HOST + "/app/invest?token=";

	public static String gesture_psd = "gesture_psd";// 手势密码key

	public static String withdraw_deposit = HOST + "/app/cash?token=";//提现

	public static String bindBankCard = HOST + "/app/bindBankCard?token=";//银行卡

	public static String recharge = HOST + "/app/recharge?token=";//充值

	public static String StartImg = "StartImg";

	public static String cache_StartImg = "cache_StartImg";

	public static String token = "token";

	public static String pageIndex = "pageIndex";

	public static String login_state = "login_state";

	public static int imagePagerPage_AutoScroll_requestCode = 40;

	public static String Prompt = "Prompt";

	public static int PromptRequestCode = 40;

	public static String openthirdAccount = "openthirdAccount";

}
