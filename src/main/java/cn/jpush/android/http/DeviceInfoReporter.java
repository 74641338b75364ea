/*
 * Gathers device and app properties into a string map and submits it as a JSON record only when it
 * differs from the last stored copy. That copy lives in the static cachedInfo field, which is
 * filled from shared preferences on the first call in a process, so the check still works after a
 * restart. collect builds the map, and persist writes each changed map back under the same keys.
 * After that check, any pending API session record gets the map attached and is submitted as well.
 * Every key and the preferences file name come from the strings table, which is unmasked when the
 * class loads.
 */
package cn.jpush.android.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.ApiHelper;
import cn.jpush.android.service.PushService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter {

	public static void report(Context context) {
		Logger.log();
		if (!PushConfig.enabled) return;

		Map<String, String> info = collect(context);
		if (info == null || info.isEmpty()) return;

		// On the first call, the in-memory copy is rebuilt from preferences file strings[0] using
		// the same keys and the same skip-empty rule as collect, so an unchanged device yields an
		// equal map.
		if (cachedInfo == null) {
			Map<String, String> cachedInfo = new HashMap<String, String>();
			SharedPreferences preferences = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
			String cpu = preferences.getString(strings[10], null);
			String screen = preferences.getString(strings[12], null);
			String appKey = preferences.getString(strings[14], null);
			String cr = preferences.getString(strings[2], null);
			String ver = preferences.getString(strings[3], null);
			String ver2 = preferences.getString(strings[4], null);
			String androidVersion = preferences.getString(strings[7], null);
			String lanuage = preferences.getString(strings[11], null);
			String timeZone = preferences.getString(strings[1], null);
			String presetValue = preferences.getString(strings[9], null);
			String phoneType = preferences.getString(strings[13], null);
			if (!StringUtils2.isEmpty(cpu)) cachedInfo.put(strings[10], cpu);
			if (!StringUtils2.isEmpty(screen)) cachedInfo.put(strings[12], screen);
			if (!StringUtils2.isEmpty(appKey)) cachedInfo.put(strings[14], appKey);
			if (!StringUtils2.isEmpty(cr)) cachedInfo.put(strings[2], cr);
			if (!StringUtils2.isEmpty(ver)) cachedInfo.put(strings[3], ver);
			if (!StringUtils2.isEmpty(ver2)) cachedInfo.put(strings[4], ver2);
			if (!StringUtils2.isEmpty(androidVersion)) cachedInfo.put(strings[7], androidVersion);
			if (!StringUtils2.isEmpty(lanuage)) cachedInfo.put(strings[11], lanuage);
			if (!StringUtils2.isEmpty(timeZone)) cachedInfo.put(strings[1], timeZone);
			if (!StringUtils2.isEmpty(presetValue)) cachedInfo.put(strings[9], presetValue);
			if (!StringUtils2.isEmpty(phoneType)) cachedInfo.put(strings[13], phoneType);
			// The local map above shares the field's name, so this explicit class-qualified
			// assignment is what actually fills the static cache.
			DeviceInfoReporter.cachedInfo = cachedInfo;
		}
		
		// Report only when the collected info differs from the last stored one
		if (cachedInfo == null || cachedInfo.isEmpty() || !info.equals(cachedInfo)) {
			// The cache and preferences are updated before the JSON is built, so a JSON failure
			// below still marks this map as reported.
			cachedInfo = info;
			persist(context, info);
			try {
				JSONObject jsonObject = new JSONObject(info);
				// Timestamp in seconds is the server base plus the time elapsed since the local
				// base; e.g. serverTimeBase 1000, localTimeBase 500, now 530 gives 1030, and
				// because of Math.abs a clock at 470 also gives 1030.
				jsonObject.put(strings[8], PushService.serverTimeBase +
						Math.abs(System.currentTimeMillis() / 1000 - PushService.localTimeBase));
				jsonObject.put(strings[6], strings[5]);
				ReportCache.submitRecord(context, jsonObject);
			} catch (JSONException e) {
				e.getMessage();
				Logger.logError();
				// Returning here also skips the session step below.
				return;
			}
		}

        // concat it in api session
        JSONObject session = ApiHelper.getInstance().getSessionInfo(context);
        if (session != null) {
            JSONObject device = new JSONObject(info);
            if (device != null && device.length() > 0) {
                try {
                    session.put(strings[5], device);
                } catch (JSONException e) {
                    // ignore exception
                }
            }

            // The session is submitted even if attaching the device object failed, then cleared
            // through ApiHelper.
            ReportCache.submitRecord(context, session);
            ApiHelper.clearSession(context);
        }
	}

	/**
	 * Writes every entry under its own key in preferences file strings[0] with one synchronous
	 * commit; a null or empty map writes nothing.
	 */
	private static void persist(Context context, Map<String, String> info) {
		if (info != null) {
			Set<String> keys = info.keySet();
			if (keys != null && keys.size() > 0) {
				SharedPreferences preferences = context.getSharedPreferences(strings[0], Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				for (String key : keys) {
					String value = info.get(key);
					editor.putString(key, value);
				}
				editor.commit();
			}
		}
	}

	private static Map<String, String> collect(Context context) {

		PackageManager pm = context.getPackageManager();
		String pkgName = context.getPackageName();

		Map<String, String> info = new HashMap<String, String>();

		String cpu = null;
		String screen = null;
		String appKey = null;
		String channel = null;
		String packageVersionCode = null;
		String packageVersionName = null;
		String androidVersion = null;
		String language = null;
		String timeZone = null;
		String presetValue = null;
		String phoneType = null;

		// All lookups share one try, so an exception leaves every later field null, and those
		// fields are then left out of the map; values read before the failure are kept.
		try {
			cpu = DeviceUtils.readCpuInfo();
			screen = DeviceUtils.getScreenSize(context);
			ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			// The app key and channel are read from PushConfig, but only when the manifest carries
			// meta-data.
			if (applicationInfo != null && applicationInfo.metaData != null) {
				appKey = PushConfig.appKey;
				channel = PushConfig.channel;
			}
			PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
			// Brief Ver
			packageVersionCode = "" + packageInfo.versionCode; 
			// Full Ver
			packageVersionName = packageInfo.versionName;
			// Every match of the regular expression in strings[15] is removed from the version
			// name.
			packageVersionName = packageVersionName.replaceAll(strings[15], "");
			androidVersion = "" + Build.VERSION.RELEASE;
			presetValue = strings[16];
			phoneType = Build.MODEL;
			language = context.getResources().getConfiguration().locale.toString();
			// Raw offset in whole hours, truncated toward zero and ignoring daylight saving: +5:30
			// (19800000 ms) gives 5, and -3:30 gives -3.
			long timeZoneShift = (TimeZone.getDefault().getRawOffset() / (3600*1000));
			if (timeZoneShift > 0) {
				timeZone = "" + timeZoneShift;
			} else if (timeZoneShift < 0) {
				timeZone = "" + timeZoneShift;
			} else {
				timeZone = "" + timeZoneShift;
			}
		} catch (Exception e) {
			e.getMessage();
			Logger.logError();
		}

		// Empty values are skipped with the same rule used when loading the cache, so equal
		// devices produce equal maps.
		if (!StringUtils2.isEmpty(cpu)) info.put(strings[10], cpu);
		if (!StringUtils2.isEmpty(screen)) info.put(strings[12], screen);
		if (!StringUtils2.isEmpty(appKey)) info.put(strings[14], appKey);
		if (!StringUtils2.isEmpty(channel)) info.put(strings[2], channel);
		if (!StringUtils2.isEmpty(packageVersionCode)) info.put(strings[3], packageVersionCode);
		if (!StringUtils2.isEmpty(packageVersionName)) info.put(strings[4], packageVersionName);
		if (!StringUtils2.isEmpty(androidVersion)) info.put(strings[7], androidVersion);
		if (!StringUtils2.isEmpty(language)) info.put(strings[11], language);
		if (!StringUtils2.isEmpty(timeZone)) info.put(strings[1], timeZone);
		if (!StringUtils2.isEmpty(presetValue)) info.put(strings[9], presetValue);
		if (!StringUtils2.isEmpty(phoneType)) info.put(strings[13], phoneType);
		return info;
	}

	// Strings are stored masked and unmasked once when the class loads
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters; because XOR undoes itself, applying the same
			// cycle again restores the input.
			switch (i % 5) {
				case 0:
					key = 14;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 81;
					break;
				default:
					key = 36;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private static final String TAG = DeviceInfoReporter.class.getSimpleName();

    /**
     * Null until the first report; afterwards it holds the last map that was reported or loaded
     * from preferences.
     */
    private static Map<String, String> cachedInfo = null;
    
	/**
	 * Entries are read by position: 0 names the preferences file, 15 is a regular expression, 16
	 * is the preset value, and the rest are map or JSON keys, so reordering them changes what is
	 * stored and sent.
	 */
	private static final String[] strings = {
			decode("CoCaGKF@:Y"),
			decode(",94,63("),
			decode(".663-Ne9$"),
			decode(",749-Ne9$"),
			decode("GkMRdCQDD"),
			decode("m3458"),
			decode("JVC_M*"),
			decode("A!&"),
			decode("5&>>V%<!>2/("),
			decode("#&8-"),
			decode("m\"4"),
			decode(")&8+#"),
			decode("%>;9#&,;Nd"),
			decode(",`&N8&!<"),
			decode("*%\"2>>\"(As*n#\"tM"),
			decode("%>;;9,;"),
			decode("(m=#4*mC\">"),
	};
}
