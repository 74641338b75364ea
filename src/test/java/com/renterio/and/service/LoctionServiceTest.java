package com.renterio.and.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.renterio.and.LocationDao;
import com.renterio.and.bean.Loctionbean;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location service that nothing starts: it keeps each fix farther than 100 m from the last kept one. */
@RunWith(RobolectricTestRunner.class)
public class LoctionServiceTest {

	private static void fix(LocationManager manager, double lat, double lon) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(manager).simulateLocation(l);
		// updates are asked for at most every 10 minutes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
	}

	@Test
	public void keepsTheFixesThatMovedFarEnough() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Robolectric.buildService(LoctionService.class).create().startCommand(0, 1);
		fix(manager, 31.2304, 121.4737);
		fix(manager, 31.2305, 121.4738);
		fix(manager, 31.2404, 121.4737);
		List<Loctionbean> kept = new LocationDao(app).findAllLocations();
		assertEquals(2, kept.size());
		assertEquals("31.2404", kept.get(1).getLatitude());
	}
}
