/*
 * Plain stand-in for the LianLian Pay SDK's MobileSecurePayer (the SDK is not served by any
 * registry here), written from the app's recharge page. No payment is made and nothing is sent:
 * pay() answers UNPAID. It posts Message(what, obj = a JSON reply) to the given handler, and the
 * page reads result_pay "FAIL" as a failed recharge. The static switch paidForTests makes the
 * reply a successful payment instead, after posting the payer's notice of the paid order to the
 * order's notify_url as LianLian's server would; only test code ever sets it, the app never does.
 */
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MobileSecurePayer {

	/** Set only by test code, to follow the paid path. */
	public static volatile boolean paidForTests = false;

	private static final String UNPAID_REPLY = "{\"result_pay\":\"FAIL\",\"ret_code\":\"1006\",\"ret_msg\":\"支付未完成\"}";
	private static final String PAID_REPLY = "{\"result_pay\":\"SUCCESS\",\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}";

	public boolean pay(String orderJson, Handler handler, int what, Activity activity) {
		boolean paid = paidForTests;
		if (!paid) {
			handler.sendMessage(Message.obtain(handler, what, UNPAID_REPLY));
			return false;
		}
		new Thread(() -> {
			try {
				notifyPaid(JSON.parseObject(orderJson));
			} catch (Exception e) {
				// the payment stands; only the platform's notice failed
			}
			handler.sendMessage(Message.obtain(handler, what, PAID_REPLY));
		}).start();
		return true;
	}

	private static void notifyPaid(JSONObject order) throws Exception {
		String body = "no_order=" + URLEncoder.encode(order.getString("no_order"), "UTF-8") + "&money_order="
				+ URLEncoder.encode(order.getString("money_order"), "UTF-8") + "&result_pay=SUCCESS";
		HttpURLConnection c = (HttpURLConnection) new URL(order.getString("notify_url")).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		c.getResponseCode();
		c.disconnect();
	}
}
