/*
 * Plain stand-in for the LianLian Pay SDK's MobileSecurePayer (the SDK is not served by any
 * registry here), written from the app's recharge page. No payment is made and nothing is sent:
 * pay() answers UNPAID. It posts Message(what, obj = a JSON reply) to the given handler, and the
 * page reads result_pay "FAIL" as a failed recharge. The static switch paidForTests makes the
 * reply a successful payment instead; only test code ever sets it, the app never does.
 */
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	/** Set only by test code, to follow the paid path. */
	public static volatile boolean paidForTests = false;

	private static final String UNPAID_REPLY = "{\"result_pay\":\"FAIL\",\"ret_code\":\"1006\",\"ret_msg\":\"支付未完成\"}";
	private static final String PAID_REPLY = "{\"result_pay\":\"SUCCESS\",\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}";

	public boolean pay(String orderJson, Handler handler, int what, Activity activity) {
		boolean paid = paidForTests;
		handler.sendMessage(Message.obtain(handler, what, paid ? PAID_REPLY : UNPAID_REPLY));
		return paid;
	}
}
