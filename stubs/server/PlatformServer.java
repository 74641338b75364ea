/*
 * Stands in for the platform's API server, which can't be had: a small working replacement on the
 * JDK's HTTP server, bound to the loopback address on a free port, with the platform's state in
 * memory (Platform), its JSON endpoints (Api) and its web, escrow and image pages (Pages).
 *
 * start() runs it once per JVM and points the app at it (system property renterio.base.url, read
 * when AppConfig is first loaded, so start() must come first). It serves:
 *   /api/<name>               every JSON endpoint AppConfig and Constants name (GET query or POST form)
 *   /app/<name>               the older API of the old screens (OldApi), {code:100,msg,data}
 *   /app2/<page>              the web pages the app opens (/app2/projectDetail/ also answers JSON)
 *   /escrow/pay?orderId=...   the escrow's payment page that money actions open
 *   /escrow/return?tag=&msg=  where that page sends the app (tag 0 done, 1 not done)
 *   /img/<name>.png           images the data names; /download/app.apk the update
 * The escrow finishes unpaid until test code calls setEscrowPaid(true).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import server.Platform.Card;
import server.Platform.Coupon;
import server.Platform.Investment;
import server.Platform.Refusal;
import server.Platform.Trade;
import server.Platform.Transfer;
import server.Platform.User;

public final class PlatformServer {

	/** The seeded investor: escrow account open, balance, a card, coupons, investments, current deposit. */
	public static final String SEED_PHONE = "13800138000";
	/** The seeded seller of the debt transfer on sale (bId "1"); its card is bound for LianLian quick pay only. */
	public static final String SELLER_PHONE = "13900139000";
	public static final String SEED_PASSWORD = "abc12345";

	private static PlatformServer running;

	/** The port of the last run: a restart takes it again, so a loaded AppConfig stays right. */
	private static int lastPort;

	private final HttpServer http;
	private final ExecutorService threads;
	private final String base;
	private Platform state;

	private PlatformServer() throws IOException {
		InetAddress host = InetAddress.getLoopbackAddress();
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(host, lastPort), 0);
		} catch (IOException e) {
			server = HttpServer.create(new InetSocketAddress(host, 0), 0);
		}
		http = server;
		lastPort = http.getAddress().getPort();
		String name = host.getHostAddress().contains(":") ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
		base = "http://" + name + ":" + http.getAddress().getPort();
		threads = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "platform-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(threads);
		http.createContext("/", this::exchange);
		state = seeded();
	}

	private static Platform seeded() {
		Platform p = new Platform();
		p.seed(System.currentTimeMillis());
		return p;
	}

	/** Starts the server once per JVM (later calls return the running one) and points the app at it. */
	public static synchronized PlatformServer start() {
		if (running == null) {
			try {
				running = new PlatformServer();
			} catch (IOException e) {
				throw new IllegalStateException("平台服务器无法启动", e);
			}
			// Started from a daemon thread so that the server's dispatcher thread is one too and
			// never keeps the JVM alive.
			Thread starter = new Thread(running.http::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			System.setProperty("renterio.base.url", running.base);
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.threads.shutdownNow();
			running = null;
		}
	}

	private static PlatformServer server() {
		if (running == null)
			throw new IllegalStateException("平台服务器未启动");
		return running;
	}

	private static Platform state() {
		return server().state;
	}

	public static String baseUrl() {
		return server().base;
	}

	/** Restores the seed state (escrow unpaid again). */
	public static void reset() {
		PlatformServer s = server();
		synchronized (s) {
			s.state = seeded();
		}
	}

	/** Only test code calls this: the escrow pages then book money actions (default: unpaid). */
	public static void setEscrowPaid(boolean paid) {
		PlatformServer s = server();
		synchronized (s) {
			s.state.escrowPaid = paid;
		}
	}

	/** The version code the update check reports (seed: 1). */
	public static void setLatestVersion(int versionCode) {
		PlatformServer s = server();
		synchronized (s) {
			s.state.latestVersion = versionCode;
		}
	}

	/** While set, every API call answers SYSTEM_UPGRADE, as the platform does during an upgrade. */
	public static void setUpgrading(boolean upgrading) {
		PlatformServer s = server();
		synchronized (s) {
			s.state.upgrading = upgrading;
		}
	}

	/** The QQ service's working hours the contact query reports, "HH:mm-HH:mm" (seed: 09:00-21:00). */
	public static void setServiceHours(String hours) {
		PlatformServer s = server();
		synchronized (s) {
			s.state.serviceHours = hours;
		}
	}

	/** The verification code last "sent" to a phone and not yet used, or null. */
	public static String lastCode(String phone) {
		PlatformServer s = server();
		synchronized (s) {
			return s.state.codes.get(phone);
		}
	}

	/** A user as the server holds it, or null: account, balance, cards, coupons, investments, records, messages. */
	public static JSONObject user(String phone) {
		PlatformServer s = server();
		synchronized (s) {
			Platform pf = s.state;
			User u = pf.user(phone);
			if (u == null)
				return null;
			JSONObject o = new JSONObject(true);
			o.put("phone", u.phone);
			o.put("password", u.password);
			o.put("name", u.name);
			o.put("inviteCode", u.inviteCode);
			o.put("hasOpenThirdAct", u.thirdAct);
			o.put("hasOpenProjectXAct", u.projectXAct);
			o.put("avaliable", u.avaliable);
			o.put("xAmount", pf.xHolding(u, Long.MAX_VALUE));
			JSONArray cards = new JSONArray();
			for (Card c : u.cards)
				cards.add(c.cardNo);
			o.put("cards", cards);
			JSONArray coupons = new JSONArray();
			for (Coupon c : u.coupons)
				coupons.add(new JSONObject(true).fluentPut("caId", c.caId).fluentPut("name", c.name)
						.fluentPut("awardType", c.awardType).fluentPut("value", c.value).fluentPut("status", c.status));
			o.put("coupons", coupons);
			JSONArray investments = new JSONArray();
			for (Investment i : pf.investments(u))
				investments.add(new JSONObject(true).fluentPut("investId", i.id).fluentPut("projectId", i.project.id)
						.fluentPut("kind", i.kind).fluentPut("amount", i.amount).fluentPut("paid", i.paid));
			o.put("investments", investments);
			JSONArray trades = new JSONArray();
			for (Trade t : u.trades)
				trades.add(new JSONObject(true).fluentPut("typeName", t.name).fluentPut("isIncome", t.isIncome)
						.fluentPut("amount", t.amount).fluentPut("avaliable", t.avaliable));
			o.put("trades", trades);
			o.put("messages", u.messages.size());
			o.put("unreadMessages", u.messages.stream().filter(m -> m.status == 0).count());
			return o;
		}
	}

	/** A project: projectId, name, type, mode, amount, completedAmount, status. Seed ids are "1".."12". */
	public static JSONObject project(String projectId) {
		PlatformServer s = server();
		synchronized (s) {
			Platform.Project p = s.state.project(projectId);
			return new JSONObject(true).fluentPut("projectId", p.id).fluentPut("name", p.name).fluentPut("type", p.type)
					.fluentPut("mode", p.mode).fluentPut("amount", p.amount).fluentPut("completedAmount", p.completed)
					.fluentPut("status", s.state.status(p, System.currentTimeMillis()));
		}
	}

	/** A debt transfer: bId, amount, remainAmount, status (1 on sale). */
	public static JSONObject transfer(String bId) {
		PlatformServer s = server();
		synchronized (s) {
			Transfer t = s.state.transfer(bId);
			return new JSONObject(true).fluentPut("bId", t.bId).fluentPut("amount", t.amount)
					.fluentPut("remainAmount", t.remain).fluentPut("status", t.status);
		}
	}

	/** Feedback received: phone, contact, content, time. */
	public static JSONArray feedback() {
		PlatformServer s = server();
		synchronized (s) {
			JSONArray a = new JSONArray();
			for (String[] f : s.state.feedback)
				a.add(new JSONObject(true).fluentPut("phone", f[0]).fluentPut("contact", f[1]).fluentPut("content", f[2])
						.fluentPut("time", f[3]));
			return a;
		}
	}

	// ------------------------------------------------------------------ HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			byte[] body = read(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.contains("multipart/form-data"))
				multipart(body, type, params);
			else if (body.length > 0)
				form(new String(body, StandardCharsets.UTF_8), params);
			synchronized (this) {
				Api.Req r = new Api.Req(params, state, base);
				Api.Endpoint api = Api.TABLE.get(path);
				if (api == null)
					api = OldApi.TABLE.get(path);
				if (api != null) {
					JSONObject reply;
					try {
						if (state.upgrading)
							throw new Refusal("SYSTEM_UPGRADE", "系统升级中");
						reply = api.handle(r);
					} catch (Refusal e) {
						reply = Api.refusal(e.code, e.getMessage());
					} catch (RuntimeException e) {
						e.printStackTrace();
						reply = Api.refusal("SYSTEM_ERROR", "服务器错误");
					}
					send(ex, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
				} else if (path.startsWith("/img/") && path.endsWith(".png")) {
					send(ex, 200, "image/png", Pages.png(path.substring(5, path.length() - 4)));
				} else if (path.equals("/download/app.apk")) {
					send(ex, 200, "application/vnd.android.package-archive", Pages.apk(state.latestVersion));
				} else {
					String page = null;
					try {
						if (path.equals("/escrow/pay"))
							page = Pages.escrow(r);
						else if (path.equals("/escrow/return"))
							page = Pages.escrowReturn(r);
						else if (path.startsWith("/app2/"))
							page = Pages.page(r, path.substring(6));
						else if (path.startsWith("/app/"))
							page = OldApi.page(r, path.substring(5));
					} catch (Refusal e) {
						page = null;
					}
					if (page != null)
						send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
					else
						send(ex, 404, "text/html;charset=UTF-8", Pages.html("页面不存在", Pages.p(path)).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", "服务器错误".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void form(String raw, Map<String, String> params) {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				params.put(key, value);
			}
		}
	}

	private static void multipart(byte[] body, String type, Map<String, String> params) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head)
				continue;
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n"))
				value = value.substring(0, value.length() - 2);
			params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}
}
