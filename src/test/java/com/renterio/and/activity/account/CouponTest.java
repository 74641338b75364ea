package com.renterio.and.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.activity.WebViewPage;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** Coupons from the account grid: the coupon page and the exchange its script calls through the app's bridge. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static String page(String url) {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(url, e);
		}
	}

	/** Calls the bridge's method as the page's script does: a WebView lets scripts reach only @JavascriptInterface methods. */
	private static void script(Driver d, Object bridge, String method, String arg) throws Exception {
		Method m = bridge.getClass().getMethod(method, String.class);
		assertTrue(method + " is not open to page scripts", m.isAnnotationPresent(JavascriptInterface.class));
		m.invoke(bridge, arg);
		d.settle();
	}

	private static JSONObject coupon(String caId) {
		for (Object c : PlatformServer.user(PlatformServer.SEED_PHONE).getJSONArray("coupons")) {
			if (caId.equals(((JSONObject) c).getString("caId"))) {
				return (JSONObject) c;
			}
		}
		return null;
	}

	@Test
	public void exchangesACouponFromThePage() throws Exception {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("优惠券");
		WebView web = (WebView) d.top(WebViewPage.class).findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		Matcher m = Pattern.compile("_TT\\.exchangeQuan\\('([^']*)'\\)").matcher(page(url));
		assertTrue(url, m.find());
		String caId = m.group(1);
		double before = PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("avaliable");
		Object bridge = shadowOf(web).getJavascriptInterface("_TT");

		script(d, bridge, "exchangeQuan", caId);
		assertTrue(d.describe(), d.shows("兑换成功"));
		assertEquals("used", coupon(caId).getString("status"));
		assertEquals(before + coupon(caId).getDoubleValue("value"), PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("avaliable"), 0.005);
		d.click("确定");
		assertFalse(page(shadowOf(web).getLastLoadedUrl()).contains(caId + "'"));

		// the same coupon again: the server refuses and the page says why
		script(d, bridge, "exchangeQuan", caId);
		assertEquals("该优惠券已使用或已过期", d.toast());
	}
}
