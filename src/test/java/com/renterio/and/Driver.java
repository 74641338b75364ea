package com.renterio.and;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * Test helper: runs the app under Robolectric as a user does, against the local platform server. It keeps
 * the stack of open screens as Android would: it starts each activity a screen starts, delivers results and
 * new intents, drops finished ones, and lets the main looper and the HTTP replies run (settle()).
 */
public final class Driver {

	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		final IntentForResult launch;

		Screen(ActivityController<? extends Activity> controller, IntentForResult launch) {
			this.controller = controller;
			this.launch = launch;
		}
	}

	private static Driver current;
	private static int shots;

	private final List<Screen> stack = new ArrayList<Screen>();
	private final List<Intent> outside = new ArrayList<Intent>();

	/** A new run of the app: the screens of the previous run are closed first, as when its process ended. */
	public Driver() {
		if (current != null) {
			current.close();
		}
		current = this;
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Closes every screen of this run. */
	public void close() {
		while (!stack.isEmpty()) {
			try {
				destroy(stack.remove(stack.size() - 1));
			} catch (RuntimeException e) {
				// a screen of an earlier test's application may not close cleanly; it is gone either way
			}
		}
	}

	/** Starts the platform server (once per JVM) with fresh state. Call before any app class is used. */
	public static void startServer() {
		PlatformServer.start();
		PlatformServer.reset();
	}

	/** Launches the app from its manifest launcher, as the home screen does (its first screen stays on top until settle()). */
	public Driver launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		ActivityInfo info = found.get(0).activityInfo;
		main.setComponent(new ComponentName(info.packageName, info.name));
		push(main, null);
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Launches the app and goes on to the home screen as a user does: through the guide on a first run, closing the promo pop-up. */
	public Driver home() {
		launch().settle();
		if (top() instanceof com.renterio.and.activity.GuideActivity) {
			android.support.v4.view.ViewPager pager = view(app.renterio.p2p.R.id.viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			settle().click(app.renterio.p2p.R.id.btn);
		}
		if (dialog() != null) {
			dialog().dismiss();
			settle();
		}
		top(com.renterio.and.activity.HomeActivity.class);
		return this;
	}

	/** Opens the screen the intent names (with no screen under it) and lets it settle. */
	public Driver start(Intent intent) {
		push(intent, null);
		settle();
		return this;
	}

	public Activity top() {
		return stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> type) {
		Activity top = top();
		if (!type.isInstance(top)) {
			throw new AssertionError("the screen on top is " + top.getClass().getSimpleName() + ", not " + type.getSimpleName() + "\n" + describe());
		}
		return (T) top;
	}

	/** Runs what is due on the main looper and the replies of the server, following the screens, until all is quiet. */
	public Driver settle() {
		int quiet = 0;
		long end = System.currentTimeMillis() + 20000;
		while (quiet < 25 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			boolean changed = follow() || requestRunning();
			quiet = changed ? 0 : quiet + 1;
			try {
				Thread.sleep(8);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return this;
	}

	/** Lets the app's clock run on (timers, countdowns, animations), then settles. */
	public Driver advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		follow();
		return settle();
	}

	private boolean follow() {
		boolean changed = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).controller.get();
			IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent() != null) {
				open(next);
				changed = true;
				break;
			} else if (next != null) {
				outside.add(next.intent);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				close(i);
				changed = true;
			}
		}
		return changed;
	}

	private void open(IntentForResult next) {
		String cls = next.intent.getComponent().getClassName();
		int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
		try {
			launchMode = RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(next.intent.getComponent(), PackageManager.MATCH_ALL).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(cls + " is not declared in the manifest");
		}
		boolean clearTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| (next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().getClass().getName().equals(cls) && !s.controller.get().isFinishing()
					&& (clearTop || (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1))) {
				while (stack.size() - 1 > i) {
					destroy(stack.remove(stack.size() - 1));
				}
				s.controller.pause();
				s.controller.newIntent(next.intent);
				s.controller.resume();
				return;
			}
		}
		push(next.intent, next);
	}

	private void push(Intent intent, IntentForResult launch) {
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
			below.pause().stop();
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), launch));
	}

	private void close(int index) {
		Screen s = stack.remove(index);
		boolean wasTop = index == stack.size();
		destroy(s);
		if (wasTop && !stack.isEmpty()) {
			Screen below = stack.get(stack.size() - 1);
			below.controller.restart();
			if (s.launch != null && s.launch.requestCode >= 0) {
				Activity done = s.controller.get();
				shadowOf(below.controller.get()).receiveResult(s.launch.intent, shadowOf(done).getResultCode(),
						shadowOf(done).getResultIntent());
			}
			below.controller.resume();
		}
	}

	private static void destroy(Screen s) {
		try {
			s.controller.pause().stop().destroy();
		} catch (RuntimeException e) {
			s.controller.destroy();
		}
	}

	/**
	 * Lets the escrow page in the top screen's WebView go on as a browser would: Robolectric's WebView runs no
	 * page script, so the page is fetched and the link it moves to is handed to the screen's WebViewClient.
	 */
	public Driver finishWebPage() {
		android.webkit.WebView web = webView(top().getWindow().getDecorView());
		String url = shadowOf(web).getLastLoadedUrl();
		String html;
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(url, e);
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"next\" href=\"([^\"]*)\"").matcher(html);
		if (!m.find()) {
			throw new AssertionError("the page " + url + " leads nowhere:\n" + html);
		}
		String next = m.group(1).replace("&amp;", "&").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">");
		if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next)) {
			web.loadUrl(next);
		}
		return settle();
	}

	private static android.webkit.WebView webView(View v) {
		if (v instanceof android.webkit.WebView) {
			return (android.webkit.WebView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				android.webkit.WebView w = webView(g.getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- what a user sees and does

	/** The dialog showing over the top screen (the last shown of those still showing), or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (!d.isShowing()) {
				continue;
			}
			android.content.Context c = d.getContext();
			while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
				c = ((android.content.ContextWrapper) c).getBaseContext();
			}
			if (c == top()) {
				return d;
			}
		}
		return null;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private View root() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	/** The shown view with the id (in the dialog first, if one is showing). */
	@SuppressWarnings("unchecked")
	public <T extends View> T view(int id) {
		T v = (T) shown(root(), id);
		if (v == null) {
			v = (T) shown(top().getWindow().getDecorView(), id);
		}
		if (v == null) {
			throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + "\n" + describe());
		}
		return v;
	}

	public Driver click(int id) {
		View v = view(id);
		return tap(clickable(v));
	}

	/** Clicks the shown view whose text is exactly text (the dialog's first, if one is showing). */
	public Driver click(String text) {
		View v = find(root(), text);
		if (v == null) {
			v = find(top().getWindow().getDecorView(), text);
		}
		if (v == null) {
			throw new AssertionError("nothing shows \"" + text + "\"\n" + describe());
		}
		return tap(clickable(v));
	}

	/** Draws a gesture on the 3x3 pad with the id: pattern is the dots in order, "1" top left to "9" bottom right. */
	public Driver gesture(int id, String pattern) {
		View pad = view(id);
		float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			int dot = pattern.charAt(i) - '1';
			float x = left + cell * (dot % 3) + cell / 2, y = top + cell * (dot / 3) + cell / 2;
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
			pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
			if (i == pattern.length() - 1) {
				pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10 + 5, android.view.MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		return settle();
	}

	/** From home: logs in on the account tab's login page and sets the gesture the login leads to (drawn twice). */
	public Driver login(String phone, String password, String gesture) {
		click(app.renterio.p2p.R.id.radio_btn4).click("登录");
		type(app.renterio.p2p.R.id.login_mobile_et, phone).type(app.renterio.p2p.R.id.login_psd_et, password);
		click(app.renterio.p2p.R.id.login_bt);
		top(com.renterio.and.activity.user.SetGesturePsdPage.class);
		gesture(app.renterio.p2p.R.id.mGesturePassWordView, gesture);
		return gesture(app.renterio.p2p.R.id.mGesturePassWordView, gesture);
	}

	public Driver type(int id, String text) {
		EditText e = view(id);
		e.setText(text);
		return settle();
	}

	private View lastTapped;
	private long lastTap;

	/** Taps the view; a second tap on the same view comes after a pause, as a user's does (the app ignores quick double taps). */
	private Driver tap(View v) {
		long wait = lastTap + 600 - System.currentTimeMillis();
		if (v == lastTapped && wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		lastTapped = v;
		lastTap = System.currentTimeMillis();
		v.performClick();
		return settle();
	}

	private static View clickable(View v) {
		View c = v;
		while (!c.isClickable() && c.getParent() instanceof View) {
			c = (View) c.getParent();
		}
		return c.isClickable() ? c : v;
	}

	private static View shown(View v, int id) {
		if (!v.isShown()) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = shown(g.getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static View find(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The texts the top screen (and its dialog) shows, in layout order. */
	public String describe() {
		StringBuilder sb = new StringBuilder("[" + top().getClass().getSimpleName() + "]");
		texts(top().getWindow().getDecorView(), sb);
		Dialog d = dialog();
		if (d != null) {
			sb.append("\n  [dialog]");
			texts(d.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	public boolean shows(String text) {
		return describe().contains(text);
	}

	private static void texts(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence s = t.getText().length() > 0 ? t.getText() : (t instanceof EditText ? t.getHint() : null);
			if (s != null && s.toString().trim().length() > 0) {
				sb.append(" | ").append(s.toString().trim().replace('\n', ' '));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}

	/** Draws the top screen (and its dialog) into target/screens/NN-name.png. */
	public File screenshot(String name) {
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View dv = d.getWindow().getDecorView();
			canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
			dv.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		return file;
	}

	/** The popup window (PopupWindow) showing over the top screen, or null. */
	public View popup() {
		List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
				.extract(top().getWindowManager())).getViews();
		for (int i = views.size() - 1; i >= 0; i--) {
			if (views.get(i).getClass().getName().startsWith("android.widget.PopupWindow") && views.get(i).isShown()) {
				return views.get(i);
			}
		}
		return null;
	}

	/** Registers a new user through the server's register endpoints (code, check, register); returns its token. */
	public static String register(String phone, String password) {
		serverGet("/api/captchaRegist?phone=" + phone);
		String checked = com.alibaba.fastjson.JSON.parseObject(
				serverGet("/api/verifyCaptcha?phone=" + phone + "&code=" + PlatformServer.lastCode(phone))).getString("token");
		return com.alibaba.fastjson.JSON.parseObject(serverGet("/api/regist?token=" + checked + "&password=" + password))
				.getString("token");
	}

	/** The platform server's reply to a GET of the path (with its query). */
	public static String serverGet(String path) {
		try (java.io.InputStream in = new java.net.URL(PlatformServer.baseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(path, e);
		}
	}

	/** Taps the shown view with the id at (x, y) in its own coordinates. */
	public Driver tap(int id, float x, float y) {
		View v = view(id);
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		return settle();
	}

	/**
	 * Pulls the pull-to-refresh view with the id down from its top, or, with fromEnd, scrolls its list
	 * to the end and pulls it up, far enough to refresh, and lets go.
	 */
	public Driver pull(int id, boolean fromEnd) {
		com.view.pulltorefresh.PullToRefreshBase<?> p = view(id);
		if (fromEnd && p.getRefreshableView() instanceof android.widget.AbsListView) {
			android.widget.AbsListView list = (android.widget.AbsListView) p.getRefreshableView();
			list.setSelection(list.getCount() - 1);
			settle();
		}
		// from near the edge the pull starts at (where the list's last or first rows are), over most of the view
		float x = p.getWidth() / 2f, y = p.getHeight() * (fromEnd ? 0.95f : 0.05f), step = (fromEnd ? -1 : 1) * p.getHeight() / 10f;
		long t = android.os.SystemClock.uptimeMillis();
		p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y + 8 * step, 0));
		return settle();
	}

	/** Scrolls the shown list or scroll view with the id to its end, as a user swipes up. */
	public Driver scrollDown(int id) {
		View v = view(id);
		if (v instanceof android.widget.AbsListView) {
			((android.widget.AbsListView) v).setSelection(((android.widget.AbsListView) v).getCount() - 1);
		} else if (v instanceof android.widget.ScrollView) {
			((android.widget.ScrollView) v).fullScroll(View.FOCUS_DOWN);
		}
		return settle();
	}

	/** Presses the back key on the top screen. */
	public Driver back() {
		top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** Waits as a user does between taps (real time: pages ignore a second tap on a view within half a second), then settles. */
	public Driver pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return settle();
	}

	/** Turns the screen off as the power key does (the system's ACTION_SCREEN_OFF broadcast), then settles. */
	public Driver screenOff() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		return settle();
	}

	/** Whether a request of the app's HTTP client is on its way (its pool thread is busy rather than idle), so its reply is still due. */
	private static boolean requestRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("HttpUtils") && t.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}

	/** The last intent the app started for another app (dialer, browser, QQ...), or null. */
	public Intent outside() {
		return outside.isEmpty() ? null : outside.get(outside.size() - 1);
	}

	/** Opens the screen the app started from outside its screens (a receiver, a tapped notification), then settles. */
	public Driver started() {
		IntentForResult next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
		if (next == null || next.intent.getComponent() == null) {
			throw new AssertionError("the app started no screen");
		}
		push(next.intent, null);
		return settle();
	}

	/** Runs the next service the app started (as the system would: create, then start command), then settles. */
	public Driver service() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null) {
			throw new AssertionError("no service was started\n" + describe());
		}
		Class<? extends android.app.Service> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
		return settle();
	}

	/**
	 * Calls a method of the object the top screen's WebView offers to its page script under the name, as the
	 * page's script does (Robolectric's WebView runs no script). As on Android 4.2 and later, the script sees
	 * only methods annotated @JavascriptInterface.
	 */
	public Driver js(String name, String method, Object... args) {
		android.webkit.WebView web = webView(top().getWindow().getDecorView());
		Object bridge = shadowOf(web).getJavascriptInterface(name);
		if (bridge == null) {
			throw new AssertionError("the page has no " + name + "\n" + describe());
		}
		for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length
					&& m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
				try {
					m.invoke(bridge, args);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
				return settle();
			}
		}
		throw new AssertionError("the page's script sees no " + name + "." + method + "\n" + describe());
	}

	/** The text of the page the top screen's WebView shows (fetched from the address it loaded, tags removed). */
	public String page() {
		String url = shadowOf(webView(top().getWindow().getDecorView())).getLastLoadedUrl();
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ");
		} catch (java.io.IOException e) {
			throw new AssertionError(url, e);
		}
	}

	/** Clicks the view with the id in the row (the nearest enclosing view holding one) of the shown text. */
	public Driver clickIn(String text, int id) {
		View v = find(top().getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("nothing shows \"" + text + "\"\n" + describe());
		}
		while (shown(v, id) == null && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		View target = shown(v, id);
		if (target == null) {
			throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " by \"" + text + "\"\n" + describe());
		}
		return tap(clickable(target));
	}
}
