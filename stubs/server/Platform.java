/*
 * Stands in for the platform's API server (part of the local replacement, see PlatformServer):
 * the platform's in-memory state (users, projects, investments, debt transfers, the current
 * deposit, coupons, records, messages) and the bookings that change it.
 */
package server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Platform {

	static final long DAY = 24L * 3600 * 1000;
	static final String SERVICE_PHONE = "4001234567";
	static final String SERVICE_PHONE_DISPLAY = "400-123-4567";
	static final double WITHDRAW_FEE = 2.00;
	static final double DEBT_MIN = 100;
	/** current deposit: yearly rate %, cap per person, minimum, transfers per day each way, outflow per day */
	static final double X_YIELD = 6.5, X_MAX_IN = 50000, X_MIN_IN = 100, X_DAY_OUT = 100000;
	static final int X_MAX_COUNT = 5;

	/** A refused request: code and Chinese reason. */
	static final class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	static Refusal refuse(String desc) {
		return new Refusal("FAIL", desc);
	}

	static final class Bank {
		final String nid, name, dayAmt, perAmt, noCardPay;

		Bank(String nid, String name, String dayAmt, String perAmt, String noCardPay) {
			this.nid = nid;
			this.name = name;
			this.dayAmt = dayAmt;
			this.perAmt = perAmt;
			this.noCardPay = noCardPay;
		}

		String logo() {
			return "/img/bank_" + nid.toLowerCase() + ".png";
		}
	}

	/** limits in ten thousand yuan (万), as the app shows them */
	static final List<Bank> BANKS = List.of(new Bank("ICBC", "中国工商银行", "5", "5", "0"),
			new Bank("CMB", "招商银行", "5", "5", "0"), new Bank("CCB", "中国建设银行", "5", "1", "1"),
			new Bank("ABC", "中国农业银行", "2", "1", "1"), new Bank("BOC", "中国银行", "5", "2", "0"));

	static Bank bank(String nid) {
		for (Bank b : BANKS)
			if (b.nid.equals(nid))
				return b;
		return null;
	}

	static final class Card {
		Bank bank;
		String cardNo;
		/** quick: the escrow's quick recharge card; ll: bound for LianLian quick pay */
		boolean quick, ll;
	}

	static final class Coupon {
		String caId, name, status = "unUse";
		/** 0 red packet (exchanged to cash), 1 rate-up (%), 4 cash off an investment */
		int awardType;
		double value, minAmount;
		long invalidTime;
	}

	static final class Trade {
		String orderId, pName, name, remark;
		int type, isIncome;
		double amount, avaliable;
		long ctime;
	}

	static final class XOp {
		boolean in;
		double amount, holding;
		long ctime;
	}

	static final class Message {
		String msgId, title, content;
		int status;
		long time;
	}

	static final class User {
		int id;
		String phone, password, name, idCard, thirdAccountName, inviteCode, from, userName;
		boolean thirdAct, projectXAct;
		double avaliable;
		long ctime;
		final List<Card> cards = new ArrayList<>();
		final List<Coupon> coupons = new ArrayList<>();
		final List<Trade> trades = new ArrayList<>();
		final List<XOp> xOps = new ArrayList<>();
		final List<Message> messages = new ArrayList<>();
	}

	static final class Project {
		String id, nid, name, type = "0", mode = "0", repayAmount = "", activityName, activityUrl, pTypeMsg, boutiqueMsg;
		double amount, completed, yield, awardYield, minInvest, maxInvest, valuation;
		/** 1 principal and interest at the end, 3 monthly interest and principal at the end */
		int period, repaymentType = 1, status, activityMark;
		boolean allowAssign;
		long startTime, interestStart;
		final List<Investment> investments = new ArrayList<>();

		boolean experience() {
			return "1".equals(type);
		}
	}

	/** kind 0 project investment, 1 experience fund, 2 bought debt */
	static final class Investment {
		String id, customer;
		User user;
		Project project;
		Transfer transfer;
		Coupon coupon;
		int kind;
		double amount, paid, sold, rate;
		long ctime;
	}

	static final class Transfer {
		String bId;
		Investment source;
		double amount, remain, proceeds, assignRate;
		int status = 1;
		long startTime, deadline;
		final List<Investment> buys = new ArrayList<>();
	}

	/** One repayment of an investment (or of a whole project). */
	static final class Inst {
		int step;
		long due;
		double capital, interest;
	}

	/** A money action waiting on the escrow page. */
	static final class Order {
		String id, kind;
		User user;
		Map<String, String> params;
		boolean done;
	}

	static final class Notice {
		String title, content;
		long time;
	}

	static final class Image {
		String id, pic, url, name, viewCount;
	}

	final List<User> users = new ArrayList<>();
	final Map<String, User> tokens = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Map<String, String> codeTokens = new HashMap<>();
	final List<Project> projects = new ArrayList<>();
	final List<Transfer> transfers = new ArrayList<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final List<Notice> notices = new ArrayList<>();
	final List<Image> banners = new ArrayList<>(), bootImages = new ArrayList<>(), popImages = new ArrayList<>();
	final List<String[]> feedback = new ArrayList<>();
	final Random random = new Random();
	boolean escrowPaid;
	int latestVersion = 1;
	/** While set, every API call answers SYSTEM_UPGRADE. */
	boolean upgrading;
	/** The QQ service's working hours, "HH:mm-HH:mm". */
	String serviceHours = "09:00-21:00";
	private int seq = 1000;

	String next(String prefix) {
		return prefix + (++seq);
	}

	// ------------------------------------------------------------------ time and money

	/** Start of today; all times come from System.currentTimeMillis(), the clock the app reads too. */
	static long today() {
		return dayOf(System.currentTimeMillis());
	}

	static long dayOf(long t) {
		LocalDate day = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate();
		return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String yuan(double v) {
		return String.format("%.2f", v);
	}

	static double money(String s) {
		if (s == null || s.trim().isEmpty())
			throw refuse("请输入金额");
		try {
			return r2(Double.parseDouble(s.replace(",", "").trim()));
		} catch (NumberFormatException e) {
			throw refuse("金额格式不正确");
		}
	}

	// ------------------------------------------------------------------ users

	User user(String phone) {
		for (User u : users)
			if (u.phone.equals(phone))
				return u;
		return null;
	}

	String login(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u);
		return token;
	}

	User newUser(String phone, String password, long now) {
		User u = new User();
		u.id = users.size() + 1;
		u.phone = phone;
		u.password = password;
		u.ctime = now;
		u.inviteCode = String.format("LH%05d", u.id);
		users.add(u);
		coupon(u, 1, 1.0, 1000, now);
		coupon(u, 4, 10, 1000, now);
		message(u, "欢迎加入", "感谢您注册成为平台用户，新手专享项目和体验金等您来领。", now);
		return u;
	}

	void coupon(User u, int type, double value, double min, long now) {
		Coupon c = new Coupon();
		c.caId = next("CA");
		c.awardType = type;
		c.value = value;
		c.minAmount = min;
		c.invalidTime = dayOf(now) + 60 * DAY;
		c.name = type == 1 ? "加息券" : type == 4 ? "现金券" : "红包";
		u.coupons.add(c);
	}

	void message(User u, String title, String content, long now) {
		Message m = new Message();
		m.msgId = next("M");
		m.title = title;
		m.content = content;
		m.time = now;
		u.messages.add(0, m);
	}

	/** The code "sent" to a phone; registration refuses a taken phone, the password reset an unknown one. */
	void sendCode(String phone, boolean forRegistration) {
		if (phone == null || !phone.matches("1\\d{10}"))
			throw refuse("请输入有效手机号");
		if (forRegistration && user(phone) != null)
			throw refuse("该手机号已注册");
		if (!forRegistration && user(phone) == null)
			throw refuse("该手机号未注册");
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
	}

	String verifyCode(String phone, String code) {
		String sent = phone == null ? null : codes.get(phone);
		if (sent == null)
			throw refuse("请先获取验证码");
		if (!sent.equals(code))
			throw refuse("验证码错误");
		codes.remove(phone);
		String token = UUID.randomUUID().toString().replace("-", "");
		codeTokens.put(token, phone);
		return token;
	}

	static void checkPassword(String password) {
		if (password == null || !password.matches("[a-zA-Z0-9]{8,32}"))
			throw refuse("密码支持8-32位数字和字母");
	}

	User register(String codeToken, String password, String inviteCode, String from, long now) {
		String phone = codeTokens.get(codeToken);
		if (phone == null)
			throw refuse("验证已失效，请重新获取验证码");
		if (user(phone) != null)
			throw refuse("该手机号已注册");
		checkPassword(password);
		codeTokens.remove(codeToken);
		User u = newUser(phone, password, now);
		u.from = from;
		User inviter = null;
		for (User o : users)
			if (inviteCode != null && inviteCode.equalsIgnoreCase(o.inviteCode))
				inviter = o;
		if (inviter != null)
			coupon(inviter, 0, 5, 0, now);
		return u;
	}

	void resetPassword(String codeToken, String password) {
		String phone = codeTokens.get(codeToken);
		if (phone == null || user(phone) == null)
			throw refuse("验证已失效，请重新获取验证码");
		checkPassword(password);
		codeTokens.remove(codeToken);
		user(phone).password = password;
	}

	// ------------------------------------------------------------------ projects and schedules

	Project project(String id) {
		for (Project p : projects)
			if (p.id.equals(id))
				return p;
		throw refuse("项目不存在");
	}

	int status(Project p, long now) {
		if (p.status == 12 && now >= p.startTime)
			p.status = 21;
		return p.status;
	}

	static String statusName(int status) {
		switch (status) {
		case 12:
			return "即将开始";
		case 21:
			return "立即投资";
		case 22:
		case 23:
			return "满标";
		case 31:
		case 32:
		case 41:
			return "还款中";
		case 61:
			return "逾期";
		default:
			return "已完成";
		}
	}

	static String repaymentTypeName(int type) {
		return type == 3 ? "按月付息，到期还本" : "到期还本付息";
	}

	/** First day of interest: the project's own start once lent out, else the day after now. */
	long interestStart(Project p, long now) {
		return p.interestStart != 0 ? p.interestStart : dayOf(now) + DAY;
	}

	/** Repayments of principal at rate (%/year) over the project's period from start. */
	static List<Inst> schedule(Project p, double principal, double capitalBack, double rate, long start) {
		List<Inst> list = new ArrayList<>();
		int from = 0, step = 1;
		while (from < p.period) {
			int to = p.repaymentType == 3 ? Math.min(from + 30, p.period) : p.period;
			Inst i = new Inst();
			i.step = step++;
			i.due = start + to * DAY;
			i.interest = r2(principal * rate / 100 * (to - from) / 365);
			i.capital = to == p.period ? r2(capitalBack) : 0;
			list.add(i);
			from = to;
		}
		return list;
	}

	static double principal(Investment i) {
		return i.kind == 1 ? i.project.valuation : r2(i.amount - i.sold);
	}

	long start(Investment i) {
		Investment src = i.kind == 2 ? i.transfer.source : i;
		return Math.max(dayOf(src.ctime) + DAY, src.project.interestStart);
	}

	List<Inst> schedule(Investment i) {
		return schedule(i.project, principal(i), i.kind == 1 ? i.paid : principal(i), i.rate, start(i));
	}

	/** Repayments still to come for an investment. */
	List<Inst> coming(Investment i) {
		List<Inst> list = new ArrayList<>();
		for (Inst s : schedule(i))
			if (s.due >= today())
				list.add(s);
		return list;
	}

	List<Investment> investments(User u) {
		List<Investment> list = new ArrayList<>();
		for (Project p : projects)
			for (Investment i : p.investments)
				if (i.user == u)
					list.add(i);
		list.sort((a, b) -> Long.compare(b.ctime, a.ctime));
		return list;
	}

	boolean hasInvested(User u, String type) {
		for (Investment i : investments(u))
			if (i.kind != 2 && type.equals(i.project.type))
				return true;
		return false;
	}

	// ------------------------------------------------------------------ earnings

	double xHolding(User u, long before) {
		double h = 0;
		for (XOp o : u.xOps)
			if (o.ctime < before)
				h = o.holding;
		return h;
	}

	double xIncome(User u, long day) {
		return xHolding(u, day) * X_YIELD / 100 / 365;
	}

	double income(User u, long day) {
		double sum = xIncome(u, day);
		for (Investment i : investments(u)) {
			Investment src = i.kind == 2 ? i.transfer.source : i;
			long from = i.kind == 2 ? dayOf(i.ctime) + DAY : start(i);
			long end = start(src) + src.project.period * DAY;
			if (day >= from && day < end)
				sum += principal(i) * i.rate / 100 / 365;
		}
		return sum;
	}

	/** Earned days, newest first, from the user's first day to yesterday: {day, income}. */
	List<double[]> earnings(User u, boolean currentOnly) {
		List<double[]> list = new ArrayList<>();
		long first = dayOf(u.ctime) + DAY;
		for (long day = today() - DAY; day >= first && list.size() < 365; day -= DAY) {
			double v = r2(currentOnly ? xIncome(u, day) : income(u, day));
			if (v > 0)
				list.add(new double[] { day, v });
		}
		return list;
	}

	// ------------------------------------------------------------------ bookings

	Trade trade(User u, String pName, String name, int type, int isIncome, double amount, String remark, long now) {
		u.avaliable = r2(u.avaliable + isIncome * amount);
		Trade t = new Trade();
		t.orderId = next("T");
		t.pName = pName;
		t.name = name;
		t.type = type;
		t.isIncome = isIncome;
		t.amount = r2(amount);
		t.avaliable = u.avaliable;
		t.remark = remark;
		t.ctime = now;
		u.trades.add(0, t);
		return t;
	}

	Coupon coupon(User u, String caId) {
		if (caId == null || caId.isEmpty())
			return null;
		for (Coupon c : u.coupons)
			if (c.caId.equals(caId))
				return c;
		throw refuse("优惠券不存在");
	}

	static boolean usable(Coupon c, double amount, long now) {
		return "unUse".equals(c.status) && c.invalidTime > now && (c.awardType == 1 || c.awardType == 4)
				&& amount >= c.minAmount;
	}

	/** Checks an investment and returns what the user pays. */
	double checkInvest(User u, Project p, double amount, Coupon c, long now) {
		if (!u.thirdAct)
			throw refuse("请先开通汇付天下托管账户");
		if (status(p, now) != 21)
			throw refuse("项目当前不可投资");
		if (p.experience()) {
			if (hasInvested(u, "1"))
				throw refuse("体验金项目仅限未投资用户参与");
			amount = money(p.repayAmount);
		} else {
			double remain = r2(p.amount - p.completed);
			if ("2".equals(p.mode) && hasInvested(u, "0"))
				throw refuse("新手专享项目仅限未投资过的用户");
			if (amount <= 0)
				throw refuse("请输入投资金额");
			if (amount > remain)
				throw refuse("剩余可投金额为" + yuan(remain) + "元");
			if (amount < p.minInvest && amount != remain)
				throw refuse("起投金额为" + yuan(p.minInvest) + "元");
			if (p.maxInvest > 0 && amount > p.maxInvest)
				throw refuse("最大投资金额为" + yuan(p.maxInvest) + "元");
			if (c != null && !usable(c, amount, now))
				throw refuse("该优惠券不可用");
			if (c != null && c.awardType == 4)
				amount = r2(amount - c.value);
		}
		if (amount > u.avaliable)
			throw refuse("账户余额不足");
		return amount;
	}

	Investment invest(User u, Project p, double amount, Coupon c, long now) {
		double pay = checkInvest(u, p, amount, c, now);
		Investment i = new Investment();
		i.id = next("I");
		i.user = u;
		i.customer = u.phone;
		i.project = p;
		i.kind = p.experience() ? 1 : 0;
		i.amount = p.experience() ? p.valuation : amount;
		i.paid = pay;
		i.rate = p.yield + p.awardYield + (c != null && c.awardType == 1 ? c.value : 0);
		i.coupon = c;
		i.ctime = now;
		if (c != null)
			c.status = "used";
		p.investments.add(i);
		p.completed = r2(p.completed + i.amount);
		if (!p.experience() && p.completed >= p.amount)
			p.status = 22;
		trade(u, "投资", p.experience() ? "体验金" : "投标", 2, -1, pay, p.name, now);
		message(u, "投资成功", "您已成功投资" + p.name + " " + yuan(i.amount) + "元。", now);
		return i;
	}

	Transfer transfer(String bId) {
		for (Transfer t : transfers)
			if (t.bId.equals(bId))
				return t;
		throw refuse("债权不存在");
	}

	int remainDays(Transfer t) {
		Investment s = t.source;
		return (int) Math.max(0, (start(s) + s.project.period * DAY - today()) / DAY);
	}

	/** Interest accrued on amount since the last repayment, which the buyer advances to the seller. */
	double dfInterest(Transfer t, double amount) {
		long from = start(t.source);
		for (Inst s : schedule(t.source))
			if (s.due <= today())
				from = s.due;
		return r2(amount * t.source.rate / 100 * Math.max(0, (today() - from) / DAY) / 365);
	}

	double assignAmount(Transfer t, double amount) {
		return r2(amount * (100 - t.assignRate) / 100);
	}

	double checkBuy(User u, Transfer t, double amount) {
		if (!u.thirdAct)
			throw refuse("请先开通汇付天下托管账户");
		if (t.status != 1)
			throw refuse("该债权已转让完毕");
		if (t.source.user == u)
			throw refuse("当前投资转让是您发起的，不可进行投资");
		if (amount <= 0 || amount > t.remain)
			throw refuse("剩余可购买本金为" + yuan(t.remain) + "元");
		if (amount < DEBT_MIN && amount != t.remain || t.remain - amount > 0 && t.remain - amount < DEBT_MIN)
			throw refuse("购买后剩余本金不能低于" + yuan(DEBT_MIN) + "元");
		double cost = r2(amount + dfInterest(t, amount) - assignAmount(t, amount));
		if (cost > u.avaliable)
			throw refuse("账户余额不足");
		return cost;
	}

	Investment buy(User u, Transfer t, double amount, long now) {
		double cost = checkBuy(u, t, amount);
		Investment i = new Investment();
		i.id = next("I");
		i.user = u;
		i.customer = u.phone;
		i.project = t.source.project;
		i.transfer = t;
		i.kind = 2;
		i.amount = amount;
		i.paid = cost;
		i.rate = t.source.rate;
		i.ctime = now;
		t.source.project.investments.add(i);
		t.buys.add(i);
		t.source.sold = r2(t.source.sold + amount);
		t.remain = r2(t.remain - amount);
		t.proceeds = r2(t.proceeds + cost);
		if (t.remain <= 0)
			t.status = 2;
		trade(u, "投资", "购买债权", 3, -1, cost, t.source.project.name, now);
		trade(t.source.user, "债权转让", "转让回款", 4, 1, cost, t.source.project.name, now);
		message(u, "购买成功", "您已成功购买债权" + t.bId + " 本金" + yuan(amount) + "元。", now);
		return i;
	}

	Card card(User u, String cardNo) {
		for (Card c : u.cards)
			if (c.cardNo.equals(cardNo))
				return c;
		return null;
	}

	Card addCard(User u, Bank b, String cardNo, boolean quick) {
		Card c = new Card();
		c.bank = b;
		c.cardNo = cardNo;
		c.quick = quick;
		u.cards.add(c);
		return c;
	}

	/** The escrow binds the next bank the user has no card of yet. */
	Card bindCard(User u) {
		Bank b = BANKS.get(0);
		for (Bank x : BANKS) {
			boolean has = false;
			for (Card c : u.cards)
				has |= c.bank == x;
			if (!has) {
				b = x;
				break;
			}
		}
		return addCard(u, b, String.format("6222%04d%08d", u.id, u.cards.size() + 1), u.cards.isEmpty());
	}

	void recharge(User u, double amount, String bankNid, String cardNo, long now) {
		if (amount <= 0)
			throw refuse("请输入充值金额");
		if (cardNo != null && !cardNo.isEmpty() && card(u, cardNo) == null && bank(bankNid) != null)
			addCard(u, bank(bankNid), cardNo, true);
		trade(u, "充值", "汇付充值", 1, 1, amount, "", now);
		message(u, "充值成功", "您已成功充值" + yuan(amount) + "元。", now);
	}

	void checkWithdraw(User u, double amount, String cardNo) {
		if (card(u, cardNo) == null)
			throw refuse("请选择已绑定的银行卡");
		if (amount <= 0)
			throw refuse("请输入提现金额");
		if (amount + WITHDRAW_FEE > u.avaliable)
			throw refuse("可用余额不足");
	}

	void withdraw(User u, double amount, String cardNo, long now) {
		checkWithdraw(u, amount, cardNo);
		trade(u, "提现", "提现", 5, -1, amount, "尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)), now);
		trade(u, "提现", "提现手续费", 6, -1, WITHDRAW_FEE, "", now);
		message(u, "提现申请成功", "您的" + yuan(amount) + "元提现预计下一个工作日到账。", now);
	}

	int xCount(User u, boolean in) {
		int n = 0;
		for (XOp o : u.xOps)
			if (o.in == in && o.ctime >= today())
				n++;
		return n;
	}

	double xOutToday() {
		double sum = 0;
		for (User u : users)
			for (XOp o : u.xOps)
				if (!o.in && o.ctime >= today())
					sum += o.amount;
		return sum;
	}

	int xMove(User u, boolean in, double amount, long now) {
		double holding = xHolding(u, Long.MAX_VALUE);
		if (!u.thirdAct)
			throw refuse("请先开通汇付天下托管账户");
		if (in && !u.projectXAct)
			throw refuse("请先开通自动投资");
		if (xCount(u, in) >= X_MAX_COUNT)
			throw refuse("今日" + (in ? "转入" : "转出") + "次数已用完");
		if (amount <= 0)
			throw refuse(in ? "请输入转入金额" : "请输入转出金额");
		if (in && amount < X_MIN_IN)
			throw refuse("转入金额" + yuan(X_MIN_IN) + "元起");
		if (in && amount > X_MAX_IN - holding)
			throw refuse("最高转入" + yuan(X_MAX_IN - holding) + "元");
		if (in && amount > u.avaliable)
			throw refuse("账户余额不足");
		if (!in && amount > holding)
			throw refuse("转出金额大于活期资产");
		if (!in && amount > X_DAY_OUT - xOutToday())
			throw refuse("转出金额大于今日可转出余额");
		XOp o = new XOp();
		o.in = in;
		o.amount = amount;
		o.holding = r2(holding + (in ? amount : -amount));
		o.ctime = now;
		u.xOps.add(o);
		trade(u, "活期", in ? "活期转入" : "活期转出", in ? 7 : 8, in ? -1 : 1, amount, "", now);
		return xCount(u, in);
	}

	void exchange(User u, String caId, long now) {
		Coupon c = coupon(u, caId);
		if (c == null)
			throw refuse("优惠券不存在");
		if (!"unUse".equals(c.status) || c.invalidTime <= now)
			throw refuse("该优惠券已使用或已过期");
		if (c.awardType != 0 && c.awardType != 5)
			throw refuse("该优惠券只能在投资时使用");
		c.status = "used";
		if (c.awardType == 0)
			trade(u, "奖励", "红包兑换", 9, 1, c.value, c.name, now);
	}

	// ------------------------------------------------------------------ escrow orders

	Order order(String kind, User u, Map<String, String> params) {
		Order o = new Order();
		o.id = UUID.randomUUID().toString().replace("-", "");
		o.kind = kind;
		o.user = u;
		o.params = new HashMap<>(params);
		orders.put(o.id, o);
		return o;
	}

	/** Books an order on the escrow page; returns the text shown to the user. */
	String book(Order o, long now) {
		User u = o.user;
		Map<String, String> p = o.params;
		o.done = true;
		switch (o.kind) {
		case "regist":
			u.thirdAct = true;
			u.thirdAccountName = "lh_" + u.phone;
			if (u.name == null) {
				u.name = "用户" + u.phone.substring(7);
				u.idCard = "11010119900101" + u.phone.substring(7);
			}
			return "开通成功";
		case "bindcard":
			bindCard(u);
			return "绑卡成功";
		case "auto":
			u.projectXAct = true;
			return "自动投资授权成功";
		case "invest":
			invest(u, project(p.get("projectId")), money(p.get("amount")), coupon(u, p.get("caId")), now);
			return "投资成功";
		case "debt":
			buy(u, transfer(p.get("bId")), money(p.get("amount")), now);
			return "购买成功";
		case "llpay":
		case "recharge":
			recharge(u, money(p.get("amount")), p.get("bankNid"), p.get("cardNo"), now);
			return "充值成功";
		case "withdraw":
			withdraw(u, money(p.get("amount")), p.get("cardNo"), now);
			return "提现申请成功";
		default:
			return "操作成功";
		}
	}

	// ------------------------------------------------------------------ seed

	Project seedProject(String name, String type, String mode, double amount, double yield, int period, int status) {
		Project p = new Project();
		p.id = String.valueOf(projects.size() + 1);
		p.nid = String.format("LH%06d", 160100 + projects.size() + 1);
		p.name = name;
		p.type = type;
		p.mode = mode;
		p.amount = amount;
		p.yield = yield;
		p.period = period;
		p.status = status;
		p.minInvest = 100;
		p.boutiqueMsg = "100元起投，到期还本付息";
		p.pTypeMsg = "车贷";
		projects.add(p);
		return p;
	}

	void others(Project p, double amount, long now) {
		String[] names = { "138****2316", "139****0871", "186****5520", "135****7742", "150****3069" };
		int n = 0;
		for (double left = amount; left > 0; n++) {
			Investment i = new Investment();
			i.id = next("I");
			i.customer = names[n % names.length];
			i.project = p;
			i.amount = r2(Math.min(left, Math.max(p.minInvest, Math.round(amount / 3 / 100) * 100)));
			i.paid = i.amount;
			i.rate = p.yield + p.awardYield;
			i.ctime = now - (n + 1) * 3600000L;
			p.investments.add(i);
			p.completed = r2(p.completed + i.amount);
			left = r2(left - i.amount);
		}
	}

	void seed(long now) {
		Project exp = seedProject("新手体验金", "1", "0", 100000000, 10, 5, 21);
		exp.valuation = 10000;
		exp.repayAmount = "10.00";
		exp.minInvest = 10000;
		exp.maxInvest = 10000;
		exp.boutiqueMsg = "注册即可领取10000元体验金，收益归您";
		exp.pTypeMsg = "体验金";
		Project newer = seedProject("新手专享 车贷宝", "0", "2", 100000, 12, 30, 21);
		newer.maxInvest = 10000;
		newer.boutiqueMsg = "仅限首次投资的用户";
		others(newer, 20000, now);
		Project open = seedProject("车贷宝 A1602", "0", "0", 500000, 11, 90, 21);
		open.awardYield = 1;
		open.repaymentType = 3;
		open.activityMark = 1;
		open.activityName = "投资即送加息";
		open.activityUrl = "/app2/activity";
		others(open, 115000, now);
		Project soon = seedProject("房贷宝 B1603", "0", "0", 300000, 10.5, 60, 12);
		soon.pTypeMsg = "房贷";
		soon.startTime = now + 2 * 3600000L;
		Project full = seedProject("车贷宝 A1598", "0", "0", 200000, 11, 60, 22);
		others(full, 200000, now);
		Project repaying = seedProject("经营贷 C1590", "0", "0", 200000, 12, 90, 31);
		repaying.pTypeMsg = "经营贷";
		repaying.repaymentType = 3;
		repaying.allowAssign = true;
		repaying.interestStart = dayOf(now) - 19 * DAY;
		Project done = seedProject("车贷宝 A1501", "0", "0", 100000, 10, 30, 51);
		done.interestStart = dayOf(now) - 60 * DAY;
		others(done, 100000, now - 70 * DAY);
		// earlier finished projects: the project list runs to a second page
		for (int k = 1; k <= 5; k++) {
			Project old = seedProject("车贷宝 A14" + (100 - k), "0", "0", 100000, 10, 30, 51);
			old.interestStart = dayOf(now) - (60 + 30 * k) * DAY;
			others(old, 100000, now - (70 + 30 * k) * DAY);
		}

		User a = newUser("13800138000", "abc12345", now - 30 * DAY);
		a.name = "张三";
		a.idCard = "110101199001011234";
		a.thirdAct = true;
		a.thirdAccountName = "lh_13800138000";
		a.projectXAct = true;
		addCard(a, bank("CMB"), "6225880112345678", true);
		coupon(a, 0, 5, 0, now);
		recharge(a, 90000, null, null, now - 30 * DAY);
		User b = newUser("13900139000", "abc12345", now - 30 * DAY);
		b.name = "李四";
		b.idCard = "110101198805052345";
		b.thirdAct = true;
		b.thirdAccountName = "lh_13900139000";
		addCard(b, bank("ICBC"), "6222020200112233", false).ll = true;
		recharge(b, 60000, null, null, now - 30 * DAY);
		invest(a, open, 10000, null, now - 20 * DAY);
		repaying.status = 21;
		invest(a, repaying, 20000, null, now - 20 * DAY);
		Investment src = invest(b, repaying, 50000, null, now - 20 * DAY);
		others(repaying, 130000, now - 20 * DAY);
		repaying.status = 31;
		XOp in = new XOp();
		in.in = true;
		in.amount = 10000;
		in.holding = 10000;
		in.ctime = now - 10 * DAY;
		a.xOps.add(in);
		trade(a, "活期", "活期转入", 7, -1, 10000, "", in.ctime);
		Transfer t = new Transfer();
		t.bId = "1";
		t.source = src;
		t.amount = 20000;
		t.remain = 20000;
		t.assignRate = 98;
		t.startTime = now - 2 * DAY;
		t.deadline = now + 5 * DAY;
		transfers.add(t);

		String[][] n = { { "关于春节期间充值提现安排的公告", "春节期间充值提现正常进行，提现到账时间顺延至节后第一个工作日。" },
				{ "平台完成新一轮系统升级", "平台已完成系统升级，投资和账户功能均可正常使用。" },
				{ "新手专享项目上线", "首次投资的用户可参与新手专享项目，年利率12%。" } };
		for (int i = 0; i < n.length; i++) {
			Notice x = new Notice();
			x.title = n[i][0];
			x.content = n[i][1];
			x.time = now - (i + 1) * 5 * DAY;
			notices.add(x);
		}
		image(banners, "banner1", "/app2/activity", "新手福利");
		image(banners, "banner2", "/app2/invite?share=yes", "邀请好友");
		image(banners, "banner3", "/app2/safeguard", "安全保障");
		image(bootImages, "boot1", "/app2/activity", "新春活动");
		image(popImages, "pop1", "/app2/activity", "新手福利");
	}

	void image(List<Image> list, String name, String url, String title) {
		Image i = new Image();
		i.id = name;
		i.pic = "/img/" + name + ".png";
		i.url = url;
		i.name = title;
		i.viewCount = "1";
		list.add(i);
	}
}
