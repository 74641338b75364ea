package com.renterio.and.activity.account.repayplan;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The list of repayments still due that no screen opens (the account tab opens the calendar). */
@RunWith(RobolectricTestRunner.class)
public class RepayPlanPageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Test
	public void showsTheRepaymentsStillDueByMonthAndDay() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.start(new Intent(RuntimeEnvironment.getApplication(), RepayPlanPage.class));
		String token = JSON.parseObject(Driver.serverGet("/api/login?phone=" + PlatformServer.SEED_PHONE + "&password="
				+ PlatformServer.SEED_PASSWORD)).getString("token");
		JSONObject first = JSON.parseArray(JSON.parseObject(Driver.serverGet("/api/repaymentQuery?token=" + token)).getString("list"))
				.getJSONObject(0);
		String day = first.getString("oughtedTime");
		String shown = day.substring(0, 4) + "-" + day.substring(4, 6) + " | " + day.substring(0, 4) + "-" + day.substring(4, 6) + "-"
				+ day.substring(6, 8) + " | " + first.getString("projectName") + " | " + first.getString("projectNid");
		assertTrue("expected \"" + shown + "\" in\n" + d.describe(), d.shows(shown));
	}
}
