/*
 * Stands in for the platform's API server (part of the local replacement, see PlatformServer):
 * one handler per JSON endpoint that AppConfig and Constants name, answering the flat replies the
 * app parses: {"code":"OK","codeDesc":...,<fields>}, refusals with another code.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Platform.Card;
import server.Platform.Coupon;
import server.Platform.Image;
import server.Platform.Inst;
import server.Platform.Investment;
import server.Platform.Message;
import server.Platform.Order;
import server.Platform.Project;
import server.Platform.Refusal;
import server.Platform.Trade;
import server.Platform.Transfer;
import server.Platform.User;
import server.Platform.XOp;

final class Api {

	/** One request: its parameters (query and form body), the state and the server's base URL. */
	static final class Req {
		final Map<String, String> p;
		final Platform pf;
		final String base;
		final long now = System.currentTimeMillis();

		Req(Map<String, String> p, Platform pf, String base) {
			this.p = p;
			this.pf = pf;
			this.base = base;
		}

		String s(String key) {
			String v = p.get(key);
			return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
		}

		int i(String key, int def) {
			try {
				return Integer.parseInt(s(key));
			} catch (Exception e) {
				return def;
			}
		}

		/** The logged-in user; no token is refused as not logged in, an unknown one as TOKEN_INVALID. */
		User user() {
			if (s("token") == null)
				throw new Refusal("NOT_LOGIN", "请先登录");
			User u = pf.tokens.get(s("token"));
			if (u == null)
				throw new Refusal("TOKEN_INVALID", "登录已失效，请重新登录");
			return u;
		}

		User userOrNull() {
			return s("token") == null ? null : user();
		}
	}

	interface Endpoint {
		JSONObject handle(Req r);
	}

	static final Map<String, Endpoint> TABLE = new HashMap<>();

	static JSONObject ok() {
		JSONObject o = new JSONObject(true);
		o.put("code", "OK");
		o.put("codeDesc", "成功");
		return o;
	}

	static JSONObject refusal(String code, String desc) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("codeDesc", desc);
		return o;
	}

	static BigDecimal m(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
	}

	static String ms(double v) {
		return m(v).toPlainString();
	}

	static String t(long ms) {
		return String.valueOf(ms);
	}

	static String mask(String phone) {
		return phone.contains("*") ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** A page of items: pageNum (from 1), pageSize, timestamp as sent; all items when no page is asked. */
	static JSONObject page(Req r, List<?> items) {
		boolean all = r.s("pageNum") == null && r.s("pageSize") == null;
		int size = Math.max(1, all ? items.size() : r.i("pageSize", 10)), num = Math.max(1, r.i("pageNum", 1));
		JSONObject o = ok();
		o.put("pageNum", num);
		o.put("pageSize", size);
		o.put("totalRow", items.size());
		o.put("totalPage", (items.size() + size - 1) / size);
		o.put("timestamp", r.s("timestamp") != null ? r.s("timestamp") : t(r.now));
		o.put("list", new JSONArray(new ArrayList<Object>(
				items.subList(Math.min(items.size(), (num - 1) * size), Math.min(items.size(), num * size)))));
		return o;
	}

	static JSONObject browser(Req r, String kind, User u) {
		Order o = r.pf.order(kind, u, r.p);
		JSONObject j = ok();
		j.put("url", r.base + "/escrow/pay?orderId=" + o.id);
		return j;
	}

	// ------------------------------------------------------------------ views

	static JSONObject user(Req r, User u, String token) {
		JSONObject o = ok();
		o.put("token", token);
		o.put("phone", u.phone);
		o.put("userName", u.phone);
		o.put("name", u.name);
		o.put("idCard", u.idCard);
		o.put("hasOpenThirdAct", u.thirdAct);
		o.put("thirdAccountName", u.thirdAccountName);
		o.put("hasOpenProjectXAct", u.projectXAct);
		o.put("hasBindPhone", true);
		o.put("hasModifyName", u.name != null);
		o.put("assetShow", true);
		o.put("avaliable", ms(u.avaliable));
		o.put("newerProject", r.pf.hasInvested(u, "0") ? "0" : "1");
		o.put("wytyjProject", r.pf.hasInvested(u, "1") ? "0" : "1");
		return o;
	}

	static JSONObject investor(Investment i) {
		JSONObject o = new JSONObject(true);
		o.put("customerName", mask(i.customer));
		o.put("userName", mask(i.customer));
		o.put("amount", m(i.amount));
		o.put("utime", t(i.ctime));
		o.put("ctime", t(i.ctime));
		return o;
	}

	static JSONObject repayment(Inst s, String realTime) {
		boolean paid = s.due < Platform.today();
		JSONObject o = new JSONObject(true);
		o.put("step", s.step);
		o.put("status", paid ? 63 : 31);
		o.put("statusName", paid ? "已还款" : "待还款");
		o.put("oughtedTime", t(s.due));
		o.put("capital", m(s.capital));
		o.put("interest", m(s.interest));
		o.put("realCapital", m(paid ? s.capital : 0));
		o.put("realInterest", m(paid ? s.interest : 0));
		o.put("realTime", paid ? t(s.due) : realTime);
		o.put("overdueFee", m(0));
		return o;
	}

	static JSONObject project(Req r, Project p) {
		int status = r.pf.status(p, r.now);
		long start = r.pf.interestStart(p, r.now);
		JSONObject o = ok();
		o.put("projectId", p.id);
		o.put("nid", p.nid);
		o.put("name", p.name);
		o.put("type", p.type);
		o.put("mode", p.mode);
		o.put("modeName", "2".equals(p.mode) ? "新手专享" : "普通");
		o.put("amount", m(p.amount));
		o.put("completedAmount", m(p.completed));
		o.put("yield", p.yield);
		o.put("awardYield", p.awardYield);
		o.put("awardCash", m(0));
		o.put("minInvest", m(p.minInvest));
		o.put("maxInvest", m(p.maxInvest));
		o.put("period", p.period);
		o.put("repaymentType", p.repaymentType);
		o.put("repaymentTypeName", Platform.repaymentTypeName(p.repaymentType));
		o.put("guaranteeType", 1);
		o.put("guaranteeTypeName", "本息保障");
		o.put("status", status);
		o.put("statusName", Platform.statusName(status));
		o.put("systime", t(r.now));
		o.put("startTime", t(p.startTime != 0 ? p.startTime : r.now));
		long left = Math.max(0, p.startTime - r.now) / 1000;
		o.put("time2Start", status == 12 ? String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60) : "");
		o.put("startInterestDate", t(start));
		o.put("endInterestDate", t(start + p.period * Platform.DAY));
		o.put("activityMark", p.activityMark);
		o.put("activityName", p.activityName);
		o.put("activityIcon", p.activityMark == 0 ? null : "/img/activity.png");
		o.put("activityUrl", p.activityUrl == null ? null : r.base + p.activityUrl);
		o.put("pTypeImg", "/img/ptype_" + (p.experience() ? "exp" : "car") + ".png");
		o.put("pTypeMsg", p.pTypeMsg);
		o.put("boutiqueMsg", p.boutiqueMsg);
		o.put("valuation", m(p.valuation));
		o.put("repayAmount", p.repayAmount);
		JSONArray list = new JSONArray();
		double sum = 0;
		for (Investment i : p.investments)
			if (i.kind != 2) {
				list.add(0, investor(i));
				sum += i.amount;
			}
		o.put("investCount", list.size());
		o.put("investAmount", m(sum));
		o.put("investList", list);
		JSONArray plan = new JSONArray();
		for (Inst s : Platform.schedule(p, p.experience() ? p.valuation : p.amount, p.experience() ? 0 : p.amount,
				p.yield + p.awardYield, start))
			plan.add(repayment(s, ""));
		o.put("repaymentList", plan);
		o.put("loanPeopleSimple", "个体经营者，信用良好，有稳定收入");
		o.put("loanUseSimple", "短期资金周转");
		o.put("repaymentWaySimple", "经营收入及个人资产");
		o.put("certAuditSimple", "身份证、征信报告、车辆登记证已审核");
		o.put("description", p.name + "，借款期限" + p.period + "天");
		// the project's introduction: group names, and per group its {key, val} rows
		JSONArray info = new JSONArray();
		String[][] rows = { { "企业名称", "个体经营户" }, { "所属行业", p.pTypeMsg }, { "注册资金", "50万元" },
				{ "注册时间", "2012-03-01" }, { "贷款申请人", "个体经营者" } };
		for (String[] row : rows)
			info.add(new JSONObject(true).fluentPut("key", row[0]).fluentPut("val", row[1]));
		o.put("groups", new JSONArray().fluentAdd("借款信息"));
		o.put("fileds", new JSONObject().fluentPut("借款信息", info));
		o.put("allowAssign", p.allowAssign ? 1 : 0);
		o.put("assignMsg", p.allowAssign ? "持有满30天可转让" : "");
		o.put("contractDemoMethod", "contractDemo");
		return o;
	}

	static JSONObject debt(Req r, Transfer t, User u) {
		Project p = t.source.project;
		JSONObject o = ok();
		o.put("bId", t.bId);
		o.put("projectId", p.id);
		o.put("name", p.name);
		o.put("yield", p.yield + p.awardYield);
		o.put("repaymentType", p.repaymentType);
		o.put("repaymentTypeName", Platform.repaymentTypeName(p.repaymentType));
		o.put("remainDays", r.pf.remainDays(t));
		o.put("bAmount", m(t.amount));
		o.put("remainAmount", m(t.remain));
		o.put("completeLv", m((t.amount - t.remain) * 100 / t.amount));
		o.put("status", t.status);
		o.put("statusName", t.status == 1 ? "转让中" : t.status == 2 ? "还款中" : "已完成");
		o.put("discountMark", t.assignRate < 100 ? 1 : 0);
		o.put("assignRate", t.assignRate);
		o.put("allowAssign", 0);
		o.put("assignMsg", "");
		o.put("investMark", u != null && t.source.user == u ? 0 : 1);
		o.put("minInvest", m(Platform.DEBT_MIN));
		o.put("maxInvest", m(0));
		o.put("contractDemoMethod", "contractDebtDemo");
		o.put("systime", t(r.now));
		o.put("startTime", t(Platform.today() + Platform.DAY));
		o.put("deadline", t(t.deadline));
		o.put("endInterestDate", t(r.pf.start(t.source) + p.period * Platform.DAY));
		JSONArray list = new JSONArray();
		double sum = 0;
		for (Investment i : t.buys) {
			list.add(0, investor(i));
			sum += i.amount;
		}
		o.put("investCount", list.size());
		o.put("investAmount", m(sum));
		o.put("investList", list);
		JSONArray plan = new JSONArray();
		for (Inst s : r.pf.coming(t.source))
			plan.add(repayment(s, ""));
		o.put("repaymentList", plan);
		o.put("loanPeopleSimple", "个体经营者，信用良好，有稳定收入");
		o.put("loanUseSimple", "短期资金周转");
		o.put("repaymentWaySimple", "经营收入及个人资产");
		o.put("certAuditSimple", "身份证、征信报告、车辆登记证已审核");
		return o;
	}

	static JSONObject asset(Req r, User u) {
		double cap = 0, interest = 0, invested = 0, recharged = 0, drawn = 0;
		for (Investment i : r.pf.investments(u)) {
			invested += i.kind == 1 ? i.paid : i.amount;
			for (Inst s : r.pf.coming(i)) {
				cap += s.capital;
				interest += s.interest;
			}
		}
		for (Trade t : u.trades) {
			recharged += t.type == 1 ? t.amount : 0;
			drawn += t.type == 5 ? t.amount : 0;
		}
		double earned = 0;
		for (double[] d : r.pf.earnings(u, false))
			earned += d[1];
		double x = r.pf.xHolding(u, Long.MAX_VALUE);
		JSONObject o = ok();
		o.put("avaliable", m(u.avaliable));
		o.put("frozen", m(0));
		o.put("xAmount", m(x));
		o.put("colctCap", m(cap));
		o.put("colctInt", m(interest));
		o.put("total", m(u.avaliable + x + cap + interest));
		o.put("totalInv", m(invested));
		o.put("totalInp", m(recharged));
		o.put("totalDra", m(drawn));
		o.put("totalInt", m(earned));
		o.put("dayInt", m(r.pf.income(u, Platform.today())));
		o.put("yesDayInt", m(r.pf.income(u, Platform.today() - Platform.DAY)));
		return o;
	}

	static JSONObject cashBank(Card c) {
		JSONObject o = new JSONObject(true);
		o.put("cardNo", c.cardNo);
		o.put("name", c.bank.name);
		o.put("nid", c.bank.nid);
		o.put("bankLogo", c.bank.logo());
		o.put("isView", "true");
		o.put("isCashChecked", false);
		o.put("noCardPay", c.bank.noCardPay);
		o.put("isValid", true);
		o.put("isQuick", c.quick || c.ll);
		o.put("isLately", false);
		o.put("dayAmt", c.bank.dayAmt);
		o.put("perAmt", c.bank.perAmt);
		return o;
	}

	static JSONObject rechargeBank(User u) {
		JSONObject o = ok();
		Card hf = null, ll = null;
		for (Card c : u.cards) {
			hf = hf == null && c.quick ? c : hf;
			ll = ll == null && c.ll ? c : ll;
		}
		Card quick = hf != null ? hf : ll;
		o.put("mark", hf != null ? (ll != null ? "haveLLhaveHF" : "haveHF") : ll != null ? "haveLLnoHFopenLL" : "noHFnoLL");
		if (quick != null) {
			o.put("name", quick.bank.name);
			o.put("cardNo", quick.cardNo);
			o.put("nid", quick.bank.nid);
			o.put("bankLogo", quick.bank.logo());
			o.put("noCardPay", quick.bank.noCardPay);
			o.put("dayAmt", quick.bank.dayAmt);
			o.put("perAmt", quick.bank.perAmt);
		}
		o.put("noticeMsg", "充值由汇付天下托管，资金安全有保障");
		o.put("noticeMethod", "rechargeNotice");
		return o;
	}

	static JSONObject coupon(Req r, Coupon c, double amount, Project p) {
		JSONObject o = new JSONObject(true);
		o.put("caId", c.caId);
		o.put("name", c.name);
		o.put("awardType", c.awardType);
		o.put("awardTypeName", c.name);
		o.put("awardValue", c.value);
		o.put("awardValueSuffix", c.awardType == 1 ? "%" : "元");
		o.put("addInterest", m(c.awardType == 1 && p != null ? amount * c.value / 100 * p.period / 365 : 0));
		o.put("useConditionDesc", c.minAmount > 0 ? "单笔投资满" + ms(c.minAmount) + "元可用" : "无门槛");
		o.put("invalidTime", t(c.invalidTime));
		o.put("status", "used".equals(c.status) ? 1 : c.invalidTime <= r.now ? 2 : 0);
		return o;
	}

	static JSONObject invest(Req r, Investment i) {
		List<Inst> coming = r.pf.coming(i);
		JSONObject o = new JSONObject(true);
		o.put("investId", i.id);
		o.put("projectId", i.project.id);
		o.put("projectName", i.project.name);
		o.put("projectNid", i.kind == 2 ? "ZR" + i.transfer.bId : i.project.nid);
		o.put("projectPeriod", i.project.period);
		o.put("amount", m(i.amount));
		o.put("ctime", t(i.ctime));
		o.put("assignMark", i.kind == 2 ? "1" : "0");
		o.put("completeMark", coming.isEmpty() ? "1" : "0");
		o.put("type", i.kind == 1 ? "1" : "0");
		o.put("mode", i.project.mode);
		return o;
	}

	static JSONArray plan(Req r, Investment i) {
		JSONArray list = new JSONArray();
		for (Inst s : r.pf.schedule(i)) {
			boolean paid = s.due < Platform.today();
			JSONObject o = new JSONObject(true);
			o.put("projectId", i.project.id);
			o.put("status", paid ? 51 : 31);
			o.put("statusName", paid ? "已还款" : "待还款");
			o.put("oughtedTime", t(s.due));
			o.put("capital", ms(s.capital));
			o.put("interest", ms(s.interest));
			o.put("realCapital", ms(paid ? s.capital : 0));
			o.put("realInterest", ms(paid ? s.interest : 0));
			o.put("realTime", paid ? t(s.due) : "");
			o.put("overdueFee", ms(0));
			list.add(o);
		}
		return list;
	}

	/** Repayments of the user's investments as ProjectRepayPlan rows, due-date order. */
	static List<JSONObject> repayPlans(Req r, User u, String day, boolean msTime) {
		List<Object[]> all = new ArrayList<>();
		for (Investment i : r.pf.investments(u))
			for (Inst s : r.pf.schedule(i))
				all.add(new Object[] { i, s });
		all.sort((a, b) -> Long.compare(((Inst) a[1]).due, ((Inst) b[1]).due));
		List<JSONObject> list = new ArrayList<>();
		for (Object[] x : all) {
			Investment i = (Investment) x[0];
			Inst s = (Inst) x[1];
			String date = new SimpleDateFormat("yyyyMMdd").format(new Date(s.due));
			if (day != null && !date.startsWith(day))
				continue;
			boolean paid = s.due < Platform.today();
			JSONObject o = new JSONObject(true);
			o.put("projectId", i.project.id);
			o.put("projectName", i.project.name);
			o.put("projectNid", i.project.nid);
			o.put("projectAmount", m(i.project.amount));
			o.put("projectYield", i.project.yield);
			o.put("projectAwardYield", i.project.awardYield);
			o.put("projectPeriod", i.project.period);
			o.put("projectStatus", r.pf.status(i.project, r.now));
			o.put("projectStatusName", Platform.statusName(r.pf.status(i.project, r.now)));
			o.put("step", s.step);
			o.put("status", paid ? 63 : 31);
			o.put("statusName", paid ? "已还款" : "待还款");
			o.put("completeMark", paid ? "1" : "0");
			o.put("oughtedTime", msTime ? t(s.due) : date);
			o.put("capital", ms(s.capital));
			o.put("interest", ms(s.interest));
			o.put("realCapital", ms(paid ? s.capital : 0));
			o.put("realInterest", ms(paid ? s.interest : 0));
			o.put("realTime", paid ? (msTime ? t(s.due) : date) : "");
			o.put("overdueFee", ms(0));
			o.put("remainCapital", ms(paid ? 0 : s.capital));
			list.add(o);
		}
		return list;
	}

	static JSONObject currentProject(Req r, User u) {
		double holding = u == null ? 0 : r.pf.xHolding(u, Long.MAX_VALUE);
		int people = 0;
		for (User x : r.pf.users)
			people += r.pf.xHolding(x, Long.MAX_VALUE) > 0 ? 1 : 0;
		JSONObject o = ok();
		o.put("yield", Platform.X_YIELD);
		o.put("compoundYield", m((Math.pow(1 + Platform.X_YIELD / 100 / 365, 365) - 1) * 100));
		o.put("interestUnits", BigDecimal.valueOf(10000 * Platform.X_YIELD / 100 / 365).setScale(4, RoundingMode.HALF_UP));
		o.put("maxInAmount", m(Platform.X_MAX_IN));
		o.put("minInAmount", m(Platform.X_MIN_IN));
		o.put("iningAmount", ms(holding));
		o.put("inAmount", m(Math.max(0, Platform.X_MAX_IN - holding)));
		o.put("partInNum", people);
		o.put("xBoutiqueMsg", "随存随取，按日计息，收益每日复投");
		o.put("amountBoutiqueMsg", "每人最多持有" + ms(Platform.X_MAX_IN) + "元");
		o.put("contractDemoMethod", "contractProjectXDemo");
		return o;
	}

	static JSONObject earnings(Req r, User u, boolean current) {
		List<double[]> days = r.pf.earnings(u, current);
		double total = 0, month = 0, week = 0;
		String thisMonth = new SimpleDateFormat("yyyyMM").format(new Date(r.now));
		List<JSONObject> rows = new ArrayList<>();
		for (double[] d : days) {
			total += d[1];
			month += new SimpleDateFormat("yyyyMM").format(new Date((long) d[0])).equals(thisMonth) ? d[1] : 0;
			week += d[0] >= Platform.today() - 7 * Platform.DAY ? d[1] : 0;
			JSONObject o = new JSONObject(true);
			o.put("interestDate", Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date((long) d[0]))));
			o.put("interest", m(d[1]));
			o.put("date", t((long) d[0]));
			rows.add(o);
		}
		JSONObject o = page(r, rows);
		o.put("monthInt", m(month));
		o.put("totalInt", m(total));
		o.put("monthInterest", m(month));
		o.put("weekInterest", m(week));
		return o;
	}

	static JSONObject share(Req r, User u, String type) {
		JSONObject o = ok();
		String code = u == null ? "" : u.inviteCode;
		if ("inProject".equals(type) || "inBondProject".equals(type)) {
			o.put("title", "我刚在平台完成了一笔投资");
			o.put("content", "年化收益最高12%，100元起投，快来一起赚收益吧！");
		} else if ("inProjectX".equals(type)) {
			o.put("title", "我刚转入了活期理财");
			o.put("content", "随存随取，按日计息，年化" + Platform.X_YIELD + "%。");
		} else {
			o.put("title", "邀请您一起来理财");
			o.put("content", "注册即送10000元体验金，新手专享年化12%。");
		}
		o.put("url", r.base + "/app2/invite?share=yes&inviteCode=" + code);
		o.put("pic", "/img/share.png");
		return o;
	}

	static JSONArray images(List<Image> list, Req r) {
		JSONArray a = new JSONArray();
		for (Image i : list) {
			JSONObject o = new JSONObject(true);
			o.put("imgId", i.id);
			o.put("viewCount", i.viewCount);
			o.put("picUrl", i.pic);
			o.put("pic", i.pic);
			o.put("url", r.base + i.url);
			o.put("name", i.name);
			a.add(o);
		}
		return a;
	}

	static Investment investment(Req r, User u, String investId) {
		for (Investment i : r.pf.investments(u))
			if (i.id.equals(investId))
				return i;
		throw Platform.refuse("投资记录不存在");
	}

	static void put(String path, Endpoint e) {
		TABLE.put(path, e);
	}

	static {
		// ---------------------------------------------------------------- user
		put("/api/captchaRegist", r -> {
			r.pf.sendCode(r.s("phone"), true);
			JSONObject o = ok();
			o.put("codeDesc", "验证码已发送");
			if ("voice".equals(r.s("type")))
				o.put("voicePhone", Platform.SERVICE_PHONE_DISPLAY);
			return o;
		});
		put("/api/captcha", r -> {
			r.pf.sendCode(r.s("phone"), false);
			JSONObject o = ok();
			o.put("codeDesc", "验证码已发送");
			return o;
		});
		put("/api/verifyCaptcha", r -> {
			JSONObject o = ok();
			o.put("token", r.pf.verifyCode(r.s("phone"), r.s("code")));
			return o;
		});
		put("/api/regist", r -> {
			User u = r.pf.register(r.s("token"), r.s("password"), r.s("inviteCode"), r.s("from"), r.now);
			return user(r, u, r.pf.login(u));
		});
		put("/api/login", r -> {
			User u = r.pf.user(r.s("phone") != null ? r.s("phone") : r.s("loginKey"));
			if (u == null)
				throw Platform.refuse("该手机号未注册");
			if (!u.password.equals(r.s("password")))
				throw Platform.refuse("登录密码错误");
			return user(r, u, r.pf.login(u));
		});
		put("/api/forgetPwd", r -> {
			r.pf.resetPassword(r.s("token"), r.s("password"));
			JSONObject o = ok();
			o.put("codeDesc", "修改密码成功");
			return o;
		});
		put("/api/resetPwd", r -> {
			User u = r.user();
			if (!u.password.equals(r.s("oldPwd")))
				throw Platform.refuse("原密码错误");
			Platform.checkPassword(r.s("newPwd"));
			u.password = r.s("newPwd");
			JSONObject o = ok();
			o.put("codeDesc", "密码修改成功");
			return o;
		});
		put("/api/userInfoQuery", r -> user(r, r.user(), r.s("token")));
		Endpoint openEscrow = r -> {
			User u = r.user();
			if (u.thirdAct)
				throw new Refusal("HAS_OPEN", "您已开通汇付天下托管账户");
			return browser(r, "regist", u);
		};
		put("/api/registHf", openEscrow);
		put("/api/userInfo", openEscrow);
		put("/api/resetHfPwd", r -> browser(r, "password", r.user()));

		// ---------------------------------------------------------------- home
		put("/api/imgQuery", r -> {
			JSONObject o = ok();
			o.put("list", images("popPage".equals(r.s("type")) ? r.pf.popImages : r.pf.bootImages, r));
			return o;
		});
		put("/api/update", r -> {
			JSONObject o = ok();
			o.put("id", String.valueOf(r.pf.latestVersion));
			o.put("downloadURL", r.base + "/download/app.apk");
			return o;
		});
		put("/api/bannerQuery", r -> {
			JSONObject o = ok();
			o.put("list", images(r.pf.banners, r));
			return o;
		});
		put("/api/boutiqueQuery", r -> {
			User u = r.userOrNull();
			Project best = null;
			for (Project p : r.pf.projects)
				if (r.pf.status(p, r.now) == 21 && best == null && (p.experience() ? u == null || !r.pf.hasInvested(u, "1")
						: !"2".equals(p.mode) || u == null || !r.pf.hasInvested(u, "0")))
					best = p;
			if (best == null)
				throw Platform.refuse("暂无可投项目");
			return project(r, best);
		});

		// ---------------------------------------------------------------- projects and debts
		put("/api/projectList", r -> {
			r.userOrNull();
			List<JSONObject> rows = new ArrayList<>();
			for (Project p : r.pf.projects)
				rows.add(project(r, p));
			return page(r, rows);
		});
		put("/api/projectInfo", r -> project(r, r.pf.project(r.s("projectId"))));
		put("/app2/projectDetail/", r -> project(r, r.pf.project(r.s("projectId"))));
		put("/api/bondList", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (int i = r.pf.transfers.size() - 1; i >= 0; i--)
				rows.add(debt(r, r.pf.transfers.get(i), null));
			return page(r, rows);
		});
		put("/api/bondInfo", r -> debt(r, r.pf.transfer(r.s("bId")), r.userOrNull()));
		put("/api/bondCalInterest", r -> {
			Transfer t = r.pf.transfer(r.s("bId"));
			double amount = Platform.money(r.s("amount"));
			JSONObject o = ok();
			o.put("interest", m(amount * t.source.rate / 100 * r.pf.remainDays(t) / 365));
			o.put("dfInterest", m(r.pf.dfInterest(t, amount)));
			o.put("assignAmount", m(r.pf.assignAmount(t, amount)));
			return o;
		});
		put("/api/bondInvest", r -> {
			User u = r.user();
			r.pf.checkBuy(u, r.pf.transfer(r.s("bId")), Platform.money(r.s("amount")));
			return browser(r, "debt", u);
		});

		// ---------------------------------------------------------------- investing
		put("/api/investActQuery", r -> {
			User u = r.user();
			Project p = r.pf.project(r.s("projectId"));
			double amount = Platform.money(r.s("amount"));
			JSONArray ky = new JSONArray(), bky = new JSONArray();
			for (Coupon c : u.coupons)
				if ("unUse".equals(c.status) && c.invalidTime > r.now && (c.awardType == 1 || c.awardType == 4))
					(Platform.usable(c, amount, r.now) && !p.experience() ? ky : bky).add(coupon(r, c, amount, p));
			JSONObject o = ok();
			o.put("kyList", ky);
			o.put("bkyList", bky);
			return o;
		});
		put("/api/calInterest", r -> {
			User u = r.user();
			Project p = r.pf.project(r.s("projectId"));
			double amount = p.experience() ? p.valuation : Platform.money(r.s("amount"));
			Coupon c = r.pf.coupon(u, r.s("caid") != null ? r.s("caid") : r.s("caId"));
			double rate = p.yield + p.awardYield + (c != null && c.awardType == 1 ? c.value : 0);
			JSONObject o = ok();
			o.put("interest", m(amount * rate / 100 * p.period / 365));
			o.put("days", p.period);
			return o;
		});
		put("/api/invest", r -> {
			User u = r.user();
			Project p = r.pf.project(r.s("projectId"));
			double amount = p.experience() ? 0 : Platform.money(r.s("amount"));
			r.pf.checkInvest(u, p, amount, r.pf.coupon(u, r.s("caId")), r.now);
			return browser(r, "invest", u);
		});
		put("/api/assetQuery", r -> asset(r, r.user()));
		put("/api/accountInfo", r -> asset(r, r.user()));

		// ---------------------------------------------------------------- my account
		put("/api/unusedNum", r -> {
			int n = 0;
			for (Coupon c : r.user().coupons)
				n += "unUse".equals(c.status) && c.invalidTime > r.now ? 1 : 0;
			JSONObject o = ok();
			o.put("unusedNum", n);
			return o;
		});
		put("/api/chartCompareQuery", r -> {
			String[][] rows = { { "平台活期", Platform.X_YIELD + "%" }, { "货币基金", "2.5%" }, { "银行定期", "1.5%" },
					{ "银行活期", "0.3%" } };
			JSONArray list = new JSONArray();
			for (String[] x : rows) {
				JSONObject o = new JSONObject(true);
				o.put("name", x[0]);
				o.put("val", x[1]);
				list.add(o);
			}
			JSONObject o = ok();
			o.put("boutiqueMsg", "活期收益是银行活期的" + Math.round(Platform.X_YIELD / 0.3) + "倍");
			o.put("list", list);
			return o;
		});
		put("/api/dayIntQuery", r -> earnings(r, r.user(), false));
		put("/api/interestQuery", r -> earnings(r, r.user(), true));
		put("/api/assetRecordQuery", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Trade t : r.user().trades) {
				JSONObject o = new JSONObject(true);
				o.put("orderId", t.orderId);
				o.put("typePName", t.pName);
				o.put("typeName", t.name);
				o.put("type", t.type);
				o.put("isIncome", t.isIncome);
				o.put("amount", m(t.amount));
				o.put("avaliable", m(t.avaliable));
				o.put("remark", t.remark);
				o.put("ctime", t(t.ctime));
				o.put("utime", t(t.ctime));
				rows.add(o);
			}
			return page(r, rows);
		});
		put("/api/investQuery", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Investment i : r.pf.investments(r.user()))
				rows.add(invest(r, i));
			return page(r, rows);
		});
		put("/api/projectedInfoQuery2", r -> {
			Investment i = investment(r, r.user(), r.s("investId"));
			double interest = 0;
			for (Inst s : r.pf.schedule(i))
				interest += s.interest;
			JSONObject o = ok();
			o.put("ctime", t(i.ctime));
			o.put("nid", i.project.nid);
			o.put("name", i.project.name);
			o.put("period", i.project.period);
			o.put("amount", m(i.amount));
			o.put("yield", i.rate);
			o.put("interest", m(interest));
			o.put("assignMsg", i.kind == 2 ? 1 : 0);
			o.put("oldAmount", m(i.amount));
			o.put("dealProceeds", m(i.paid));
			o.put("contractMethod", "contract");
			o.put("list", plan(r, i));
			return o;
		});
		put("/api/investBondQuery", r -> {
			User u = r.user();
			String type = r.s("type");
			List<JSONObject> rows = new ArrayList<>();
			if ("kzr".equals(type) || type == null) {
				for (Investment i : r.pf.investments(u))
					if (i.kind != 1 && i.project.allowAssign && r.pf.status(i.project, r.now) == 31
							&& Platform.principal(i) > 0) {
						JSONObject o = new JSONObject(true);
						o.put("investId", i.id);
						o.put("nid", i.project.nid);
						o.put("name", i.project.name);
						o.put("investAmount", m(Platform.principal(i)));
						o.put("remainDays", (r.pf.start(i.kind == 2 ? i.transfer.source : i)
								+ i.project.period * Platform.DAY - Platform.today()) / Platform.DAY);
						o.put("assignMark", i.kind == 2 ? 1 : 0);
						rows.add(o);
					}
			} else if ("ygm".equals(type)) {
				for (Investment i : r.pf.investments(u))
					if (i.kind == 2) {
						Transfer t = i.transfer;
						double interest = 0;
						for (Inst s : r.pf.schedule(i))
							interest += s.due >= Platform.today() ? s.interest : 0;
						JSONObject o = new JSONObject(true);
						o.put("investId", i.id);
						o.put("nid", "ZR" + t.bId);
						o.put("name", i.project.name);
						o.put("period", r.pf.remainDays(t));
						o.put("remainDays", r.pf.remainDays(t));
						o.put("yield", i.rate);
						o.put("investAmount", m(i.amount));
						o.put("costAmount", m(i.paid));
						o.put("ysInterest", m(interest));
						o.put("investTime", t(i.ctime));
						o.put("assignRate", t.assignRate);
						o.put("discountMark", t.assignRate < 100 ? 1 : 0);
						o.put("planList", plan(r, i));
						o.put("contractMethod", "contract");
						rows.add(o);
					}
			} else {
				boolean selling = "zrz".equals(type);
				for (int k = r.pf.transfers.size() - 1; k >= 0; k--) {
					Transfer t = r.pf.transfers.get(k);
					if (t.source.user != u || (t.status == 1) != selling)
						continue;
					JSONObject o = new JSONObject(true);
					o.put("bId", t.bId);
					o.put("nid", "ZR" + t.bId);
					o.put("name", t.source.project.name);
					o.put("yield", t.source.rate);
					o.put("investAmount", m(t.amount));
					o.put("completedVal", m(t.amount - t.remain));
					o.put("dealProceeds", m(t.proceeds));
					o.put("assignMark", 1);
					o.put("discountMark", t.assignRate < 100 ? 1 : 0);
					o.put("assignRate", t.assignRate);
					o.put("remainDays", r.pf.remainDays(t));
					o.put("startTime", t(t.startTime));
					o.put("deadline", t(t.deadline));
					o.put("systime", t(r.now));
					rows.add(o);
				}
			}
			return page(r, rows);
		});
		put("/api/repaymentQuery", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : repayPlans(r, r.user(), null, false))
				if ("0".equals(o.getString("completeMark")))
					rows.add(o);
			return page(r, rows);
		});
		put("/api/repaymentQuery2", r -> {
			User u = r.user();
			String date = r.s("date") != null ? r.s("date") : new SimpleDateFormat("yyyyMM").format(new Date(r.now));
			List<JSONObject> month = repayPlans(r, u, date.substring(0, Math.min(6, date.length())), false);
			JSONArray days = new JSONArray();
			for (JSONObject o : month)
				if (!days.contains(o.getString("oughtedTime")))
					days.add(o.getString("oughtedTime"));
			List<JSONObject> rows = repayPlans(r, u, date, false);
			double sum = 0, repaid = 0;
			for (JSONObject o : rows) {
				sum += o.getDoubleValue("capital") + o.getDoubleValue("interest");
				repaid += o.getDoubleValue("realCapital") + o.getDoubleValue("realInterest");
			}
			JSONObject o = page(r, rows);
			o.put("repaymentDate", days);
			o.put("sumAmount", m(sum));
			o.put("repaymentAmount", m(repaid));
			return o;
		});

		// ---------------------------------------------------------------- recharge, withdraw, cards
		put("/api/rechargeBankQuery", r -> rechargeBank(r.user()));
		put("/api/bankNidHfQuery", r -> rechargeBank(r.user()));
		put("/api/bankList", r -> {
			r.user();
			JSONArray list = new JSONArray();
			for (Platform.Bank b : Platform.BANKS) {
				JSONObject o = new JSONObject(true);
				o.put("nid", b.nid);
				o.put("name", b.name);
				o.put("code", b.nid);
				o.put("dayAmt", b.dayAmt);
				o.put("perAmt", b.perAmt);
				o.put("bankLogo", b.logo());
				o.put("noCardPay", b.noCardPay);
				list.add(o);
			}
			JSONObject o = ok();
			o.put("bankNidHFList", list);
			return o;
		});
		put("/api/rechargeHf", r -> {
			User u = r.user();
			if (Platform.money(r.s("amount")) <= 0)
				throw Platform.refuse("请输入充值金额");
			return browser(r, "recharge", u);
		});
		put("/api/recharge", r -> {
			User u = r.user();
			double amount = Platform.money(r.s("amount"));
			if (amount <= 0)
				throw Platform.refuse("请输入充值金额");
			JSONObject pay = new JSONObject(true);
			pay.put("no_order", r.pf.order("llpay", u, r.p).id);
			pay.put("money_order", ms(amount));
			pay.put("card_no", r.s("cardNo"));
			pay.put("bank_code", r.s("bankNid"));
			pay.put("name_goods", "账户充值");
			pay.put("user_id", String.valueOf(u.id));
			pay.put("notify_url", r.base + "/api/llpayNotify");
			JSONObject o = ok();
			o.put("LLMessage", pay.toJSONString());
			return o;
		});
		// LianLian's notice of a paid order (sent by the MobileSecurePayer stand-in when test code has set it to paid)
		put("/api/llpayNotify", r -> {
			Order o = r.pf.orders.get(r.s("no_order"));
			if (o == null || !"llpay".equals(o.kind))
				throw Platform.refuse("订单不存在");
			if (!o.done && "SUCCESS".equals(r.s("result_pay")))
				r.pf.book(o, r.now);
			return new JSONObject(true).fluentPut("ret_code", "0000").fluentPut("ret_msg", "交易成功");
		});
		put("/api/withdrawBankQuery", r -> {
			JSONArray list = new JSONArray();
			for (Card c : r.user().cards)
				list.add(cashBank(c));
			JSONObject o = ok();
			o.put("allowAddCard", "true");
			o.put("bankList", list);
			return o;
		});
		put("/api/bankQuery", r -> {
			JSONArray list = new JSONArray();
			for (Card c : r.user().cards)
				if (!"recharge".equals(r.s("type")) || c.quick || c.ll)
					list.add(cashBank(c));
			JSONObject o = ok();
			o.put("bankList", list);
			return o;
		});
		put("/api/toWithdraw", r -> {
			r.user();
			JSONObject o = ok();
			o.put("fee", m(Platform.WITHDRAW_FEE));
			o.put("toDay", t(Platform.today() + Platform.DAY));
			return o;
		});
		put("/api/withdraw", r -> {
			User u = r.user();
			r.pf.checkWithdraw(u, Platform.money(r.s("amount")), r.s("cardNo"));
			return browser(r, "withdraw", u);
		});
		put("/api/bindBank", r -> browser(r, "bindcard", r.user()));

		// ---------------------------------------------------------------- current deposit
		put("/api/projectXInfo", r -> currentProject(r, r.userOrNull()));
		put("/api/projectXInList", r -> {
			List<Object[]> ins = new ArrayList<>();
			for (User u : r.pf.users)
				for (XOp x : u.xOps)
					if (x.in)
						ins.add(new Object[] { u, x });
			ins.sort((a, b) -> Long.compare(((XOp) b[1]).ctime, ((XOp) a[1]).ctime));
			JSONArray list = new JSONArray();
			double sum = 0;
			for (Object[] x : ins) {
				XOp op = (XOp) x[1];
				JSONObject o = new JSONObject(true);
				o.put("customerName", mask(((User) x[0]).phone));
				o.put("amount", m(op.amount));
				o.put("utime", t(op.ctime));
				list.add(o);
				sum += op.amount;
			}
			JSONObject o = ok();
			o.put("investCount", list.size());
			o.put("investAmount", m(sum));
			o.put("investList", list);
			return o;
		});
		Endpoint xIn = r -> {
			User u = r.user();
			if (r.s("amount") == null) {
				if (!u.projectXAct)
					throw Platform.refuse("请先开通自动投资");
				return currentProject(r, u);
			}
			int count = r.pf.xMove(u, true, Platform.money(r.s("amount")), r.now);
			JSONObject o = ok();
			o.put("codeDesc", "转入成功");
			o.put("count", count);
			o.put("maxCount", Platform.X_MAX_COUNT);
			return o;
		};
		put("/api/projectXIn", xIn);
		put("/api/autoInvest", xIn);
		put("/api/projectXOpen", r -> browser(r, "auto", r.user()));
		put("/api/projectXAccount", r -> {
			User u = r.user();
			double total = 0;
			for (double[] d : r.pf.earnings(u, true))
				total += d[1];
			JSONObject o = ok();
			o.put("amount", m(r.pf.xHolding(u, Long.MAX_VALUE)));
			o.put("yesterdayInterest", m(r.pf.xIncome(u, Platform.today() - Platform.DAY)));
			o.put("interestUnits", BigDecimal.valueOf(10000 * Platform.X_YIELD / 100 / 365).setScale(4, RoundingMode.HALF_UP));
			o.put("totalInterest", m(total));
			return o;
		});
		put("/api/toProjectXOut", r -> {
			double holding = r.pf.xHolding(r.user(), Long.MAX_VALUE);
			JSONObject o = ok();
			o.put("amount", m(holding));
			o.put("outAmount", m(Math.max(0, Math.min(holding, Platform.X_DAY_OUT - r.pf.xOutToday()))));
			o.put("outDateMsg", "今日转出，最晚" + new SimpleDateFormat("M月d日").format(new Date(Platform.today() + Platform.DAY)) + "到账");
			return o;
		});
		put("/api/projectXCalInterest", r -> {
			double amount = Platform.money(r.s("amount"));
			JSONObject o = ok();
			o.put("days", 30);
			o.put("interest", m(amount * Platform.X_YIELD / 100 * 30 / 365));
			return o;
		});
		put("/api/projectXOut", r -> {
			int count = r.pf.xMove(r.user(), false, Platform.money(r.s("amount")), r.now);
			JSONObject o = ok();
			o.put("codeDesc", "转出成功");
			o.put("count", count);
			o.put("maxCount", Platform.X_MAX_COUNT);
			return o;
		});
		put("/api/assetMatch", r -> {
			User u = r.user();
			List<Project> lent = new ArrayList<>();
			for (Project p : r.pf.projects)
				if (r.pf.status(p, r.now) == 31)
					lent.add(p);
			double holding = r.pf.xHolding(u, Long.MAX_VALUE);
			List<JSONObject> rows = new ArrayList<>();
			for (int k = 0; k < lent.size() && holding > 0; k++) {
				double part = k == lent.size() - 1 ? holding : Platform.r2(holding / (lent.size() - k));
				JSONObject o = new JSONObject(true);
				o.put("investId", "X" + u.id + "-" + lent.get(k).id);
				o.put("projectName", lent.get(k).name);
				o.put("amount", m(part));
				rows.add(o);
				holding = Platform.r2(holding - part);
			}
			return page(r, rows);
		});
		put("/api/operateQuery", r -> {
			User u = r.user();
			String type = r.s("type");
			List<JSONObject> rows = new ArrayList<>();
			for (int k = u.xOps.size() - 1; k >= 0; k--) {
				XOp x = u.xOps.get(k);
				if (type != null && !type.equals(x.in ? "in" : "out"))
					continue;
				JSONObject o = new JSONObject(true);
				o.put("typeName", x.in ? "转入" : "转出");
				o.put("statusName", "成功");
				o.put("isIncome", x.in ? 1 : -1);
				o.put("amount", m(x.amount));
				o.put("accountAmount", m(x.holding));
				o.put("ctime", t(x.ctime));
				rows.add(o);
			}
			return page(r, rows);
		});

		// ---------------------------------------------------------------- sharing, service, messages, coupons
		put("/api/share", r -> share(r, r.userOrNull(), r.s("type")));
		put("/api/inviteCode", r -> {
			JSONObject o = ok();
			o.put("inviteCode", r.user().inviteCode);
			return o;
		});
		put("/api/constantQuery", r -> {
			JSONObject o = ok();
			o.put("telNum", Platform.SERVICE_PHONE);
			o.put("qqServUrl", "mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1");
			o.put("qqType", "personal");
			o.put("qqServTime", r.pf.serviceHours);
			return o;
		});
		put("/api/feedback", r -> {
			User u = r.user();
			String content = r.s("content");
			if (content == null)
				throw Platform.refuse("请输入反馈内容");
			try {
				content = URLDecoder.decode(content, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// kept as sent
			}
			r.pf.feedback.add(new String[] { u.phone, r.s("contact"), content, t(r.now) });
			JSONObject o = ok();
			o.put("codeDesc", "留言成功，感谢您的支持");
			return o;
		});
		put("/api/messageQuery", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Message msg : r.user().messages) {
				JSONObject o = new JSONObject(true);
				o.put("msgId", msg.msgId);
				o.put("title", msg.title);
				o.put("name", msg.title);
				o.put("content", msg.content);
				o.put("sendedtime", t(msg.time));
				o.put("status", msg.status);
				rows.add(o);
			}
			return page(r, rows);
		});
		put("/api/markMsg", r -> {
			User u = r.user();
			String ids = "," + (r.s("msgIds") == null ? "" : r.s("msgIds")) + ",";
			for (Message msg : u.messages)
				if (ids.contains("," + msg.msgId + ","))
					msg.status = 1;
			return ok();
		});
		put("/api/activityQuery", r -> {
			User u = r.user();
			String type = r.s("type") == null ? "unUse" : r.s("type");
			List<JSONObject> rows = new ArrayList<>();
			double[] sums = new double[3];
			for (Coupon c : u.coupons) {
				JSONObject o = coupon(r, c, 0, null);
				int status = o.getIntValue("status");
				sums[status] += c.awardType == 1 ? 0 : c.value;
				if (type.equals(new String[] { "unUse", "used", "expired" }[status]))
					rows.add(o);
			}
			JSONObject o = page(r, rows);
			o.put("noUseValue", ms(sums[0]));
			o.put("usedValue", ms(sums[1]));
			o.put("expiredValue", ms(sums[2]));
			return o;
		});
		put("/api/exchange", r -> {
			r.pf.exchange(r.user(), r.s("caId"), r.now);
			JSONObject o = ok();
			o.put("codeDesc", "兑换成功");
			return o;
		});
	}
}
