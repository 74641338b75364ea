package com.renterio.and.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.account.cash.CashBankCardList;
import com.renterio.and.activity.user.ModifyLoginPwdPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** Pages of the account that no screen opens (reached only by an intent): messages, cards, invite code, settings. */
@RunWith(RobolectricTestRunner.class)
public class OthersPagesTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void fresh() {
		PlatformServer.reset();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static Driver open(Class<?> page) {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		return d.start(new Intent(RuntimeEnvironment.getApplication(), page));
	}

	private static long unread() {
		return PlatformServer.user(PlatformServer.SEED_PHONE).getLongValue("unreadMessages");
	}

	@Test
	public void messagesOpenOneAndMarkTheCheckedAsRead() {
		Driver d = open(SystemMessagePage.class);
		assertShows(d, "我的消息");
		assertShows(d, "欢迎加入");
		long before = unread();
		d.click("欢迎加入");
		d.top(SystemMessageDetailPage.class);
		assertShows(d, "感谢您注册成为平台用户，新手专享项目和体验金等您来领。");
		assertEquals(before - 1, unread());
		d.click(R.id.sub_title_left_bt);
		d.top(SystemMessagePage.class);
		d.click("编辑").click("标记为已读");
		assertEquals("请选择标记消息", d.toast());
		d.click("全选").click("标记为已读");
		assertEquals(0, unread());
		assertShows(d, "编辑");
	}

	@Test
	public void cardsInviteCodeAndRealNameShowTheirData() {
		Driver d = open(MyBanksCardsPage.class);
		assertShows(d, "我的银行卡 | 提现银行卡 | 招商银行 | **** **** **** 5678 | 快捷充值银行卡 | 招商银行");
		assertShows(d, "全部银行卡 | 1张");
		d.click("全部银行卡").top(CashBankCardList.class);
		assertShows(d, "更改提现银行卡 | 招商银行 | **** **** **** 5678");

		d.start(new Intent(RuntimeEnvironment.getApplication(), ShearGetBonus.class));
		assertShows(d, "您的邀请码：" + PlatformServer.user(PlatformServer.SEED_PHONE).getString("inviteCode"));

		d.start(new Intent(RuntimeEnvironment.getApplication(), RealNamePage.class));
		assertShows(d, "实名认证信息");
		d.click(R.id.sub_title_left_bt);
		d.top(ShearGetBonus.class);
	}

	@Test
	public void settingsCloseTheGestureAndTheCloseCheckAsksForThePassword() {
		Driver d = open(SettingPage.class);
		assertShows(d, "设置 | 手势密码 | 设置手势密码 | 分享 | 关于");
		d.click("关于");
		d.top(AboutPage.class);
		d.top().onBackPressed();
		d.settle().top(SettingPage.class);
		d.click(R.id.base_list_item_toggleBtn);
		assertShows(d, "确认关闭手势密码？");
		d.click("确认");
		assertFalse(RenteRioApp.getInstance().gestureLock.isEnabled());

		d.start(new Intent(RuntimeEnvironment.getApplication(), CloseGestureEnsurePage.class));
		assertShows(d, "验证密码");
		d.click(R.id.validate_btn);
		assertEquals("请输入密码", d.toast());
		// a start of an activity that nothing declares fails here, as on a device
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		d.type(R.id.input_psw, PlatformServer.SEED_PASSWORD).click(R.id.validate_btn);
		d.top(CloseGestureEnsurePage.class);
		d.click("忘记登录密码？");
		d.top(ModifyLoginPwdPage.class);
	}
}
