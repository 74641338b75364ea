/*
 * Stands in for the platform's API server (part of the local replacement, see PlatformServer):
 * the older API that the old screens' engines (app.renterio.p2p.engine) call, AppConstants.HOST +
 * /app/..., on the same state as the main API. Replies are {"code":100,"msg":...,"data":...};
 * refusals carry another code: 403 when the login is not valid, the codes the engines name for
 * their checks (101 wrong code, 201 check failed, 202 phone taken, 203 user name taken, 204 wrong
 * password, 205 malformed phone or user name), 300 with the reason otherwise, 500 on a fault.
 * Money actions open the escrow's page as in the main API; its orders return to /app/success or
 * /app/fail, the addresses the old web pages watch for.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Api.Req;
import server.Platform.Card;
import server.Platform.Coupon;
import server.Platform.Image;
import server.Platform.Inst;
import server.Platform.Investment;
import server.Platform.Project;
import server.Platform.Refusal;
import server.Platform.Trade;
import server.Platform.User;

final class OldApi {

	/** The parameter that marks an escrow order as one of this API. */
	static final String ORDER_MARK = "oldApi";

	static final Map<String, Api.Endpoint> TABLE = new HashMap<>();

	/** A refusal with one of the codes the old engines know. */
	static final class Refused extends RuntimeException {
		final int code;

		Refused(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	interface Handler {
		Object handle(Req r);
	}

	static JSONObject reply(int code, String msg, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("msg", msg);
		o.put("message", msg);
		o.put("data", data);
		return o;
	}

	static void put(String path, Handler h) {
		TABLE.put("/app/" + path, r -> {
			try {
				return reply(100, "成功", h.handle(r));
			} catch (Refused e) {
				return reply(e.code, e.getMessage(), null);
			} catch (Refusal e) {
				boolean login = "NOT_LOGIN".equals(e.code) || "TOKEN_INVALID".equals(e.code);
				return reply(login ? 403 : 300, login ? "登录失效" : e.getMessage(), null);
			} catch (RuntimeException e) {
				e.printStackTrace();
				return reply(500, "系统异常", null);
			}
		});
	}

	/** The web pages of this API (path after /app/), or null. */
	static String page(Req r, String name) {
		switch (name) {
		case "protocol":
			return Pages.html("注册协议", Pages.p("用户注册即表示同意平台的服务条款：如实提供个人信息，妥善保管账户和密码，资金由第三方托管。"));
		case "contractDemo":
			return Pages.page(r, "contractDemo");
		case "success":
		case "fail":
			return Pages.escrowReturn(r);
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------ views

	static String userName(User u) {
		return u.userName != null ? u.userName : u.phone;
	}

	static JSONObject user(User u, String token) {
		JSONObject o = new JSONObject(true);
		o.put("token", token);
		o.put("name", u.name);
		o.put("userName", userName(u));
		o.put("avatar", null);
		o.put("thirdAccountName", u.thirdAccountName);
		return o;
	}

	/** Items pno (from 1) of psize per page, with the paging figures. */
	static JSONObject page(Req r, List<?> items) {
		int size = Math.max(1, r.i("psize", 10)), num = Math.max(1, r.i("pno", 1));
		JSONObject o = new JSONObject(true);
		o.put("pno", num);
		o.put("psize", size);
		o.put("total", items.size());
		o.put("list", new JSONArray(new ArrayList<Object>(
				items.subList(Math.min(items.size(), (num - 1) * size), Math.min(items.size(), num * size)))));
		return o;
	}

	static JSONObject project(Req r, Project p) {
		JSONObject o = new JSONObject(true);
		o.put("id", Integer.parseInt(p.id));
		o.put("nid", p.nid);
		o.put("name", p.name);
		o.put("type", Integer.parseInt(p.type));
		o.put("mode", Integer.parseInt(p.mode));
		o.put("status", r.pf.status(p, r.now));
		o.put("amount", Api.ms(p.amount));
		o.put("completedAmount", Api.ms(p.completed));
		o.put("yield", p.yield);
		o.put("awardYield", p.awardYield);
		o.put("awardCash", 0);
		o.put("period", String.valueOf(p.period));
		o.put("miniInvest", Api.ms(p.minInvest));
		o.put("maxInvest", Api.ms(p.maxInvest));
		o.put("guaranteeType", 1);
		o.put("guaranteeTypeName", "本息保障");
		o.put("repaymentType", p.repaymentType);
		o.put("repaymentTypeName", Platform.repaymentTypeName(p.repaymentType));
		o.put("startTime", p.startTime != 0 ? p.startTime : r.now);
		o.put("description", p.name + "，借款期限" + p.period + "天");
		return o;
	}

	static JSONObject repayment(Inst s, Project p, long now) {
		boolean paid = s.due < Platform.today();
		JSONObject o = new JSONObject(true);
		o.put("name", p.name);
		o.put("nid", p.nid);
		o.put("status", paid ? 41 : 31);
		o.put("oughtedTime", s.due);
		o.put("realTime", paid ? s.due : 0);
		o.put("capital", Api.ms(s.capital));
		o.put("interest", Api.ms(s.interest));
		o.put("realCapital", Api.ms(paid ? s.capital : 0));
		o.put("realInterest", Api.ms(paid ? s.interest : 0));
		o.put("overdueFee", Api.ms(0));
		return o;
	}

	static JSONObject banner(Req r, Image i) {
		return new JSONObject(true).fluentPut("pic", i.pic).fluentPut("url", r.base + i.url).fluentPut("name", i.name);
	}

	static Investment investment(Req r, User u, String id) {
		for (Investment i : r.pf.investments(u))
			if (i.id.equals("I" + id))
				return i;
		throw new Refused(201, "投资记录不存在");
	}

	/** The code last sent to phone; it is used up when it matches. */
	static boolean code(Req r, String phone, String code) {
		boolean ok = phone != null && code != null && code.equals(r.pf.codes.get(phone));
		if (ok)
			r.pf.codes.remove(phone);
		return ok;
	}

	static JSONObject escrow(Req r, String kind, User u) {
		r.p.put(ORDER_MARK, "1");
		return Api.browser(r, kind, u);
	}

	static {
		// ---------------------------------------------------------------- user
		put("vcodePhone", r -> {
			String phone = r.s("phone");
			if (phone == null || !phone.matches("1\\d{10}"))
				throw new Refused(201, "手机号不能为空");
			r.pf.codes.put(phone, String.format("%06d", r.pf.random.nextInt(1000000)));
			return null;
		});
		put("regist", r -> {
			String mobile = r.s("mobile"), name = r.s("userName"), password = r.s("password");
			StringBuilder sb = new StringBuilder();
			for (String k : new String[] { "mobile", "password", "surepwd", "userName", "verifycode" })
				sb.append(r.p.get(k)).append("tigerapp");
			if (!md5(sb.toString()).equals(r.s("chkValue")))
				throw new Refused(201, "校验失败");
			if (mobile == null || !mobile.matches("1\\d{10}") || name == null)
				throw new Refused(205, "手机或用户名不符合规范");
			if (r.pf.user(mobile) != null)
				throw new Refused(202, "手机号已存在");
			for (User x : r.pf.users)
				if (name.equals(x.userName))
					throw new Refused(203, "用户名已存在");
			if (password == null || !password.equals(r.s("surepwd")))
				throw new Refused(204, "密码错误");
			Platform.checkPassword(password);
			if (!code(r, mobile, r.s("verifycode")))
				throw new Refused(101, "验证码不正确");
			User u = r.pf.newUser(mobile, password, r.now);
			u.userName = name;
			return user(u, r.pf.login(u));
		});
		put("login", r -> {
			String key = r.s("loginKey");
			User u = r.pf.user(key);
			for (User x : r.pf.users)
				if (u == null && key != null && key.equals(x.userName))
					u = x;
			if (u == null || !u.password.equals(r.s("password")))
				throw new Refused(204, "用户名或密码不正确");
			return user(u, r.pf.login(u));
		});
		put("forgetPwd", r -> {
			User u = r.pf.user(r.s("phone"));
			if (u == null || !code(r, r.s("phone"), r.s("vcode")))
				throw new Refused(201, "验证码失效或不正确");
			if (r.s("npwd") == null || !r.s("npwd").equals(r.s("spwd")))
				throw new Refused(204, "新密码不正确");
			Platform.checkPassword(r.s("npwd"));
			u.password = r.s("npwd");
			return user(u, null);
		});
		put("bindMob", r -> {
			User u = r.user();
			if (!u.password.equals(r.s("password")))
				throw new Refused(204, "密码错误");
			if (r.pf.user(r.s("phone")) != null)
				throw new Refused(202, "手机号已存在");
			if (!code(r, r.s("phone"), r.s("verifycode")))
				throw new Refused(101, "验证码不正确");
			u.phone = r.s("phone");
			return user(u, r.s("token"));
		});
		put("chgPwd", r -> {
			User u = r.user();
			if (!u.password.equals(r.s("pwd")))
				throw new Refused(204, "密码错误");
			if (r.s("npwd") == null || !r.s("npwd").equals(r.s("spwd")))
				throw new Refused(204, "新密码不正确");
			Platform.checkPassword(r.s("npwd"));
			u.password = r.s("npwd");
			return user(u, r.s("token"));
		});

		// ---------------------------------------------------------------- account
		put("asset", r -> {
			User u = r.user();
			JSONObject a = Api.asset(r, u);
			double capital = 0, interest = 0, allInterest = 0;
			for (Investment i : r.pf.investments(u))
				for (Inst s : r.pf.schedule(i)) {
					capital += s.due < Platform.today() ? s.capital : 0;
					interest += s.due < Platform.today() ? s.interest : 0;
					allInterest += s.interest;
				}
			JSONObject asset = new JSONObject(true);
			asset.put("total", a.getString("total"));
			asset.put("avaliable", a.getString("avaliable"));
			asset.put("frozen", a.getString("frozen"));
			asset.put("totalInvestment", a.getString("totalInv"));
			asset.put("totalRecharge", a.getString("totalInp"));
			asset.put("totalCash", a.getString("totalDra"));
			asset.put("collectedCapital", Api.ms(capital));
			asset.put("collectedInterest", Api.ms(interest));
			asset.put("totalInterest", Api.ms(allInterest));
			JSONObject customer = new JSONObject(true);
			customer.put("name", u.name);
			customer.put("userName", userName(u));
			customer.put("thirdAccountName", u.thirdAccountName);
			customer.put("avatar", null);
			customer.put("phoneTime", String.valueOf(u.ctime));
			customer.put("emailTime", null);
			customer.put("customerServiceId", Platform.SERVICE_PHONE);
			return new JSONObject(true).fluentPut("asset", asset).fluentPut("customer", customer);
		});
		put("investlist", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Investment i : r.pf.investments(r.user())) {
				Project p = i.project;
				double back = 0;
				for (Inst s : r.pf.schedule(i))
					back += s.due < Platform.today() ? s.capital + s.interest : 0;
				JSONObject o = new JSONObject(true);
				o.put("investmentId", Integer.parseInt(i.id.substring(1)));
				o.put("nid", p.nid);
				o.put("name", p.name);
				o.put("type", Integer.parseInt(p.type));
				o.put("mode", Integer.parseInt(p.mode));
				o.put("status", r.pf.status(p, r.now));
				o.put("yield", p.yield);
				o.put("awardYield", p.awardYield);
				o.put("awardCash", 0);
				o.put("amount", Api.ms(i.amount));
				o.put("completedAmount", Api.ms(p.completed));
				o.put("totalAmt", Api.ms(back));
				o.put("ctime", i.ctime);
				rows.add(o);
			}
			return page(r, rows);
		});
		put("trade", r -> {
			User u = r.user();
			List<JSONObject> rows = new ArrayList<>();
			for (Trade t : u.trades)
				rows.add(new JSONObject(true).fluentPut("ctime", t.ctime).fluentPut("amount", Api.ms(t.isIncome * t.amount))
						.fluentPut("type", t.name).fluentPut("userName", userName(u)));
			return page(r, rows);
		});
		put("repayment", r -> {
			boolean repaid = "yes".equals(r.s("type"));
			List<Object[]> all = new ArrayList<>();
			for (Investment i : r.pf.investments(r.user()))
				for (Inst s : r.pf.schedule(i))
					if ((s.due < Platform.today()) == repaid)
						all.add(new Object[] { i, s });
			all.sort((a, b) -> Long.compare(((Inst) a[1]).due, ((Inst) b[1]).due));
			List<JSONObject> rows = new ArrayList<>();
			for (Object[] x : all)
				rows.add(repayment((Inst) x[1], ((Investment) x[0]).project, r.now));
			return page(r, rows);
		});
		put("userBanks", r -> {
			JSONArray a = new JSONArray();
			List<Card> cards = r.user().cards;
			for (int k = 0; k < cards.size(); k++)
				a.add(new JSONObject(true).fluentPut("id", k + 1).fluentPut("code", cards.get(k).cardNo)
						.fluentPut("name", cards.get(k).bank.name).fluentPut("isDefault", cards.get(k).quick ? 1 : 0));
			return a;
		});
		put("getActs", r -> {
			User u = r.user();
			Project p = r.pf.project(r.s("projectId"));
			double amount = Platform.money(r.s("amount"));
			JSONArray a = new JSONArray();
			for (Coupon c : u.coupons)
				if (Platform.usable(c, amount, r.now) && !p.experience())
					a.add(new JSONObject(true).fluentPut("caId", c.caId).fluentPut("name", c.name)
							.fluentPut("awardName", c.awardType == 1 ? "加息" + c.value + "%" : "抵扣" + Platform.yuan(c.value) + "元")
							.fluentPut("gainEndTime", c.invalidTime));
			return a;
		});

		// ---------------------------------------------------------------- money actions (escrow pages)
		put("openPayment", r -> {
			User u = r.user();
			if (u.thirdAct)
				throw new Refused(300, "您已开通第三方支付账户");
			return escrow(r, "regist", u).getString("url");
		});
		put("bindBankCard", r -> escrow(r, "bindcard", r.user()).getString("url"));
		put("recharge", r -> {
			User u = r.user();
			if (Platform.money(r.s("amount")) <= 0)
				throw new Refused(300, "请输入充值金额");
			return escrow(r, "recharge", u).getString("url");
		});
		put("cash", r -> {
			User u = r.user();
			int k = r.i("bankid", 0) - 1;
			if (k < 0 || k >= u.cards.size())
				throw new Refused(300, "请选择提现银行卡");
			r.p.put("cardNo", u.cards.get(k).cardNo);
			r.pf.checkWithdraw(u, Platform.money(r.s("amount")), r.p.get("cardNo"));
			return escrow(r, "withdraw", u).getString("url");
		});
		put("invest", r -> {
			User u = r.user();
			Project p = r.pf.project(r.s("projectId"));
			r.pf.checkInvest(u, p, Platform.money(r.s("amount")), r.pf.coupon(u, r.s("caId")), r.now);
			return escrow(r, "invest", u).getString("url");
		});

		// ---------------------------------------------------------------- projects
		Handler detail = r -> {
			Project p;
			try {
				p = r.pf.project(r.s("id"));
			} catch (Refusal e) {
				throw new Refused(201, "项目不存在");
			}
			long start = r.pf.interestStart(p, r.now);
			List<Inst> plan = Platform.schedule(p, p.amount, p.amount, p.yield + p.awardYield, start);
			double repay = 0, repaid = 0;
			JSONArray plans = new JSONArray();
			for (Inst s : plan) {
				JSONObject o = repayment(s, p, r.now);
				o.remove("name");
				o.remove("nid");
				plans.add(o);
				repay += s.capital + s.interest;
				repaid += s.due < Platform.today() ? s.capital + s.interest : 0;
			}
			JSONArray investers = new JSONArray();
			for (Investment i : p.investments)
				if (i.kind != 2)
					investers.add(0, new JSONObject(true).fluentPut("userName", Api.mask(i.customer))
							.fluentPut("ctime", i.ctime).fluentPut("amount", Api.ms(i.amount)));
			JSONObject fileds = new JSONObject(true);
			fileds.put("借款信息", new JSONArray().fluentAdd(field("借款人", "个体经营者，信用良好，有稳定收入"))
					.fluentAdd(field("借款用途", "短期资金周转")).fluentAdd(field("还款来源", "经营收入及个人资产")));
			fileds.put("审核信息", new JSONArray().fluentAdd(field("资质审核", "身份证、征信报告、车辆登记证已审核")));
			JSONObject o = new JSONObject(true);
			o.put("project", project(r, p));
			o.put("course", new JSONObject(true).fluentPut("projectId", Integer.parseInt(p.id))
					.fluentPut("repayAmount", Platform.r2(repay)).fluentPut("compRepayAmount", Platform.r2(repaid)));
			o.put("borrower", new JSONObject());
			o.put("investers", investers);
			o.put("projectRepayPlan", plans);
			o.put("groups", new JSONArray().fluentAdd("借款信息").fluentAdd("审核信息"));
			o.put("fileds", fileds);
			return o;
		};
		put("detail", detail);
		put("detail2", detail);
		put("investmentRepayment", r -> {
			Investment i = investment(r, r.user(), r.s("investmentId"));
			double interest = 0;
			JSONArray list = new JSONArray();
			for (Inst s : r.pf.schedule(i)) {
				interest += s.interest;
				list.add(repayment(s, i.project, r.now));
			}
			JSONObject investment = new JSONObject(true).fluentPut("amount", Api.ms(i.amount)).fluentPut("ctime", i.ctime)
					.fluentPut("interest", Api.ms(interest)).fluentPut("yield", String.valueOf(i.rate));
			return new JSONObject(true).fluentPut("project", project(r, i.project)).fluentPut("investment", investment)
					.fluentPut("repayment", list);
		});
		TABLE.put("/app/project", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Project p : r.pf.projects)
				rows.add(project(r, p));
			JSONObject o = reply(100, "成功", page(r, rows));
			o.put("timestamp", r.s("timestamp") != null ? r.s("timestamp") : Api.t(r.now));
			return o;
		});

		// ---------------------------------------------------------------- others
		put("img/1", r -> banner(r, r.pf.bootImages.get(0)));
		put("img/2", r -> {
			JSONArray a = new JSONArray();
			for (Image i : r.pf.banners)
				a.add(banner(r, i));
			return a;
		});
		put("banks", r -> {
			JSONArray a = new JSONArray();
			for (Platform.Bank b : Platform.BANKS)
				a.add(new JSONObject(true).fluentPut("nid", b.nid).fluentPut("name", b.name));
			return a;
		});
		put("feedback", r -> {
			if (r.s("conStr") == null || r.s("content") == null)
				throw new Refused(201, "内容、联系方式不能为空");
			r.pf.feedback.add(new String[] { "", r.s("conStr"), r.s("content"), Api.t(r.now) });
			return null;
		});
		put("update/and", r -> new JSONObject(true).fluentPut("v", r.pf.latestVersion)
				.fluentPut("version", "1." + r.pf.latestVersion).fluentPut("downloadURL", r.base + "/download/app.apk")
				.fluentPut("description", "修复已知问题"));
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject field(String key, String val) {
		return new JSONObject(true).fluentPut("key", key).fluentPut("val", val);
	}
}
