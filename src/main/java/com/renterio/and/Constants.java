package com.renterio.and;

/**
 * 活期和还款计划页面用到的地址。与 AppConfig 同名的地址指向同一个接口。
 */
public class Constants {

	public static final String BASE_URL = AppConfig.BASE_URL;

	public static final String ASSET_QUERY_URL = AppConfig.ASSET_QUERY_URL;

	/** 带 amount 时转入活期 */
	public static final String PROJECT_X_IN_URL = AppConfig.PROJECT_X_IN_URL;

	/** 只带 token：查询转入活期的信息 */
	public static final String CURRENT_ENTER_URL = AppConfig.PROJECT_X_IN_URL;

	public static final String PROJECT_X_OPEN_URL = AppConfig.PROJECT_X_OPEN_URL;

	public static final String PROJECT_X_DESC_URL = AppConfig.PROJECT_X_DESC_URL;

	/** 活期转入转出记录 */
	public static final String OPERATE_QUERY_URL = BASE_URL + "/api/operateQuery";

	/** 待还款列表 */
	public static final String REPAYMENT_QUERY_URL = BASE_URL + "/api/repaymentQuery";

	/** 还款日历 */
	public static final String REPAYMENT_QUERY2_URL = BASE_URL + "/api/repaymentQuery2";
}
