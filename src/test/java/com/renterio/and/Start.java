package com.renterio.and;

import android.support.v4.view.ViewPager;

import app.renterio.p2p.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its manifest launcher under Robolectric with the platform
 * server running, prints what each screen shows and saves a PNG of each under target/screens/.
 * Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void show(Driver d, String name) {
		System.out.println(d.describe());
		System.out.println("  -> " + d.screenshot(name));
	}

	@Test
	public void run() {
		java.io.File[] old = new java.io.File("target/screens").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		Driver d = new Driver();
		System.out.println("== first run");
		d.launch().settle();
		show(d, "guide");
		ViewPager pager = d.view(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		d.settle();
		show(d, "guide-last");
		d.click(R.id.btn);
		show(d, "home-popup");
		d.click("关闭");
		show(d, "home");
		d.click(R.id.radio_btn2);
		show(d, "projects");
		d.click(R.id.radio_btn3);
		show(d, "current");
		d.click(R.id.radio_btn4);
		show(d, "account");

		System.out.println("== a later run");
		Driver later = new Driver();
		later.launch();
		show(later, "splash");
		later.advance(2500);
		show(later, "home-again");
	}
}
