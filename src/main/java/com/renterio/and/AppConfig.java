package com.renterio.and;

/**
 * 平台接口地址、网页地址和本地存储的键。
 * 服务器地址是一项设置：系统属性 renterio.base.url（不带结尾的 /），默认为线上地址。
 * 接口在 BASE_URL/api/ 下，网页在 BASE_URL/app2/ 下。
 */
public class AppConfig {

	public static final String BASE_URL = System.getProperty("renterio.base.url", "http://app.lendhub.example");

	private static final String API = BASE_URL + "/api/";

	private static final String WEB = BASE_URL + "/app2/";

	/** 请求签名的密钥 */
	public static final String API_SECRET = "b7f3c2e9a4d14f6e8c0a5d2b9e1f7c36";

	/** 下载的新版本安装包文件名 */
	public static final String APK_FILE_NAME = "app_update.apk";

	/** 偏好设置：手势密码 */
	public static final String GESTURE_PASSWORD_KEY = "gesture_psd";

	/** 偏好设置：登录令牌 */
	public static final String TOKEN_KEY = "token";

	/** 偏好设置：登录手机号 */
	public static final String LOGIN_PHONE_KEY = "login_phone";

	/** 首页的页签序号 */
	public static final String PAGE_INDEX_KEY = "pageIndex";

	/** 登录状态 */
	public static final String LOGIN_STATE_KEY = "login_state";

	/** 客服电话 */
	public static final String SERVICE_PHONE = "4001234567";

	public static final String SERVICE_PHONE_DISPLAY = "400-123-4567";

	// 用户
	public static final String LOGIN_URL = API + "login";
	public static final String REGIST_URL = API + "regist";
	public static final String CAPTCHA_REGIST_URL = API + "captchaRegist";
	public static final String CAPTCHA_URL = API + "captcha";
	public static final String VERIFY_CAPTCHA_URL = API + "verifyCaptcha";
	public static final String FORGET_PWD_URL = API + "forgetPwd";
	public static final String RESET_PWD_URL = API + "resetPwd";
	public static final String USER_INFO_QUERY_URL = API + "userInfoQuery";
	public static final String USER_INFO_URL = API + "userInfo";
	public static final String REGIST_HF_URL = API + "registHf";
	public static final String RESET_HF_PWD_URL = API + "resetHfPwd";

	// 首页
	public static final String IMG_QUERY_URL = API + "imgQuery";
	public static final String UPDATE_URL = API + "update";
	public static final String BANNER_QUERY_URL = API + "bannerQuery";
	public static final String BOUTIQUE_QUERY_URL = API + "boutiqueQuery";

	// 项目与债权转让
	public static final String PROJECT_LIST_URL = API + "projectList";
	public static final String BOND_LIST_URL = API + "bondList";
	public static final String PROJECT_INFO_URL = API + "projectInfo";
	/** 既是体验金项目详情接口，也是项目介绍网页的前缀（后接项目id） */
	public static final String PROJECT_DETAIL_URL = WEB + "projectDetail/";
	public static final String PROJECT_DETAIL_WEB_URL = WEB + "experienceIntro";
	public static final String PRO_NEWER_DETAIL_URL = WEB + "newerIntro";
	/** 后接项目id */
	public static final String SAFEGUARD_PRO_URL = WEB + "safeguard/";
	public static final String SAFEGUARD_URL = WEB + "safeguard";
	public static final String BOND_INFO_URL = API + "bondInfo";
	public static final String BOND_CAL_INTEREST_URL = API + "bondCalInterest";
	public static final String BOND_INVEST_URL = API + "bondInvest";

	// 投资
	public static final String INVEST_ACT_QUERY_URL = API + "investActQuery";
	public static final String CAL_INTEREST_URL = API + "calInterest";
	public static final String ACCOUNT_INFO_URL = API + "accountInfo";
	public static final String INVEST_URL = API + "invest";

	// 我的账户
	public static final String ASSET_QUERY_URL = API + "assetQuery";
	public static final String UNUSED_NUM_URL = API + "unusedNum";
	public static final String CHART_COMPARE_QUERY_URL = API + "chartCompareQuery";
	public static final String DAY_INT_QUERY_URL = API + "dayIntQuery";
	public static final String ASSET_RECORD_QUERY_URL = API + "assetRecordQuery";
	public static final String INVEST_QUERY_URL = API + "investQuery";
	public static final String PROJECTED_INFO_QUERY2_URL = API + "projectedInfoQuery2";
	public static final String INVEST_BOND_QUERY_URL = API + "investBondQuery";

	// 充值、提现、银行卡
	public static final String RECHARGE_BANK_QUERY_URL = API + "rechargeBankQuery";
	public static final String BANK_NID_HF_QUERY_URL = API + "bankNidHfQuery";
	public static final String BANK_LIST_URL = API + "bankList";
	public static final String RECHARGE_HF_URL = API + "rechargeHf";
	public static final String RECHARGE_URL = API + "recharge";
	public static final String RECHARGE_HF_DESC_URL = WEB + "rechargeDesc";
	public static final String WITHDRAW_BANK_QUERY_URL = API + "withdrawBankQuery";
	public static final String TO_WITHDRAW_URL = API + "toWithdraw";
	public static final String WITHDRAW_URL = API + "withdraw";
	public static final String BIND_BANK_URL = API + "bindBank";
	public static final String CASH_DESC_URL = WEB + "cashDesc";
	public static final String BANK_QUERY_URL = API + "bankQuery";

	// 活期
	public static final String PROJECT_X_INFO_URL = API + "projectXInfo";
	public static final String PROJECT_X_IN_LIST_URL = API + "projectXInList";
	/** 只带 token 时返回转入信息，带 amount 时转入 */
	public static final String PROJECT_X_IN_URL = API + "projectXIn";
	public static final String PROJECT_X_OPEN_URL = API + "projectXOpen";
	public static final String AUTO_INVEST_URL = API + "autoInvest";
	public static final String PROJECT_X_ACCOUNT_URL = API + "projectXAccount";
	public static final String TO_PROJECT_X_OUT_URL = API + "toProjectXOut";
	public static final String PROJECT_X_CAL_INTEREST_URL = API + "projectXCalInterest";
	public static final String PROJECT_X_OUT_URL = API + "projectXOut";
	public static final String ASSET_MATCH_URL = API + "assetMatch";
	public static final String INTEREST_QUERY_URL = API + "interestQuery";
	public static final String PROJECT_X_DESC_URL = WEB + "projectXDesc";
	/** 后接 ?investId=…&token=… */
	public static final String CONTRACT_PROJECT_X_URL = WEB + "contractProjectX";

	// 分享、客服、消息、优惠券
	public static final String SHARE_URL = API + "share";
	public static final String SHARE_URL_ALT = API + "inviteCode";
	public static final String CONSTANT_QUERY_URL = API + "constantQuery";
	public static final String FEEDBACK_URL = API + "feedback";
	public static final String MESSAGE_QUERY_URL = API + "messageQuery";
	public static final String MARK_MSG_URL = API + "markMsg";
	public static final String ACTIVITY_QUERY_URL = API + "activityQuery";
	public static final String EXCHANGE_URL = API + "exchange";
	/** 后接 token */
	public static final String ACTIVITY_QUERY_TOKEN_URL = WEB + "coupons?token=";
	/** 后接 token */
	public static final String INVITE_FRIENDS_URL = WEB + "invite?share=yes&token=";
	public static final String PLAT_NOTICE_URL = WEB + "notices";
	/** 后接 token */
	public static final String FORGOT_PWD_HELP_URL = WEB + "hfPwdHelp?token=";
	public static final String REGIST_SUCCESS_URL = WEB + "registSuccess";

	// 关于平台、常见问题
	public static final String ABOUT_ONE_URL = WEB + "aboutStory";
	public static final String ABOUT_TWO_URL = WEB + "aboutAdvantage";
	public static final String ABOUT_THREE_URL = WEB + "aboutHonor";
	public static final String ABOUT_FOUR_URL = WEB + "aboutService";
	public static final String ABOUT_FIVE_URL = WEB + "aboutMore";
	public static final String PRO_INVEST_URL = WEB + "faqInvest";
	public static final String PRO_RECHARGE_URL = WEB + "faqRecharge";
	public static final String PRO_CASH_URL = WEB + "faqCash";
	public static final String PRO_ACCOUNT_URL = WEB + "faqAccount";
	public static final String PRO_PLATFORM_URL = WEB + "faqPlatform";
}
