/*
 * Stands in for the platform's API server (part of the local replacement, see PlatformServer):
 * the web pages the app opens (plain Chinese pages under /app2/), the escrow's payment pages that
 * money actions open, the images the data names and the update download.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import server.Api.Req;
import server.Platform.Coupon;
import server.Platform.Investment;
import server.Platform.Notice;
import server.Platform.Order;
import server.Platform.Project;
import server.Platform.Refusal;
import server.Platform.User;

final class Pages {

	private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

	/** Static pages: path under /app2/ to title and text. */
	private static final String[][] TEXTS = {
			{ "experienceIntro", "体验金介绍", "体验金是平台赠送给新用户的虚拟本金，投资体验金项目后，到期收益归您所有，体验金本金由平台收回。" },
			{ "newerIntro", "新手专享项目介绍", "新手专享项目仅限从未投资过的用户参与，单笔最多投资10000元，年利率高于普通项目。" },
			{ "safeguard", "安全保障", "资金由第三方支付机构托管，平台不触碰用户资金；每个项目均经过风控审核并设有风险备付金。" },
			{ "rechargeDesc", "充值说明", "充值通过第三方托管账户完成，充值不收取手续费，资金实时到账。" },
			{ "rechargeNotice", "充值须知", "请使用本人名下的银行卡充值，单笔和单日限额以银行规定为准。" },
			{ "cashDesc", "提现说明", "每笔提现收取2元手续费，提现申请后预计下一个工作日到账。" },
			{ "projectXDesc", "活期介绍", "活期随存随取，按日计息，收益每日复投；每人最多持有50000元，每日可转入转出各5次。" },
			{ "hfPwdHelp", "找回托管账户密码", "托管账户的交易密码由第三方托管机构管理，忘记时请在托管机构的页面按提示找回。" },
			{ "registSuccess", "注册成功", "恭喜您注册成功！开通第三方托管账户后即可充值投资，新手专享项目和体验金等您来领。" },
			{ "activity", "活动", "新用户注册即送10000元体验金和加息券，首次投资可参与新手专享项目。" },
			{ "aboutStory", "平台故事", "平台成立于2014年，专注于为个人和小微企业提供安全透明的借贷撮合服务。" },
			{ "aboutAdvantage", "平台优势", "资金第三方托管、项目严格风控、收益稳定、100元起投。" },
			{ "aboutHonor", "荣誉奖项", "平台多次获得行业协会颁发的诚信经营奖。" },
			{ "aboutService", "客户服务", "客服电话：" + Platform.SERVICE_PHONE_DISPLAY + "，服务时间：每天09:00-21:00。" },
			{ "aboutMore", "更多信息", "更多平台信息请关注平台公告。" },
			{ "faqInvest", "投资相关问题", "投资前需开通第三方托管账户并充值；项目满标后开始计息，按约定方式还款。" },
			{ "faqRecharge", "充值相关问题", "充值通过托管账户完成，不收手续费；如充值未到账请联系客服。" },
			{ "faqCash", "提现相关问题", "提现需先绑定银行卡，每笔收取2元手续费，预计下一个工作日到账。" },
			{ "faqAccount", "账户相关问题", "可在“我的账户”中查看资产、资金流水、投资记录和还款日历。" },
			{ "faqPlatform", "平台相关问题", "平台为借贷双方提供信息撮合服务，资金由第三方托管。" },
			{ "contractDemo", "借款协议（范本）", "本协议由出借人、借款人和平台三方签订，约定借款金额、期限、利率和还款方式。" },
			{ "contractDebtDemo", "债权转让协议（范本）", "本协议约定转让人将其持有的债权转让给受让人，受让人按约定价格支付转让款。" },
			{ "contractProjectXDemo", "活期服务协议（范本）", "用户授权平台将活期资金自动出借给平台上的借款项目，并可随时申请转出。" } };

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
	}

	static String p(String text) {
		return "<p>" + esc(text) + "</p>";
	}

	static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** A page under /app2/ (path without the prefix), or null if there is none. */
	static String page(Req r, String name) {
		for (String[] t : TEXTS)
			if (t[0].equals(name))
				return html(t[1], p(t[2]));
		User u = r.s("token") == null ? null : r.pf.tokens.get(r.s("token"));
		if (name.startsWith("projectDetail/") || name.startsWith("safeguard/")) {
			Project x = r.pf.project(name.substring(name.indexOf('/') + 1));
			if (name.startsWith("safeguard/"))
				return html("安全保障", p("项目：" + x.name) + "<h3 id=\"one\">资金托管</h3>" + p("出借资金由第三方托管。")
						+ "<h3 id=\"two\">风险备付金</h3>" + p("逾期时由风险备付金先行垫付本息。") + "<h3 id=\"three\">抵押物</h3>"
						+ p("借款以车辆或房产作抵押。") + "<h3 id=\"four\">法律保障</h3>" + p("借贷关系受法律保护。"));
			return html("项目介绍", p(x.name + "（" + x.nid + "），借款金额" + Platform.yuan(x.amount) + "元，年利率" + x.yield + "%，期限" + x.period + "天。")
					+ "<h3 id=\"jkfxx\">借款人信息</h3>" + p("个体经营者，信用良好，有稳定收入。") + "<h3 id=\"jkyt\">借款用途</h3>"
					+ p("短期资金周转。") + "<h3 id=\"hkly\">还款来源</h3>" + p("经营收入及个人资产。") + "<h3 id=\"zzsh\">资质审核</h3>"
					+ p("身份证、征信报告、车辆登记证已审核。"));
		}
		switch (name) {
		case "notices": {
			StringBuilder b = new StringBuilder();
			for (Notice n : r.pf.notices)
				b.append("<h3>").append(esc(n.title)).append("</h3>").append(p(date(n.time) + "　" + n.content));
			return html("平台公告", b.toString());
		}
		case "coupons": {
			if (u == null)
				return html("我的优惠券", p("请先登录"));
			StringBuilder b = new StringBuilder("<ul>");
			for (Coupon c : u.coupons) {
				b.append("<li>").append(esc(c.name + " " + (c.awardType == 1 ? c.value + "%" : Platform.yuan(c.value) + "元") + "，有效期至" + date(c.invalidTime)
						+ "，" + ("unUse".equals(c.status) ? "未使用" : "已使用")));
				if ((c.awardType == 0 || c.awardType == 5) && "unUse".equals(c.status))
					b.append(" <a href=\"javascript:window._TT.exchangeQuan('").append(c.caId).append("')\">兑换</a>");
				b.append("</li>");
			}
			return html("我的优惠券", b.append("</ul>").toString());
		}
		case "invite":
			return html("邀请好友", p("邀请好友注册，好友注册时填写您的邀请码，您将获得5元红包。")
					+ (u != null ? p("您的邀请码：" + u.inviteCode) : r.s("inviteCode") != null ? p("邀请码：" + r.s("inviteCode")) : ""));
		case "contract":
		case "contractProjectX": {
			Investment i = null;
			if (u != null)
				for (Investment x : r.pf.investments(u))
					if (x.id.equals(r.s("investId")))
						i = x;
			if ("contractProjectX".equals(name))
				return html("活期出借协议", p(u == null ? "请先登录" : "出借人：" + u.phone + "，出借项目编号：" + r.s("investId")));
			if (i == null)
				return html("借款协议", p("未找到投资记录"));
			return html("借款协议", p("出借人：" + u.phone) + p("项目：" + i.project.name + "（" + i.project.nid + "）")
					+ p("出借金额：" + Platform.yuan(i.amount) + "元，年利率" + i.rate + "%，出借日期" + date(i.ctime)));
		}
		default:
			return null;
		}
	}

	/**
	 * The URL the escrow page sends the app to: tag 0 done, 1 not done; msg is decoded twice by the app.
	 * A done one also says result=success, which the older recharge web page looks for in the URL.
	 */
	static String back(Req r, int tag, String msg) {
		return r.base + "/escrow/return?tag=" + tag + (tag == 0 ? "&result=success" : "") + "&msg=" + enc(enc(msg));
	}

	/** The same for an order: those of the older API (OldApi) return to /app/success or /app/fail. */
	static String back(Req r, Order o, int tag, String msg) {
		if (o.params.containsKey(OldApi.ORDER_MARK))
			return r.base + "/app/" + (tag == 0 ? "success" : "fail") + "?tag=" + tag + "&msg=" + enc(enc(msg));
		return back(r, tag, msg);
	}

	static String go(String title, String text, String url) {
		return html(title, p(text) + "<p><a id=\"next\" href=\"" + esc(url) + "\">继续</a></p>"
				+ "<script>window.location.href=document.getElementById('next').href;</script>");
	}

	/**
	 * The escrow's payment service, a plain stand-in. Opening the escrow account and binding a card
	 * finish as done; other actions finish unpaid unless test code has set the escrow to paid.
	 */
	static String escrow(Req r) {
		Order o = r.pf.orders.get(r.s("orderId"));
		if (o == null)
			return html("第三方托管", p("订单不存在"));
		if (o.done)
			return go("第三方托管", "该订单已处理", back(r, o, 1, "该订单已处理"));
		if ("password".equals(o.kind))
			return html("修改托管账户交易密码", p("托管账户：" + o.user.thirdAccountName) + p("交易密码由第三方托管机构管理，本页为托管页面的替身。"));
		boolean always = "regist".equals(o.kind) || "bindcard".equals(o.kind);
		if (!always && (!r.pf.escrowPaid || "llpay".equals(o.kind)))
			return go("第三方托管支付", "支付未完成", back(r, o, 1, "支付未完成"));
		try {
			String msg = r.pf.book(o, r.now);
			return go("第三方托管", msg, back(r, o, 0, msg));
		} catch (Refusal e) {
			return go("第三方托管", e.getMessage(), back(r, o, 1, e.getMessage()));
		}
	}

	static String escrowReturn(Req r) {
		String msg = r.s("msg") == null ? "" : r.s("msg");
		try {
			msg = URLDecoder.decode(msg, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// shown as sent
		}
		return html("0".equals(r.s("tag")) ? "操作成功" : "操作未完成", p(msg));
	}

	/** A small solid-colour PNG; the size follows the kind of image the name says. */
	static byte[] png(String name) {
		return IMAGES.computeIfAbsent(name, n -> {
			int w = 120, h = 120;
			if (n.startsWith("banner")) {
				w = 720;
				h = 300;
			} else if (n.startsWith("boot")) {
				w = 360;
				h = 640;
			} else if (n.startsWith("pop")) {
				w = 300;
				h = 400;
			}
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	/** The update package: a small archive standing for the new version. */
	static byte[] apk(int version) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("versionCode=" + version + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
