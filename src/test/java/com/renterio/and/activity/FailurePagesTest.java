package com.renterio.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renterio.and.Driver;
import com.renterio.and.activity.current.CurrentHost;
import com.renterio.and.activity.current.CurrentOutSucOrFailPage;
import com.renterio.and.activity.others.ChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The failure pages that no screen opens: the reason, the service phone and chat, the way on. */
@RunWith(RobolectricTestRunner.class)
public class FailurePagesTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static Intent lastStarted() {
		Intent last = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	@Test
	public void theFailurePagesShowTheReasonAndLeadToTheServiceAndTheAccount() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.start(new Intent(RuntimeEnvironment.getApplication(), CommonFailurePage.class).putExtra("TITLE", "投资失败")
				.putExtra("MSG", "可用余额不足"));
		assertShows(d, "投资失败");
		assertShows(d, "失败原因：可用余额不足");
		lastStarted();
		d.click("客服电话");
		assertEquals("tel:4001234567", lastStarted().getDataString());
		d.click("在线客服");
		d.top(ChatActivity.class);

		d.start(new Intent(RuntimeEnvironment.getApplication(), CurrentOutSucOrFailPage.class).putExtra("TITLE", "转出失败")
				.putExtra("CONTENT", "转出金额超过可转出金额"));
		assertShows(d, "转出失败");
		assertShows(d, "转出金额超过可转出金额");
		d.click("在线客服");
		d.top(ChatActivity.class);
		d.start(new Intent(RuntimeEnvironment.getApplication(), CurrentOutSucOrFailPage.class).putExtra("TITLE", "转出成功"));
		d.click("查看我的活期资产");
		d.top(CurrentHost.class);
	}
}
