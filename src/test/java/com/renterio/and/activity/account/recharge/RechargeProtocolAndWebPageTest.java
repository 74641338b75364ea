package com.renterio.and.activity.account.recharge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.Driver;
import com.renterio.and.RenteRioApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The quick-pay agreement page and the older recharge web page, which no screen opens. */
@RunWith(RobolectricTestRunner.class)
public class RechargeProtocolAndWebPageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void theAgreementMustBeTickedBeforeTheRechargeIsSent() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.start(new Intent(RuntimeEnvironment.getApplication(), RechargeProtocolPage.class).putExtra("amount", "100")
				.putExtra("bankid", "CMB"));
		assertShows(d, "我已阅读并同意《快捷支付服务协议》");
		d.click("下一步");
		d.top(RechargeProtocolPage.class);
		d.click(R.id.textView).click(R.id.charge_pro_next);
		assertFalse(d.top() instanceof RechargeProtocolPage);
	}

	@Test
	public void theWebPageConfirmsTheOpenedEscrowAccount() {
		String phone = "13700137016";
		String token = Driver.register(phone, PlatformServer.SEED_PASSWORD);
		Driver d = new Driver().home().login(phone, PlatformServer.SEED_PASSWORD, "1235");
		String url = JSON.parseObject(Driver.serverGet("/api/registHf?token=" + token)).getString("url");
		d.start(new Intent(RuntimeEnvironment.getApplication(), RechargeWebViewPage.class).putExtra("url", url)
				.putExtra("type", "openPayment"));
		assertFalse(((WebView) d.view(R.id.webview)).getSettings().getAllowFileAccess());
		d.finishWebPage().advance(300);
		assertShows(d, "开通三方支付成功");
		d.click("确认");
		assertFalse(d.top() instanceof RechargeWebViewPage);
		assertTrue(RenteRioApp.getInstance().getCurrentUser().hasOpenThirdAct);
		assertTrue(PlatformServer.user(phone).getBooleanValue("hasOpenThirdAct"));
	}
}
