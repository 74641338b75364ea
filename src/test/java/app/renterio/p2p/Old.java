package app.renterio.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.SubActivity;
import app.renterio.p2p.application.RenteRioApp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;

import org.robolectric.RuntimeEnvironment;

/** Drives the old version: its HomeActivity with the slide menu, the SubActivity pages it opens, its login. */
final class Old {

	private Old() {
	}

	/** A new run of the old version (its user is the process's, so a new run starts logged out) on its HomeActivity. */
	static Driver start() {
		Driver d = new Driver();
		RenteRioApp.getInstance().setUser(null);
		return d.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
	}

	/** Opens a row of the slide menu. */
	static Driver menu(Driver d, int row) {
		return d.click(R.id.main_title_left_bt).click(row);
	}

	/** Logs in on the menu's login page and sets the gesture the login leads to (drawn twice); ends on home. */
	static Driver login(Driver d, String phone, String password, String gesture) {
		menu(d, R.id.unlongin_rl_1);
		d.type(R.id.login_mobile_et, phone).type(R.id.login_psd_et, password);
		d.click(R.id.login_bt).click("确定");
		d.top(SubActivity.class);
		d.gesture(R.id.mGesturePassWordView, gesture).gesture(R.id.mGesturePassWordView, gesture);
		d.top(HomeActivity.class);
		return d;
	}

	static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	/** Settles until the screen shows text: some pages load after a pause on a worker thread. */
	static void waitFor(Driver d, String text) {
		long end = System.currentTimeMillis() + 10000;
		while (!d.shows(text) && System.currentTimeMillis() < end) {
			d.pause(100);
		}
		assertShows(d, text);
	}

	/** Clicks the view showing text in the popup window over the top screen (a picker's "确定"). */
	static Driver clickInPopup(Driver d, String text) {
		View v = find(d.popup(), text);
		if (v == null) {
			throw new AssertionError("the popup shows no \"" + text + "\"\n" + d.describe());
		}
		v.performClick();
		return d.settle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The title the top screen shows: the home's title bar, or a sub page's. */
	static String title(Driver d) {
		int id = d.top() instanceof SubActivity ? R.id.sub_title_center_tv : R.id.main_title_center_tv;
		return ((TextView) d.view(id)).getText().toString();
	}

	/** The data (a JSONObject or JSONArray) of the older API's reply to a GET of /app/name with the logged-in user's token and the query. */
	@SuppressWarnings("unchecked")
	static <T> T api(String name, String query) {
		String token = RenteRioApp.getInstance().getUser_2().getToken();
		JSONObject reply = JSON.parseObject(Driver.serverGet("/app/" + name + "?token=" + token + "&" + query));
		assertEquals(reply.toJSONString(), 100, reply.getIntValue("code"));
		return (T) reply.get("data");
	}
}
