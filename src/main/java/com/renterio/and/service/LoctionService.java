package com.renterio.and.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.renterio.and.LocationDao;
import com.renterio.and.RenteRioApp;
import com.renterio.and.bean.Loctionbean;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.Pointsdistance;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.Tools;

import java.util.List;

/***
 * 位置服务
 */
public class LoctionService extends Service implements LocationListener {

	/**
	 * Static, so one LocationManager reference is shared by every instance of this service.
	 */
	private static LocationManager locationManager;
	private String provider;
	/**
	 * A fix is stored only when Pointsdistance.point2m reports it farther than this from the last
	 * stored point.
	 */
	private double minDistance = 100;
	private LocationDao locationDao;

	@Override
	public void onCreate() {
		Criteria crit = new Criteria();
		crit.setAccuracy(Criteria.ACCURACY_COARSE);// 精度
		crit.setAltitudeRequired(true);// 海拔
		crit.setBearingRequired(false);// 方向
		crit.setPowerRequirement(Criteria.POWER_LOW);// 电量消耗
		crit.setSpeedRequired(false);// 速度

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// With enabledOnly true, this is null when no enabled provider fits the criteria. In that
		// case no updates are requested and locationDao stays null.
		provider = locationManager.getBestProvider(crit, true);
		if (provider != null) {
			// 600000 ms is a 10-minute minimum interval. The minimum distance is 0, so distance
			// filtering happens in onLocationChanged against minDistance.
			locationManager.requestLocationUpdates(provider, 600000, 0, this);
			locationDao = new LocationDao(this);
			super.onCreate();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private void uploadLocations(List<Loctionbean> loclist, String deviceId) {

	}

	@Override
	public void onLocationChanged(Location loc) {
		// When nothing is stored yet, the previous point defaults to 0,0. The first fix is then
		// normally far enough away to be saved.
		String lon = PreferencesUtils.getString(this, "Longitude", "0");
		String lat = PreferencesUtils.getString(this, "Latitude", "0");
		double point_m = Pointsdistance.point2m(loc.getLatitude(), loc.getLongitude(), Double.valueOf(lat),
				Double.valueOf(lon));
		if (point_m > minDistance) {
			// The stored point is updated first, so the next fix is compared with this one.
			PreferencesUtils.putString(this, "Longitude", String.valueOf(loc.getLongitude()));
			PreferencesUtils.putString(this, "Latitude", String.valueOf(loc.getLatitude()));

			Loctionbean loctionBean = new Loctionbean();

			String deviceId = Tools.getDeviceId(this);
			loctionBean.setAltitude(String.valueOf(loc.getAltitude()));
			loctionBean.setLongitude(String.valueOf(loc.getLongitude()));
			loctionBean.setCtime(String.valueOf(DateUtil.getSystemTimeForLong()));
			loctionBean.setLatitude(String.valueOf(loc.getLatitude()));
			// With no logged-in user, an empty user name is saved.
			if (RenteRioApp.getInstance().getCurrentUser() != null) {
				loctionBean.setUserName(RenteRioApp.getInstance().getCurrentUser().userName);
			} else {
				loctionBean.setUserName("");
			}
			locationDao.saveLocation(loctionBean);

			// Every stored location is handed on with the device id, not only the new one.
			List<Loctionbean> loclist = locationDao.findAllLocations();

			uploadLocations(loclist, deviceId);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Only the provider field changes here. The update registration made in onCreate is left
		// as it was.
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:// 服务区外
			this.provider = LocationManager.NETWORK_PROVIDER;
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:// 暂停服务
			if (LocationManager.GPS_PROVIDER.equals(this.provider)) {
				this.provider = LocationManager.NETWORK_PROVIDER;
			} else {
				this.provider = LocationManager.GPS_PROVIDER;
			}
			break;
		case LocationProvider.AVAILABLE:
			break;
		}
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {
		// The parameter shadows the field. The field is switched to the other of GPS and network,
		// and the choice is shown in a toast.
		if (provider.equals(LocationManager.GPS_PROVIDER)) {
			this.provider = LocationManager.NETWORK_PROVIDER;
		} else {
			this.provider = LocationManager.GPS_PROVIDER;
		}
		Toast.makeText(this, "currentProvider:" + this.provider, Toast.LENGTH_LONG).show();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind to this service. It is used only through
		// startService.
		return null;
	}
}
