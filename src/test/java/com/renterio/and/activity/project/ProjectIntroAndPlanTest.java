package com.renterio.and.activity.project;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.Driver;
import com.renterio.and.bean.ProjectRepayPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** A project's introduction and repayment plan pages, which no screen opens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectIntroAndPlanTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void theIntroductionShowsTheLastOpenedProjectAndThePlanTheRowsItIsGiven() {
		Driver d = new Driver().home().click(R.id.radio_btn2).click(R.id.project_all_rdio_1).click(PlatformServer.project("2").getString("name"));
		d.top(ProjectDetailPage.class);
		d.start(new Intent(RuntimeEnvironment.getApplication(), ProjectDetailInfoPage.class));
		assertShows(d, "项目介绍 | 借款信息 | 企业名称:个体经营户 | 所属行业:车贷 | 注册资金:50万元 | 注册时间:2012-03-01 | 贷款申请人:个体经营者");

		ArrayList<ProjectRepayPlan> plans = new ArrayList<ProjectRepayPlan>(JSON.parseArray(
				JSON.parseObject(Driver.serverGet("/api/projectInfo?projectId=2")).getString("repaymentList"), ProjectRepayPlan.class));
		d.start(new Intent(RuntimeEnvironment.getApplication(), ProjectRepayPlanPage.class).putExtra("projectRepayPlans", plans));
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(plans.get(0).getOughtedTime())));
		assertShows(d, "还款计划 | 还款日期 | 金额 | 状态 | 下拉刷新 | " + day + " | ");
		assertShows(d, "还款中");
	}
}
