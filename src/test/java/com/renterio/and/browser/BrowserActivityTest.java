package com.renterio.and.browser;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import app.renterio.p2p.R;

import com.renterio.and.Driver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bare browser screen that no screen opens: its title bar and web view (it loads no page of its own). */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Test
	public void opensWithItsTitleBarAndWebView() {
		Driver d = new Driver().start(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class));
		d.top(BrowserActivity.class);
		assertTrue(d.view(R.id.browser_webview) instanceof WebView);
		assertTrue(d.view(R.id.sub_title_left_bt).isShown());
	}
}
