/*
 * Gathers device and app facts for a push client and keeps a persistent registration id. The
 * static initializer fills a string table plus lists of blocked id prefixes, a signer principal,
 * external-storage paths and permission groups, and most methods look up keys, actions and
 * messages by index into that table. resolveRegistrationId reads preferences first, then system
 * settings, then a file on external storage, and copies whatever it finds into the other stores;
 * it creates a hashed id only when none of them holds one. isIdentityChanged clears those stores
 * when the telephony id, secure id or MAC no longer match the saved ones. checkPushSetup checks
 * manifest declarations and permissions and, as a side effect, sets PushConfig.daemonEnabled or
 * registers a receiver at runtime.
 */
package cn.jpush.android.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.message.InAppMessageListener;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ReportHelper;
import cn.jpush.android.service.ServiceUtils;
import cn.jpush.android.service.WakeLockManager;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUtils {

	/**
	 * Set only by registerPushReceiver, which reuses it on later calls instead of creating a new
	 * one. unregisterPushReceiver unregisters this same instance.
	 */
	private static PushReceiver receiver;
	/**
	 * Table of 144 entries built once at class load. Callers index into it directly, so every
	 * index used below (up to 143) must stay inside the table.
	 */
	private static final String[] strings;
	/**
	 * Prefixes that make isAllowedId reject an id. The list is mutable, and addBlockedPrefix
	 * extends it while the app runs.
	 */
	private static List<String> blockedPrefixes;
	/**
	 * Subject name that hasValidSignature compares with each certificate that signs the running
	 * package.
	 */
	private static final X500Principal signerPrincipal;
	/**
	 * This path and the two file paths below are built once from getExternalStorageDirectory at
	 * class load, so they don't follow later changes to the storage root.
	 */
	private static final String storageDir;
	private static final String backupIdFile;
	private static final String idFile;
	/**
	 * Public record of where resolveRegistrationId last got its id, stored as an IdSource ordinal.
	 * It holds 1 until the first resolution.
	 */
	public static int idSource;
	/**
	 * Permissions checkPushSetup treats as mandatory. That method also appends the
	 * package-specific permission to this shared list before it checks each entry.
	 */
	private static final ArrayList<String> requiredPermissions;
	/**
	 * A missing permission from this list or from recommendedPermissions is only logged by
	 * checkPushSetup and never fails the setup.
	 */
	private static final ArrayList<String> optionalPermissions;
	private static final ArrayList<String> recommendedPermissions;

	static {
		// fill string table with decoded strings
		String[] table = new String[144];
		// Each slot is produced the same way, by prepareChars followed by xorChars, so every entry
		// is an interned String.
		for (int index = 0; index < table.length; index++) {
			table[index] = xorChars(prepareChars(""));
		}
		strings = table;

		blockedPrefixes = new ArrayList<>();
		blockedPrefixes.add(xorChars(prepareChars("")));
		blockedPrefixes.add(xorChars(prepareChars("")));
		blockedPrefixes.add(xorChars(prepareChars("")));
		blockedPrefixes.add(xorChars(prepareChars("")));

		// Must come after the table is assigned, because it reads entry 143 from it.
		signerPrincipal = new X500Principal(strings[143]);

		storageDir = Environment.getExternalStorageDirectory().getPath()
				+ xorChars(prepareChars(""));
		backupIdFile = Environment.getExternalStorageDirectory().getPath()
				+ xorChars(prepareChars(""));
		idFile = Environment.getExternalStorageDirectory().getPath()
				+ xorChars(prepareChars(""));

		idSource = 1;

		requiredPermissions = new ArrayList<>();
		optionalPermissions = new ArrayList<>();
		requiredPermissions.add(xorChars(prepareChars("")));
		requiredPermissions.add(xorChars(prepareChars("")));
		// Entry 110 is the same permission that guards reading and writing the id file on external
		// storage.
		requiredPermissions.add(strings[110]);
		requiredPermissions.add(xorChars(prepareChars("")));
		optionalPermissions.add(xorChars(prepareChars("")));
		optionalPermissions.add(xorChars(prepareChars("")));

		recommendedPermissions = new ArrayList<>();
		recommendedPermissions.add(xorChars(prepareChars("")));
		recommendedPermissions.add(xorChars(prepareChars("")));
		recommendedPermissions.add(xorChars(prepareChars("")));
		// Entry 114 is also the permission that getMacBasedId and getMacAddress2 require before
		// they read the Wi-Fi MAC.
		recommendedPermissions.add(strings[114]);
	}

	// 通过本地文件获取Device id
	private static String readUuidFile(Context context) {
		// Returns the first line of the id file. It returns null when storage is unmounted, the
		// permission is missing, the file is absent or empty, or opening it fails.
		String str;
		if (isExternalStorageMounted()
				&& hasPermission(context, strings[110])) {
			File file = new File(idFile);
			if (file.exists()) {
				try {
					FileInputStream fis = new FileInputStream(file);
					ArrayList<String> data = FileUtils2.readLines(fis);
					if (data.size() > 0) {
						str = data.get(0);
						new StringBuilder(strings[117]).append(str).toString();
						Logger.info();
						return str;
					}
				} catch (FileNotFoundException e) {
					return null;
				}
			}
			str = null;
		} else {
			Logger.error();
			str = null;
		}

		return str;
	}

	/**
	 * Resolves an explicit intent for the class; an empty result means the manifest declares no
	 * such receiver, and that is logged as a warning.
	 */
	private static boolean isReceiverRegistered(Context context, Class<?> receiver) {
		boolean isRegistered = true;

		if (context.getPackageManager().queryBroadcastReceivers(
				new Intent(context, receiver), 0
		).isEmpty()) {
			Logger.warn(strings[15], strings[67]);
			isRegistered = false;
		}

		return isRegistered;
	}

	public static String getOrCreateDeviceId(final Context c) {
		// The cached value under key entry 26 is reused only while it still passes isAllowedId. A
		// prefix added later through addBlockedPrefix can therefore force a recomputation.
		String deviceId = PrefsStore.getString(c, strings[26], "");
		if (StringUtils2.isEmpty(deviceId) || !isAllowedId(deviceId)) {
			deviceId = resolveDeviceId(c);
			// Writing the result back means later calls skip the hardware lookups in
			// resolveDeviceId.
			PrefsStore.putString(c, strings[26], deviceId);
		}

		return deviceId;
	}

	/**
	 * Tries sources in order: telephony id, then Settings.Secure id, then a MAC-based hash, then
	 * resolveUuid. Each source must pass isAllowedId before it is used. For example, without the
	 * phone permission getImei returns its default, which fails the ten-character minimum, so the
	 * secure id is tried next.
	 */
	private static String resolveDeviceId(final Context c) {
		String deviceId;
		try {
			deviceId = getImei(c, "");
			if (!isAllowedId(deviceId)) {
				deviceId = getSettingsSecureId(c);
				if (StringUtils2.isEmpty(deviceId) || !isAllowedId(deviceId)
						|| strings[62].equals(deviceId.toLowerCase(Locale.getDefault()))) {
					deviceId = getMacBasedId(c);
					if (StringUtils2.isEmpty(deviceId) || !isAllowedId(deviceId)) {
						deviceId = resolveUuid(c);
						if(null == deviceId){
							deviceId = "";
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger.fault();
			// Fallback
			deviceId = resolveUuid(c);
		}
		return deviceId;
	}

	//通过Mac地址获取Device id
	private static String getMacBasedId(final Context c) {
		// Returns null when the permission is missing, the MAC is empty, or the Wi-Fi lookup
		// throws. Otherwise it returns the hex digest of the MAC concatenated with Build.MODEL, so
		// two devices with the same MAC but different models get different ids.
		String deviceId = null;
		if (!hasPermission(c, strings[114])) {
			return deviceId;
		}
		try {
			String macAddr = ((WifiManager) c.getSystemService(strings[112]))
					.getConnectionInfo().getMacAddress();
			if (macAddr != null && !macAddr.equals("")) {
				new StringBuilder(strings[113]).append(macAddr).toString();
				Logger.info();
				deviceId = digestCharsHex(macAddr + Build.MODEL);
			}
		} catch (Exception ex) {
			Logger.fault();
			deviceId = null;
		}
		return deviceId;
	}

	/**
	 * Produces the same device fields as getSystemInfo, but as JSON with the caller's version
	 * added. If a JSONException occurs, the object keeps only the fields put before it.
	 */
	public static String buildDeviceJson(final Context c, final String version) {
		String osVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
		String deviceModel = Build.MODEL;
		String brand = ServiceUtils.getMetaString(c, strings[72], strings[75]);
		String deviceBoard = Build.DEVICE;
		// An unset app key is replaced by a single space so that the field is never absent.
		String appKey = StringUtils2.isEmpty(PushConfig.appKey) ? " " : PushConfig.appKey;
		String networkType = getNetworkType(c);

		JSONObject deviceJson = new JSONObject();
		try {
			deviceJson.put(strings[107], osVersion);
			deviceJson.put(strings[105], deviceModel);
			deviceJson.put(strings[75], brand);
			deviceJson.put(strings[104], deviceBoard);
			deviceJson.put(strings[103], appKey);
			deviceJson.put(strings[106], networkType);
			deviceJson.put(strings[108], version);
		} catch (JSONException e) {
		}

		return deviceJson.toString();
	}

	public static String getSettingsSecureId(final Context c) {
		// Settings.Secure can return null here, so callers check for empty before using the value.
		return Settings.Secure.getString(c.getContentResolver(), strings[27]);
	}

	/**
	 * Replaces the id file: it creates the directory if needed, deletes any existing file, creates
	 * a new one and writes the id bytes in the platform default charset. It returns the id only
	 * when the write succeeded and null after any failed step, and callers read null as "not
	 * stored".
	 */
	private static String writeUuidFile(final Context c, final String deviceId) {
		String written = null;

		if (!isExternalStorageMounted() ||
				!hasPermission(c, strings[110])) {
			return written;
		}

		File deviceIdDir = new File(storageDir);
		if (!deviceIdDir.exists()) {
			try {
				deviceIdDir.mkdir();
			} catch (Exception e) {
				Logger.fault();
			}
		}

		// This local shadows the static path field of the same name, which is why the field is
		// qualified with the class name.
		File idFile = new File(DeviceUtils.idFile);
		if (idFile.exists()) {
			try {
				idFile.delete();
			} catch (SecurityException ex) {
				return written;
			}
		}
		try {
			idFile.createNewFile();
		} catch (IOException e) {
			Logger.fault();
			return written;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(idFile);
			fos.write(deviceId.getBytes());
			fos.flush();
			Logger.info();
			written = deviceId;
		} catch (IOException e) {
			Logger.fault();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return written;
	}

	/**
	 * Writes under Settings.System key entry 10 only when permission entry 11 is held. It returns
	 * the id only when putString reports success, and null otherwise.
	 */
	private static String writeSettingsValue(final Context c, String deviceId) {
		// Write to settings
		if (hasPermission(c, strings[11])) {
			try {
				boolean result = Settings.System.putString(
						c.getContentResolver(), strings[10], deviceId);
				if (result)
					return deviceId;
			} catch (Exception e) {
				Logger.error();
			}
		}

		return null;
	}

	/**
	 * Returns the argument unchanged when the permission is missing or the read throws, so the
	 * caller's previous value passes through.
	 */
	private static String readSettingsValue(final Context c, String deviceId) {
		if (hasPermission(c, strings[11])) {
			try {
				deviceId = Settings.System.getString(c.getContentResolver(),
						strings[10]);
			} catch (Exception e) {
				Logger.error();
			}
		}
		return deviceId;
	}

	/**
	 * First checks the private preferences file (entry 81, key 78). If that is empty, the path
	 * depends on storage state. With storage unmounted, it generates and commits a random UUID in
	 * that file. With storage mounted, it tries PrefsStore entry 80, then the first line of the
	 * backup file, and finally creates a name-based UUID from the current time, encodes it and
	 * saves it to both.
	 */
	private static String resolveUuid(final Context context) {
		Logger.trace();

		String reply = context.getSharedPreferences(
				strings[81], Context.MODE_PRIVATE).getString(strings[78], null);

		if (StringUtils2.isEmpty(reply)) {

			SharedPreferences preferences;

			if (!isExternalStorageMounted()) {
				preferences = context.getSharedPreferences(
						strings[81], Context.MODE_PRIVATE);
				reply = preferences.getString(strings[78], null);
				// A new UUID is generated only when the key is absent, and commit writes it
				// synchronously before it is returned.
				if (reply == null) {
					reply = UUID.randomUUID().toString();
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(strings[78], reply);
					editor.commit();
				}
			} else {
				reply = PrefsStore.getString(context, strings[80], null);
				if (null == reply) {

					// (1)先读取保存在sdcard的device id
					File idfile = new File(backupIdFile);
					if (idfile.exists()) {
						try {
							FileInputStream fis = new FileInputStream(idfile);
							ArrayList<String> datas = FileUtils2
									.readLines(fis);
							if (datas.size() > 0) {
								reply = datas.get(0);
								// The value read from the backup file is copied into preferences,
								// so the next call returns before touching storage.
								PrefsStore.putString(context, strings[80], reply);
								new StringBuilder(strings[79]).append(reply).toString();
								Logger.info();
								return reply;
							}
						} catch (FileNotFoundException e) {
							// Safe to Ignore
						}
					}

					// (2)重新生成device id并保存在sdcard
					reply = StringUtils2.encode(UUID.nameUUIDFromBytes(
							("" + System.currentTimeMillis()).getBytes()).toString());
					// Preferences are written before the file is attempted, so a later file
					// failure still leaves a stored id.
					PrefsStore.putString(context, strings[80], reply);

					// 在第一次生成就存入sdcard做备份
					try {
						// Only the file itself is created here; its parent directory is not. An
						// IOException returns the id that is already saved in preferences.
						idfile.createNewFile();
					} catch (IOException e) {
						Logger.fault();
						return reply;
					}

					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(idfile);
						fos.write(reply.getBytes());
						fos.flush();
						Logger.info();
					} catch (IOException e) {
						Logger.fault();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
		}
		return reply;
	}

	/**
	 * Each char is cut to its low byte before hashing, so characters above U+00FF lose their high
	 * bits. ASCII input such as a MAC or a UUID is hashed byte for byte. The algorithm name comes
	 * from entry 102.
	 */
	public static String digestCharsHex(String chars) {
		String reply;
		try {
			MessageDigest md = MessageDigest.getInstance(strings[102]);
			char[] data = chars.toCharArray();
			byte[] mdBytes = new byte[data.length];
			for (int i = 0; i < data.length; i++) {
				mdBytes[i] = (byte) data[i];
			}

			byte[] md5hash = md.digest(mdBytes);
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < md5hash.length; i++) {
				// Masking with 0xff turns a signed byte into 0..255 before conversion; for
				// example, byte -1 becomes 255, which prints as "ff".
				int b = md5hash[i] & 0xff;
				if (b < 16)
					hex.append("");
				hex.append(Integer.toHexString(b));
			}
			reply = hex.toString();
		} catch (Exception ex) {
			Logger.trace();
			reply = "";
		}

		// always non-null
		return reply;
	}

	/**
	 * Same hex conversion as digestCharsHex, applied to raw bytes that need no narrowing.
	 */
	public static String digestBytesHex(byte[] data) {
		String reply;
		try {
			byte[] hash = MessageDigest.getInstance(strings[102]).digest(data);
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < hash.length; i++) {
				int b = hash[i] & 0xff;
				if (b < 16)
					hex.append("");
				hex.append(Integer.toHexString(b));
			}
			reply = hex.toString();
		} catch (Exception ex) {
			Logger.trace();
			reply = "";
		}
		return reply;
	}

	public static String digestEncodedHex(String text) {
		String reply;
		try {
			// Unlike digestCharsHex, the text is encoded with charset entry 101 before hashing, so
			// non-ASCII characters keep all their bits.
			byte[] hash = MessageDigest.getInstance(strings[102]).digest(text.getBytes(strings[101]));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < hash.length; i++) {
				int b = hash[i] & 0xff;
				if (b < 16)
					hex.append("");
				hex.append(Integer.toHexString(b));
			}
			reply = hex.toString();
		} catch (Exception ex) {
			Logger.trace();
			reply = "";
		}
		return reply;
	}

	// 隐藏IMEI是否可用再读处理
	public static String getImei(final Context c, final String defaultValue) {
		// Returns the caller's default when permission entry 99 is missing.
		// TelephonyManager.getDeviceId can itself return null, which callers guard against through
		// isEmpty or isAllowedId.
		return hasPermission(c, strings[99]) ?
				((TelephonyManager) c.getSystemService(strings[100]))
						.getDeviceId()
				: defaultValue;
	}

	public static boolean hasPermission(final Context context, final String permission) {
		// A null context or an empty permission name throws instead of returning false, so every
		// caller must pass a non-empty table entry.
		if (context == null || TextUtils.isEmpty(permission)) {
			throw new IllegalArgumentException(strings[66]);
		}
		PackageManager pm = context.getPackageManager();
		return (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Checks whether the permission is declared on the device, not whether it was granted. A
	 * NameNotFoundException from getPermissionInfo means it is undeclared.
	 */
	private static boolean isPermissionDefined(final Context context, final String permission) {
		if (context == null || TextUtils.isEmpty(permission)) {
			throw new IllegalArgumentException(strings[66]);
		}

		PackageManager pm = context.getPackageManager();
		boolean isDefined = true;

		try {
			pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException ex) {
			isDefined = false;
		}

		return isDefined;
	}

	/**
	 * Keeps any value already stored under Settings.System key entry 122 and otherwise writes the
	 * telephony id there. It returns false only when reading or writing throws, for example
	 * without settings-write permission, and true even when the written value is empty.
	 */
	private static boolean persistSettingsId(final Context context) {
		try {
			String value = Settings.System.getString(context.getContentResolver(),
					strings[122]);
			if (TextUtils.isEmpty(value)) {
				value = getImei(context, "");
			}

			Settings.System.putString(context.getContentResolver(),
					strings[122], value);
		} catch (Exception e) {
			Logger.error();
			return false;
		}
		Logger.info();
		return true;
	}

	private static boolean isAllowedId(final String id) {
		// Rejects null or empty ids and ids shorter than 10 characters; for example, a 9-character
		// id fails before any prefix is checked.
		if (StringUtils2.isEmpty(id) || id.length() < 10) {
			return false;
		}
		// Any id that starts with a blocked prefix is rejected, including prefixes added at run
		// time.
		for (int i = 0; i < blockedPrefixes.size(); i++) {
			if (id.equals(blockedPrefixes.get(i))
					|| id.startsWith(blockedPrefixes.get(i))) {
				return false;
			}
		}
		return true;
	}

	// Treats an empty id or one matching the configured pattern as invalid
	private static boolean isInvalidDeviceId(final String id) {
		boolean invalid = true;
		if (StringUtils2.isEmpty(id)) {
			Logger.trace();
		} else if (Pattern.compile(strings[76]).matcher(id).matches()) {
			Logger.trace();
		} else {
			invalid = false;
		}
		return invalid;
	}

	/**
	 * Builds an inner intent that opens the url with action entry 119, with NEW_TASK and CLEAR_TOP
	 * set. It wraps that intent in a broadcast with action entry 125 that carries the label, the
	 * icon resource and a false boolean extra.
	 */
	public static void createShortcut(Context context, String label,
									  String url, int iconRes) {
		Uri launchUri = Uri.parse(url);
		if (launchUri == null) {
			new StringBuilder(strings[123]).append(url).toString();
			Logger.trace();
			return;
		}

		Intent shortcutIntent = new Intent(strings[119],
				launchUri);
		shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Intent.ShortcutIconResource iconResources = Intent.ShortcutIconResource
				.fromContext(context, iconRes);
		Intent intent = new Intent(strings[125]);
		intent.putExtra(strings[128], false);
		intent.putExtra(strings[124], label);
		intent.putExtra(strings[127], shortcutIntent);
		intent.putExtra(strings[126], iconResources);

		context.sendBroadcast(intent);
	}

	public static void unregisterPushReceiver(final Context context) {
		// Unregisters only when a runtime receiver exists and the manifest has no PushReceiver
		// entry, which is the case in which checkPushSetup registers it. Failures such as the
		// receiver not being registered on this context are only logged.
		if (receiver != null
				&& !isReceiverDeclared(context,
				PushReceiver.class.getCanonicalName())) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.getMessage();
				Logger.error();
			}
		}
	}

	public static boolean isExternalStorageMounted() {
		// The external storage state is compared with entry 35; every id-file operation first
		// checks this result.
		boolean isMounted = Environment.getExternalStorageState().equals(
				strings[35]);
		if (!isMounted) {
			Logger.trace();
		}
		return isMounted;
	}

	/**
	 * Compares the current telephony id, secure id and MAC with the values saved under entries 17,
	 * 18 and 20. When it detects a change, it clears the id in preferences, in the storage file
	 * and in settings. For example, a saved telephony id "A" with a current id "B", both valid,
	 * returns true and clears all three stores.
	 */
	public static boolean isIdentityChanged(final Context context) {
		String deviceId = getImei(context, "");
		String androidId = getSettingsSecureId(context);
		if (StringUtils2.isEmpty(androidId)) {
			androidId = "";
		}
		String deviceId2 = PrefsStore.getString(context,
				strings[17], strings[16]);
		String settingsId = PrefsStore.getString(context,
				strings[18], strings[16]);

		// When both saved values still equal the default entry 16, nothing has been recorded yet,
		// so no change is reported.
		if (strings[16].equals(deviceId2)
				&& strings[16].equals(settingsId)) {
			Logger.trace();
			return false;
		}

		// When both the current and saved telephony ids are usable, the comparison uses telephony
		// id plus secure id; otherwise it uses secure id plus MAC.
		if (!isInvalidDeviceId(deviceId) && !isInvalidDeviceId(deviceId2)) {
			if (deviceId.equals(deviceId2) && androidId.equals(settingsId)) {
				return false;
			}
			Logger.trace();
		} else {
			String macAddr = getMacAddress2(context, " ");
			if (StringUtils2.isEmpty(macAddr)) {
				// An empty MAC becomes a single space so that it can be compared with equals
				// against the stored value.
				macAddr = " ";
			}
			String storedMacAddr = PrefsStore.getString(context,
					strings[20], strings[16]);
			if (androidId.equals(settingsId) && macAddr.equals(storedMacAddr)) {
				return false;
			}
			Logger.trace();
		}

		Logger.debug(strings[15],
				strings[19]);
		// All three stores that resolveRegistrationId reads are overwritten, so its next call
		// finds no id in them.
		PrefsStore.putString(context, strings[10], "");
		writeUuidFile(context, "");
		writeSettingsValue(context, "");
		return true;
	}

	/**
	 * Writes the value under the same key (entry 10) and file that hold the registration id, so it
	 * replaces what resolveRegistrationId returns. Empty input is ignored.
	 */
	public static void saveAppKey(final Context context, final String appKey) {
		if (!StringUtils2.isEmpty(appKey)) {
			writeSettingsValue(context, appKey);
			writeUuidFile(context, appKey);
			PrefsStore.putString(context, strings[10], appKey);
		}
	}

	/**
	 * Looks in preferences, then system settings, then the storage file, and uses the first
	 * non-empty value. A hit in a later store is copied back into the other stores, so the next
	 * call returns from preferences. Only when all three are empty does it decide between the
	 * fallback id and a new generated id.
	 */
	public static String resolveRegistrationId(final Context c) {
		//先从sp中读取，如果没有的话生成一个.
		String deviceId = PrefsStore.getString(c, strings[10], null);
		if (!StringUtils2.isEmpty(deviceId)) {
			idSource = IdSource.PREFERENCES.ordinal();
			return deviceId;
		}

		// A value from settings is also written to the file and to preferences, so one surviving
		// copy restores the others.
		deviceId = readSettingsValue(c, deviceId);
		if (!StringUtils2.isEmpty(deviceId)) {
			idSource = IdSource.SETTINGS.ordinal();
			// write to file for 2nd source
			writeUuidFile(c, deviceId);
			PrefsStore.putString(c, strings[10], deviceId);
			return deviceId;
		}

		// A value from the file is written back to settings and to preferences for the same
		// reason.
		deviceId = readUuidFile(c);
		if (!StringUtils2.isEmpty(deviceId)) {
			idSource = IdSource.SDCARD.ordinal();
			// write to settings for 3rd source
			writeSettingsValue(c, deviceId);
			PrefsStore.putString(c, strings[10], deviceId);
			return deviceId;
		}

		boolean canWriteSettings = hasPermission(c, strings[11]);
		boolean canWriteSdcard = hasPermission(c, strings[110]) && isExternalStorageMounted();
		boolean useFallback;
		// When storage is writable the fallback is never taken here. When only settings are
		// writable, the fallback is taken only if persistSettingsId fails. When neither is
		// writable, the fallback is always used.
		if (canWriteSettings || canWriteSdcard) {
			useFallback = !canWriteSdcard && canWriteSettings && !persistSettingsId(c);
		} else {
			useFallback = true;
		}

		if (useFallback) {
			idSource = IdSource.FALLBACK.ordinal();
			deviceId = getFallbackDeviceId(c);
			return deviceId;
		}

		String imei = getImei(c, deviceId);
		String settingsSecureId = getSettingsSecureId(c);
		String macAddr = getMacAddress2(c, "");

		String uuid = UUID.randomUUID().toString();
		// Mixing the hardware ids with a random UUID keeps the id unique even when every hardware
		// id is missing. The hex digest replaces the raw UUID only when hashing produced a result.
		String createdId = digestCharsHex(imei + settingsSecureId + macAddr + uuid);
		if (!StringUtils2.isEmpty(createdId)) {
			uuid = createdId;
		}

		String settingsId = writeSettingsValue(c, uuid);
		String fileId = writeUuidFile(c, uuid);
		// The new id counts as stored only when settings or the file accepted it; if both refused,
		// the unsaved fallback id is returned instead.
		if (StringUtils2.isEmpty(fileId)
				&& StringUtils2.isEmpty(settingsId)) {
			idSource = IdSource.FALLBACK.ordinal();
			Logger.trace();
			deviceId = getFallbackDeviceId(c);
		} else {
			new StringBuilder(strings[109]).append(uuid).toString();
			Logger.trace();
			// Preferences receive the id only on this success path, so a fallback id is recomputed
			// on each call.
			PrefsStore.putString(c, strings[10], uuid);
			idSource = IdSource.GENERATED.ordinal();
			deviceId = uuid;
		}

		return deviceId;
	}

	/**
	 * Tries the secure id, then Build.SERIAL on SDK 9 and above, then the telephony id, and
	 * finally a random UUID; each of the first three must pass isAllowedId. Nothing is persisted,
	 * so the random case gives a different value on every call.
	 */
	private static String getFallbackDeviceId(Context context) {
		String androidId = getSettingsSecureId(context);
		if (StringUtils2.isEmpty(androidId) || !isAllowedId(androidId)) {
			if (Build.VERSION.SDK_INT >= 9) {
				androidId = Build.SERIAL;
			} else {
				androidId = null;
			}
			if (StringUtils2.isEmpty(androidId) || !isAllowedId(androidId)) {
				androidId = getImei(context, " ");
				if (StringUtils2.isEmpty(androidId) || !isAllowedId(androidId)) {
					androidId = UUID.randomUUID().toString();
				}
			}
		}
		return androidId;
	}

	/**
	 * A null context throws. An empty package name is logged and returns false. Otherwise it uses
	 * the package's launch intent, or, if that is null, an explicit intent for className with
	 * category entry 33. Any exception from startActivity returns false.
	 */
	public static boolean launchApp(Context context, String packageName, String className) {
		boolean launched = false;
		if (context == null) {
			throw new IllegalArgumentException(strings[115]);
		}
		if (TextUtils.isEmpty(packageName)) {
			new StringBuilder(strings[116]).append(packageName).toString();
			Logger.warn();
		} else {
			Intent intent = getLaunchIntent(context, packageName);
			try {
				if (intent == null) {
					if (TextUtils.isEmpty(className)) {
						Logger.trace();
						return launched;
					}
					intent = new Intent();
					intent.setClassName(packageName, className);
					intent.addCategory(strings[33]);
				}
				// NEW_TASK lets the call work from a non-activity context such as a service.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				launched = true;
			} catch (Exception e) {
				Logger.severe();
			}
		}
		return launched;
	}

	/**
	 * Returns null when the package isn't installed. getLaunchIntentForPackage can also return
	 * null when the package has no launcher activity.
	 */
	private static Intent getLaunchIntent(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			if (pm.getPackageInfo(packageName, PackageManager.GET_GIDS) != null) {
				return pm.getLaunchIntentForPackage(packageName);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	public static void startDefaultPushActivity(final Context c) {
		startPushActivity(c, null);
	}

	/**
	 * Resolves an activity in this package for action entry 34 with category entry 33, and returns
	 * silently when none matches. The message extra is added only when the message is non-empty.
	 */
	public static void startPushActivity(final Context context, final String message) {
		Intent intent = new Intent(strings[34]);
		String pkgName = context.getPackageName();
		intent.setPackage(pkgName);

		if (!StringUtils2.isEmpty(message)) {
			intent.putExtra(strings[14], message);
		}

		intent.addCategory(strings[33]);

		ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
		if (ri == null) {
			return;
		}
		new StringBuilder(strings[77]).append(ri.activityInfo.name).toString();
		Logger.info();

		// Setting the class explicitly makes the start go to exactly the activity that was
		// resolved above.
		intent.setClassName(pkgName, ri.activityInfo.name);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * A non-empty PushConfig.channel takes priority. Otherwise the manifest meta-data key entry
	 * 111 is read. The result is null when neither supplies a value.
	 */
	public static String getChannelFromMetaData(Context context) {
		String channel = PushConfig.channel;

		if (StringUtils2.isEmpty(channel)) {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = pm.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (null != appInfo && null != appInfo.metaData) {
					channel = appInfo.metaData
							.getString(strings[111]);
				}
			} catch (PackageManager.NameNotFoundException e) {
				//ignore
			}
		}

		return channel;
	}

	/**
	 * Only builds the intent; the caller starts it. The package-name category limits matches to
	 * this app's activity, the same action and category that checkPushSetup requires.
	 */
	public static Intent createPushIntent(Context context, InAppMessageListener message,
										  boolean isAppInit) {
		Intent pushIntent = new Intent();
		pushIntent.putExtra(strings[121], isAppInit);
		pushIntent.putExtra(strings[120], message);
		pushIntent.setAction(strings[38]);
		pushIntent.addCategory(context.getPackageName());

		pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return pushIntent;
	}

	public static int getBatteryLevel(Context context) {
		// Registering a null receiver returns the current sticky broadcast for the filter without
		// keeping any registration.
		Intent batteryChanged = context.registerReceiver(null,
				new IntentFilter(strings[22]));

		int chargeState = batteryChanged.getIntExtra(strings[23], -1);

		// The level is read only when the state extra is 2 or 5; in every other case the result is
		// -1.
		boolean isCharging = chargeState == 2 || chargeState == 5;

		int reply = -1;
		if (isCharging) {
			reply = batteryChanged.getIntExtra(
					strings[21], -1);
		}

		return reply;
	}

	public static String getStoredAppId(Context context) {
		String appId = PrefsStore.getString(context, strings[30], "");
		return appId;
	}

	/**
	 * Joins the OS version, model, brand, board, app key, network type, storage flag and screen
	 * size, in that order, with separator entry 73. The order therefore fixes each field's
	 * position in the string.
	 */
	public static String getSystemInfo(Context context, String netType) {
		StringBuilder infoBuilder = new StringBuilder();
		String osVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
		String deviceModel = Build.MODEL;
		String brand = ServiceUtils.getMetaString(context, strings[72], strings[75]);
		String deviceBoard = Build.DEVICE;
		String appKey = StringUtils2.isEmpty(PushConfig.appKey) ? " " : PushConfig.appKey;

		infoBuilder.append(osVersion).append(strings[73]).append(deviceModel)
				.append(strings[73]).append(brand).append(strings[73])
				.append(deviceBoard).append(strings[73]).append(appKey)
				.append(strings[73]).append(netType).append(strings[73]);

		String apkPath = context.getApplicationInfo().sourceDir;

		boolean isSdcard = false;
		if (StringUtils2.isEmpty(apkPath)) {
			Logger.error();
		} else {
			new StringBuilder(strings[71]).append(apkPath).toString();
			Logger.trace();
			// The flag becomes "1" only when the APK path starts with entry 70. A path starting
			// with entry 74 and any other path both give "0"; the other path is only logged.
			if (apkPath.startsWith(strings[70])) {
				isSdcard = true;
			} else if (apkPath.startsWith(strings[74])) {
				// known prefix, nothing to log
			} else {
				Logger.info();
			}
		}

		infoBuilder.append(isSdcard ? "1" : "0").append(strings[73]);

		infoBuilder.append(getScreenSize(context));
		String info = infoBuilder.toString();
		return info;
	}

	/**
	 * Returns width followed by height. Entry 68 is returned when there are no display metrics.
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (dm == null) {
			return strings[68];
		}
		return dm.widthPixels + "" + dm.heightPixels;
	}

	public static int dipToPx(Context context, float dip) {
		// The cast truncates: for example, 3 dip at density 1.5 gives 4.5, which becomes 4 px.
		return (int) (context.getResources().getDisplayMetrics().density * dip);
	}

	public static JSONObject buildReportJson(String type, JSONArray content) {
		JSONObject reportJson;
		// Returns null for null or empty content, and also when any put fails.
		if (content != null && content.length() != 0) {
			reportJson = new JSONObject();
			try {
				reportJson.put(strings[63], content);
				reportJson.put(strings[64], type);
				// Server time plus the absolute number of seconds elapsed since sync. For example,
				// serverTime 1000, sync at 500 and now 530 gives 1030. The absolute value means a
				// clock set backwards also adds time.
				reportJson.put(strings[65], PushService.serverTime
						+ Math.abs(System.currentTimeMillis() / 1000L - PushService.localTimeAtSync));
			} catch (Exception e) {
				e.getMessage();
				Logger.error();
				reportJson = null;
			}
		} else {
			reportJson = null;
		}
		return reportJson;
	}

	// Validates the manifest setup required by the push service
	public static boolean checkPushSetup(Context context) {
		boolean isSetupValid;

		Logger.debug(strings[15], strings[39]);

		// Each fatal gap sets the result to false and breaks out of this labelled block. The
		// daemon checks only toggle PushConfig.daemonEnabled. A missing PushReceiver is registered
		// at runtime and does not fail the check.
		check:
		{
			if (!isServiceRegistered(context, PushService.class)) {
				Logger.warn(strings[15], strings[45]
						+ PushService.class.getCanonicalName());
				isSetupValid = false;
				break check;
			}

			if (!isServiceRegistered(context, DaemonService.class)) {
				Logger.info(strings[15],
						strings[45] + DaemonService.class.getCanonicalName());
				PushConfig.daemonEnabled = false;
			} else if (!hasServiceForAction(context, strings[48], true)) {
				Logger.info(strings[15], strings[50]);
				PushConfig.daemonEnabled = false;
			} else {
				PushConfig.daemonEnabled = true;
			}

			if (!hasServiceForAction(context, strings[61], false)) {
				Logger.warn(strings[15],
						strings[43]);
				isSetupValid = false;
				break check;
			} else if (!hasServiceForAction(context, strings[41], false)) {
				Logger.warn(strings[15],
						strings[56]);
				isSetupValid = false;
				break check;
			} else if (!isServiceRegistered(context, DownloadService.class)) {
				Logger.warn(strings[15], strings[45]
						+ DownloadService.class.getCanonicalName());
				isSetupValid = false;
				break check;
			}

			if (isReceiverRegistered(context, PushReceiver.class)) {
				if (isReceiverNamed(context, PushReceiver.class.getCanonicalName(),
						strings[49])) {
					Logger.info(strings[15],
							strings[47]);
				}

				if (!hasBroadcastReceiver(context, strings[46], true)) {
					Logger.warn(strings[15], strings[42]);
					isSetupValid = false;
					break check;
				}

				if (!isReceiverRegistered(context, AlarmReceiver.class)) {
					Logger.warn(strings[15], strings[60]
							+ AlarmReceiver.class.getCanonicalName());
					isSetupValid = false;
					break check;
				}

				boolean hasPushActivity;
				if (context.getPackageManager().queryIntentActivities(
						new Intent(context, PushActivity.class), 0).isEmpty()) {
					Logger.warn(strings[15],
							strings[55]);
					hasPushActivity = false;
				} else {
					hasPushActivity = true;
				}
				if (!hasPushActivity) {
					Logger.warn(strings[15], strings[52]
							+ PushActivity.class.getCanonicalName());
					isSetupValid = false;
					break check;
				}

				// Same action and category that createPushIntent uses, so the intents it builds
				// have an activity to resolve to.
				Intent actionIntent = new Intent(strings[38]);
				actionIntent.addCategory(context.getPackageName());
				if (context.getPackageManager().queryIntentActivities(actionIntent, 0).isEmpty()) {
					Logger.warn(strings[15],
							strings[59]);
					isSetupValid = false;
					break check;
				}

				String permission = context.getPackageName()
						+ strings[37];

				// The package-specific permission must be declared before it is added to the
				// required list and checked for a grant.
				if (!isPermissionDefined(context, permission)) {
					Logger.warn(strings[15],
							strings[40] + permission);
					isSetupValid = false;
					break check;
				}

				requiredPermissions.add(permission);

				for (String neededPermission : requiredPermissions) {
					if (!hasPermission(context.getApplicationContext(),
							neededPermission)) {
						Logger.warn(strings[15],
								strings[54] + neededPermission);
						isSetupValid = false;
						break check;
					}
				}

				// The setup fails when the signature matches signerPrincipal but permission entry
				// 11, which is also needed for settings writes, is missing.
				boolean hasLimitedPermissions = hasValidSignature(context)
						&& !hasPermission(context.getApplicationContext(),
						strings[11]);

				if (hasLimitedPermissions) {
					Logger.warn(strings[15],
							strings[58]);
					isSetupValid = false;
					break check;
				}

				for (String neededPermission : optionalPermissions) {
					if (!hasPermission(context.getApplicationContext(),
							neededPermission)) {
						Logger.info(strings[15],
								strings[51] + neededPermission);
					}
				}

				for (String neededPermission : recommendedPermissions) {
					if (!hasPermission(context.getApplicationContext(),
							neededPermission)) {
						Logger.info(strings[15],
								strings[51] + neededPermission + strings[44]);
					}
				}
			} else {
				Logger.warn(strings[15], strings[60]
						+ PushReceiver.class.getCanonicalName());
				registerPushReceiver(context);
			}

			// Reached only when no break happened, including the branch where the receiver was
			// registered at runtime.
			isSetupValid = true;
		}

		boolean hasChannel = true;
		// Only PushConfig.channel is checked here, not the manifest meta-data that
		// getChannelFromMetaData also reads.
		if (StringUtils2.isEmpty(PushConfig.channel)) {
			Logger.info(strings[15], strings[57]);
			hasChannel = false;
		}

		// A missing instrumented activity is only logged and does not change the result.
		if (!PushConfig.instrumentedCheckDisabled) {
			if (!hasInstrumentedActivity(context)) {
				Logger.info(strings[15], strings[53]);
			}
		}

		return hasChannel && isSetupValid;
	}

	/**
	 * Resolves the same activity as startPushActivity, loads its class by name and checks whether
	 * it extends either instrumented base class. Any failure, such as ClassNotFoundException,
	 * returns false.
	 */
	private static boolean hasInstrumentedActivity(Context context) {
		try {
			Intent intent = new Intent(strings[34]);
			intent.setPackage(context.getPackageName());
			intent.addCategory(strings[33]);

			ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);

			if (ri != null && ri.activityInfo != null) {
				Class<?> resolvedClass = Class.forName(ri.activityInfo.name);
				if (resolvedClass != null) {
					if (InstrumentedActivity.class.isAssignableFrom(resolvedClass)
							|| InstrumentedListActivity.class.isAssignableFrom(resolvedClass)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static boolean hasBroadcastReceiver(Context context,
												String intentAction, boolean useCategory) {
		Intent intent = new Intent(intentAction);
		// The package-name category limits matches to receivers that filter for this app.
		intent.addCategory(context.getPackageName());
		return !context
				.getPackageManager()
				.queryBroadcastReceivers(intent, 0).isEmpty();
	}

	/**
	 * The package-name category is added only when useCategory is true; with false, any matching
	 * service on the device counts.
	 */
	private static boolean hasServiceForAction(Context context,
											   String intentAction, boolean useCategory) {
		Intent intent = new Intent(intentAction);
		if (useCategory) {
			intent.addCategory(context.getPackageName());
		}
		return !context
				.getPackageManager()
				.queryIntentServices(intent, 0).isEmpty();
	}

	/**
	 * Queries receivers in this package for the action. It returns true only if one of them has
	 * exactly the given class name, and entries with no activityInfo are skipped.
	 */
	private static boolean isReceiverNamed(Context context, String className, String action) {
		PackageManager pm = context.getPackageManager();
		boolean isNamedReceiver = false;

		Intent testIntent = new Intent(action);
		testIntent.setPackage(context.getPackageName());

		List<ResolveInfo> matchingReceivers = pm.queryBroadcastReceivers(
				testIntent, 0
		);

		for (ResolveInfo candidate : matchingReceivers) {
			if (candidate.activityInfo == null) {
				continue;
			}

			if (candidate.activityInfo.name.equals(className)) {
				isNamedReceiver = true;
				break;
			}
		}

		return isNamedReceiver;
	}

	/**
	 * Uses an explicit intent for the class, so an empty result means the manifest does not
	 * declare this service.
	 */
	private static boolean isServiceRegistered(Context context, Class<?> service) {
		boolean isRegistered = true;
		if (context.getPackageManager().queryIntentServices(
				new Intent(context, service), 0
		).isEmpty()) {
			Logger.warn(strings[15],
					strings[69]);
			isRegistered = false;
		}
		return isRegistered;
	}

	/**
	 * Does nothing unless the app is signed by signerPrincipal. The notification is ongoing and
	 * can't be cleared, and tapping it broadcasts action entry 0 to PushReceiver.
	 */
	public static void showPushNotification(Context c, String anticipatoryText, String content) {
		if (!hasValidSignature(c)) {
			return;
		}

		Logger.trace();
		Intent intent = new Intent(c, PushReceiver.class);
		intent.setAction(strings[0]);
		intent.putExtra(strings[3], true);
		intent.putExtra(strings[5], content);
		PendingIntent pi = PendingIntent.getBroadcast(c, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nm = (NotificationManager) c
				.getSystemService(strings[2]);
		int icon = -1;
		try {
			icon = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_GIDS).applicationInfo.icon;
		} catch (PackageManager.NameNotFoundException e1) {
		}
		// The icon stays -1 only if the package lookup threw; the platform share icon is then
		// used.
		if (icon < 0) {
			icon = android.R.drawable.ic_menu_share;
		}

		CharSequence contentTitle = strings[1];
		CharSequence contentText = strings[4];
		long when = System.currentTimeMillis();

		Notification try_post = new Notification(icon,
				anticipatoryText, when);
		try_post.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_ONGOING_EVENT;

		try_post.setLatestEventInfo(c, contentTitle, contentText, pi);

		// The id comes from the ticker text's hashCode, so posting the same text again replaces
		// the earlier notification.
		nm.notify(anticipatoryText.hashCode(), try_post);
	}

	/**
	 * Registers one receiver instance for five filters. A failure in the first two registrations
	 * propagates to the caller, while failures in the last three are swallowed.
	 */
	private static void registerPushReceiver(Context c) {
		Logger.info();

		if (receiver == null) {
			receiver = new PushReceiver();
		}

		c.registerReceiver(receiver, new IntentFilter(strings[133]));
		c.registerReceiver(receiver, new IntentFilter(strings[137]));

		try {
			IntentFilter replacedFilter = new IntentFilter(strings[135]);
			replacedFilter.addDataScheme(strings[134]);

			IntentFilter removedFilter = new IntentFilter(strings[136]);
			removedFilter.addDataScheme(strings[134]);

			IntentFilter priorityFilter = new IntentFilter(strings[46]);
			// The highest system priority, together with the package category, puts this receiver
			// first among matching receivers for action entry 46.
			priorityFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			priorityFilter.addCategory(c.getPackageName());

			c.registerReceiver(receiver, replacedFilter);
			c.registerReceiver(receiver, removedFilter);
			c.registerReceiver(receiver, priorityFilter);
		} catch (Exception e) {
		}
	}

	/**
	 * Works like showPushNotification but without the signature check and with title and size
	 * extras. It uses the same hashCode-based id, so equal ticker texts from either method replace
	 * each other.
	 */
	public static void showNotification(Context c, String anticipatoryText,
										String contentTitle, int appsize) {

		Intent intent = new Intent(c, PushReceiver.class);
		intent.setAction(strings[0]);
		intent.putExtra(strings[3], true);
		intent.putExtra(strings[92], contentTitle);
		intent.putExtra(strings[64], appsize);
		PendingIntent pi = PendingIntent.getBroadcast(c, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nm = (NotificationManager) c
				.getSystemService(strings[2]);
		int icon = -1;
		try {
			icon = c.getPackageManager().getPackageInfo(c.getPackageName(),
					PackageManager.GET_GIDS)
					.applicationInfo.icon;
		} catch (PackageManager.NameNotFoundException e1) {
		}
		if (icon < 0) {
			icon = android.R.drawable.ic_menu_share;
		}

		CharSequence cTitle = strings[90];
		CharSequence contentText = strings[91];
		long when = System.currentTimeMillis();

		Notification try_post = new Notification(icon,
				anticipatoryText, when);
		try_post.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_ONGOING_EVENT;

		try_post.setLatestEventInfo(c, cTitle, contentText, pi);

		nm.notify(anticipatoryText.hashCode(), try_post);
	}

	public static void acquireWakeLock(Context c) {
		PowerManager powerManager = (PowerManager) c
				.getSystemService(strings[32]);

		PowerManager.WakeLock wLock = powerManager.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, strings[31]);
		// Without reference counting, a single release frees the lock no matter how many times it
		// was acquired.
		wLock.setReferenceCounted(false);
		// Each call creates a new lock and stores it in WakeLockManager, where releaseWakeLock
		// later finds it.
		WakeLockManager.getInstance().setWakeLock(wLock);
		if (!WakeLockManager.getInstance().getWakeLock().isHeld()) {
			WakeLockManager.getInstance().getWakeLock().acquire();
		}
		Logger.trace();
	}

	public static short getStoredShort(final Context context) {
		return PrefsStore.getShort(context);
	}

	public static long getServiceStartTime(Context context) {
		return PushService.getStartTime(context);
	}

	public static String getServiceToken(Context context) {
		return PushService.getToken(context);
	}

	/**
	 * Parses each signature as an X.509 certificate using factory type entry 36. It returns true
	 * on the first certificate whose subject equals signerPrincipal, and false if none matches or
	 * anything throws.
	 */
	public static boolean hasValidSignature(Context context) {
		try {

			PackageManager manager = context.getPackageManager();
			PackageInfo packageInfo;

			packageInfo = manager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			CertificateFactory cf = CertificateFactory.getInstance(strings[36]);
			for (int i = 0; i < packageInfo.signatures.length; i++) {
				ByteArrayInputStream in = new ByteArrayInputStream(
						packageInfo.signatures[i].toByteArray());
				X509Certificate pubkey = (X509Certificate) cf
						.generateCertificate(in);
				X500Principal subject = pubkey.getSubjectX500Principal();
				if (subject.equals(signerPrincipal)) {
					return true;
				}
			}

			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(strings[29]);
		NetworkInfo actInfo = connMgr.getActiveNetworkInfo();
		return (actInfo != null) && actInfo.isConnected();
	}

	/**
	 * Looks up the receiver class name in the manifest through getReceiverInfo, without resolving
	 * an intent as isReceiverRegistered does.
	 */
	public static boolean isReceiverDeclared(Context context, String name) {
		ComponentName cName = new ComponentName(context.getPackageName(),
				name);
		PackageManager manager = context.getPackageManager();
		try {
			manager.getReceiverInfo(cName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns the default when the permission is missing, the MAC is empty, or the Wi-Fi lookup
	 * throws.
	 */
	public static String getMacAddress2(Context context, String defaultString) {
		String result = defaultString;
		if (hasPermission(context, strings[114])) {
			try {
				String macAddr = ((WifiManager) context
						.getSystemService(strings[112])).getConnectionInfo().getMacAddress();
				if (!StringUtils2.isEmpty(macAddr)) {
					result = macAddr;
				}
			} catch (Exception ex) {
				Logger.fault();
			}
		}
		return result;
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(strings[29]);
		NetworkInfo info = connMgr.getActiveNetworkInfo();

		// Entry 28 is returned both when there is no active network and when the type name is
		// null.
		if (info == null) { // no network
			return strings[28];
		} else {

			StringBuilder sb = new StringBuilder();
			String type = info.getTypeName();
			if (type == null) {
				return strings[28];
			}
			sb.append(type);

			String subType = info.getSubtypeName();
			if (subType != null) {
				sb.append("" + subType);
			}

			return sb.toString();
		}
	}

	/**
	 * Sends action entry 82 with the message fields to the message's package. The receiver
	 * permission, formatted from entry 13 with that package name, limits delivery to apps that
	 * hold it. The ReportHelper event is sent only after the broadcast succeeds; any exception,
	 * including a null message, is logged and skips it.
	 */
	public static void sendMessageBroadcast(Context context, InAppMessageListener message) {
		try {

			Intent intent = new Intent(strings[82]);
			intent.putExtra(strings[86], message.notificationId);
			intent.putExtra(strings[83], message.messageContent);
			intent.putExtra(strings[88], message.contentType);
			intent.putExtra(strings[84], message.title);
			intent.putExtra(strings[14], message.extras);
			intent.putExtra(strings[87], message.messageId);

			// The alert extra is added only when the message reports that it has one.
			if (message.hasAlert()) {
				intent.putExtra(strings[85], message.alert);
			}

			intent.addCategory(message.packageName);
			String receiverPermission = String.format(strings[13], message.packageName);
			context.sendBroadcast(intent, receiverPermission);

			new StringBuilder(strings[89]).append(receiverPermission).toString();
			Logger.info();
			ReportHelper.reportEvent(message.messageId, 1018, context);

		} catch (Exception e) {
			e.getMessage();
			Logger.error();
		}
	}

	public static void sendPackageBroadcast(Context context, String sendAction, String content) {
		try {
			Intent intent = new Intent(sendAction);
			intent.putExtra(strings[14], content);

			String appPackageName = context.getPackageName();
			// An empty package name is only logged; the broadcast is still sent.
			if (StringUtils2.isEmpty(appPackageName)) {
				Logger.warn(strings[15], strings[12]);
			}
			intent.addCategory(appPackageName);
			String receiverPermission = String.format(strings[13], appPackageName);
			context.sendBroadcast(intent, receiverPermission);
		} catch (Exception e) {
			e.getMessage();
			Logger.error();
		}

	}

	/**
	 * Takes effect at once in isAllowedId, so a cached id in getOrCreateDeviceId that starts with
	 * the new prefix is recomputed on the next call.
	 */
	public static void addBlockedPrefix(String distribution) {
		blockedPrefixes.add(distribution);
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order; IPv6 addresses
	 * are skipped. Any exception is logged and gives the same result as finding none.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
			Logger.warn();
			ex.printStackTrace();
		}

		return "";
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean reply = true;
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			reply = false;
		}

		return reply;
	}

	/**
	 * Reads the file named by entry 25 line by line. For each line containing entry 24, it appends
	 * the trimmed text after the marker position, and results from several lines are concatenated
	 * without a separator.
	 */
	public static String readCpuInfo() {
		StringBuffer sb = new StringBuffer();

		if (new File(strings[25]).exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(new File(
						strings[25])));

				String line;
				while ((line = reader.readLine()) != null) {

					if (line.contains(strings[24])) {
						int startIndex = line.indexOf("");
						if (startIndex >= 0 && startIndex < line.length() - 1) {
							startIndex++;
							sb.append(line.substring(startIndex).trim());
						}
					}
				}
				reader.close();
			} catch (IOException e) {
			}
		}

		return sb.toString();
	}

	public static String getNetworkTypeName(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(strings[29]);
		NetworkInfo info = connMgr.getActiveNetworkInfo();

		if (info == null) { // no network
			return "";
		} else {
			String type = info.getTypeName();
			// Upper-cased in the default locale.
			return type.toUpperCase(Locale.getDefault());
		}
	}

	/**
	 * Entry 129 means no active network and entry 112 means Wi-Fi. Mobile subtypes fall into three
	 * groups: GPRS, EDGE and CDMA; UMTS, HSDPA and EVDO; and LTE. Any other mobile subtype or
	 * network type falls through to the final return.
	 */
	public static String getNetworkSubtypeName(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(strings[29]);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info == null) {
			return strings[129];
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return strings[112];
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

			switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					return strings[132];

				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					return strings[131];

				case TelephonyManager.NETWORK_TYPE_LTE:
					return strings[130];
				default:
					// no such network
			}
		}
		return "";
	}

	/**
	 * Views the local file with MIME type entry 118. NEW_TASK is needed because the context may
	 * not be an activity.
	 */
	public static void openFile(Context context, String url) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置intent的Action属性
		intent.setAction(strings[119]);
		// 设置intent的data和Type属性。
		intent.setDataAndType(Uri.fromFile(new File(url)), strings[118]);
		// 跳转
		context.startActivity(intent);
	}

	/**
	 * Scans all packages for services handling action entry 48 and keeps only the exported ones.
	 * It returns null when nothing matches, but an empty list when the matches exist and none is
	 * exported.
	 */
	public static List<ComponentName> queryExportedServices(Context context) {
		Logger.trace();
		List<ComponentName> services = new ArrayList<>();
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent();
		intent.setAction(strings[48]);
		List<ResolveInfo> matches = pm.queryIntentServices(intent, 0);
		if (matches != null && matches.size() != 0) {
			for (int i = 0; i < matches.size(); i++) {
				ServiceInfo serviceInfo = matches.get(i).serviceInfo;
				String name = serviceInfo.name;
				String packageName = serviceInfo.packageName;
				if (serviceInfo.exported) {
					new StringBuilder(strings[93]).append(packageName).append("").append(name).append("").toString();
					Logger.trace();
					services.add(new ComponentName(packageName, name));
				}
			}
		} else {
			services = null;
		}
		return services;
	}

	/**
	 * Records the label, package name, version name and version code of each installed package. A
	 * JSONException stops the loop and returns the objects added so far.
	 */
	public static JSONArray getInstalledApps(Context context) {
		ArrayList<AppInfo> apps = new ArrayList<>();
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo info = installedPackages.get(i);
			AppInfo app = new AppInfo();
			app.label = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
			app.packageName = info.packageName;
			app.versionName = info.versionName;
			app.versionCode = info.versionCode;
			apps.add(app);
		}
		JSONArray array = new JSONArray();
		try {
			for (AppInfo app : apps) {
				JSONObject object = new JSONObject();
				object.put(strings[141], app.label);
				object.put(strings[140], app.packageName);
				object.put(strings[139], app.versionName);
				object.put(strings[138], app.versionCode);
				array.put(object);
			}
		} catch (JSONException e) {
		}
		return array;
	}

	public static int toUnsignedInt(byte x) {
		// For example, byte -1 becomes 255 and byte 127 stays 127.
		return ((int) x) & 0xff;
	}

	public static int readHeaderShort(byte[] byteHeader) {
		int reply = 0;

		// Inputs shorter than 6 bytes return 0.
		if (byteHeader == null || byteHeader.length < 6) {
			return reply;
		}

		// big-endian
		for (int i = 0; i < 2; i++) {
			// Shifting left by 8 before adding the next byte reads two bytes big-endian; for
			// example, {0x01, 0x02, ...} gives 258.
			reply = (byteHeader[i] & 0xff) + (reply << 8);
		}

		return reply;
	}

	public static int readHeaderByte(byte[] byteHeader) {
		int reply = -1;

		// Inputs shorter than 20 bytes return -1; otherwise the byte at index 3 is read as
		// unsigned.
		if (byteHeader == null || byteHeader.length < 20) {
			return reply;
		}

		reply = byteHeader[3] & 0xff;

		return reply;
	}

	// Keeps strings of at least two characters; flips the single character of a one-character string
	private static char[] prepareChars(String token) {
		char[] chars = token.toCharArray();
		int length;
		do {
			length = chars.length;

			if (length >= 2) {
				return chars;
			}
		} while (length == 0);

		// The single character is changed in place in the array that xorChars receives next.
		chars[0] ^= 5;
		return chars;
	}

	// Decodes an obfuscated string with a rotating XOR key
	private static String xorChars(char[] chars) {
		int length = chars.length;
		int index = 0;
		if (length <= 1 || length > index) {
			do {
				char c = chars[index];
				int key;
				// The key cycles every five positions through 48, 116, 18, 27 and 5; for example,
				// index 7 uses 18 because 7 % 5 = 2.
				switch (index % 5) {
					case 0:
						key = 48;
						break;
					case 1:
						key = 116;
						break;
					case 2:
						key = 18;
						break;
					case 3:
						key = 27;
						break;
					default:
						key = 5;
						break;
				}
				chars[index] = (char) (key ^ c);
				index++;
			} while (length > index);
		}
		// Characters are changed in place, and interning lets equal results share one String
		// instance.
		return new String(chars).intern();
	}

	public static void releaseWakeLock() {
		PowerManager.WakeLock wLock = WakeLockManager.getInstance().getWakeLock();
		if (wLock != null) {

			// Only a held lock is released; any RuntimeException from release is logged instead of
			// thrown.
			if (wLock.isHeld()) {
				try {
					wLock.release();
				} catch (RuntimeException throwables) {
					new StringBuilder(strings[142]).append(throwables).toString();
					Logger.trace();
				}
			}

			Logger.trace();
		}
	}

	/**
	 * Returns false when the login id (entry 7) is empty, and true when the schedule (entry 9) is
	 * empty. Otherwise the schedule is split into a string of day digits and an hour range. Any
	 * parse error returns true.
	 */
	public static boolean isWithinSchedule(Context context) {
		boolean result;

		try {
			result = false;
			String loginId = PrefsStore.getString(context, strings[7], "");
			if (loginId.equals("")) {
				Logger.info();

			} else {
				String scheduleTime = PrefsStore.getString(context,
						strings[9], "");
				if (StringUtils2.isEmpty(scheduleTime)) {// 未设置
					Logger.info();
					result = true;
				} else {// 设置了
					new StringBuilder(strings[6]).append(scheduleTime).toString();
					Logger.info();

					String[] scheduleTimes = scheduleTime.split("");
					String days = scheduleTimes[0];
					String hours = scheduleTimes[1];
					char[] daysArray = days.toCharArray();
					String[] hoursArray = hours.split(strings[8]);

					Calendar cal = Calendar.getInstance();
					// 星期
					int weekday = cal.get(Calendar.DAY_OF_WEEK);
					// 星期日为1，星期一为2
					// 小时
					int hour = cal.get(Calendar.HOUR_OF_DAY);

					for (char day : daysArray) {
						// A digit d matches Calendar weekday d + 1, so 0 is Sunday. For example,
						// days "135" with hours 8 to 20 on a Monday at 14:00 gives 1 + 1 = 2 and
						// returns true; at 21:00 it does not match.
						if (weekday == (Integer.valueOf(String.valueOf(day)) + 1)) {// 在星期的范围内
							int hourStart = Integer.valueOf(hoursArray[0]);
							int hourEnd = Integer.valueOf(hoursArray[1]);
							// Both ends of the hour range are inclusive, so an end hour of 20
							// still matches at 20:59.
							if (hour >= hourStart && hour <= hourEnd) {// 在时间的范围内
								return true;
							}
						}
					}
				}
			}

		} catch (Exception e) {
			result = true;
		}

		return result;
	}

	public static boolean isInDoNotDisturb(Context context) {
		boolean result = false;

		String DNDTime = PrefsStore.getString(context,
				strings[96], "");
		if (!TextUtils.isEmpty(DNDTime)) {
			try {
				JSONObject DNDJson = new JSONObject(DNDTime);
				int startHour = DNDJson.optInt(strings[95], -1);
				int startMinute = DNDJson.optInt(strings[98], -1);
				int endHour = DNDJson.optInt(strings[97], -1);
				int endMinute = DNDJson.optInt(strings[94], -1);

				// All four fields must be present and within 0..23 hours and 0..59 minutes.
				// Otherwise, and also for unparsable JSON, the result is false.
				if (startHour >= 0 && startMinute >= 0 && endHour >= 0 && endMinute >= 0 && startMinute <= 59 && endMinute <= 59 && endHour <= 23 && startHour <= 23) {
					Calendar calendar = Calendar.getInstance();
					int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
					int currentMinute = calendar.get(Calendar.MINUTE);

					// Start before end is a same-day window: whole hours in between match, plus
					// the start hour from startMinute on and the end hour up to endMinute.
					if (startHour < endHour) {
						if (currentHour > startHour && currentHour < endHour) {
							result = true;
						} else if (currentHour == startHour && currentMinute >= startMinute) {
							result = true;
						} else if (currentHour == endHour && currentMinute <= endMinute) {
							result = true;
						}
					} else if (startHour == endHour) {
						// When start and end fall in the same hour, only minutes between
						// startMinute and endMinute inclusive match; for example, 13:10 to 13:50
						// matches at 13:30.
						if (currentHour == startHour && currentMinute >= startMinute && currentMinute <= endMinute) {
							result = true;
						}
					} else if (startHour > endHour) {
						// A start after the end wraps past midnight. For example, 22:30 to 07:15
						// matches at 23:00 and at 07:10, but not at 07:20 or 22:20.
						if ((currentHour > startHour && currentHour <= 23) || (currentHour >= 0 && currentHour < endHour)) {
							result = true;
						} else if (currentHour == startHour && currentMinute >= startMinute) {
							result = true;
						} else if (currentHour == endHour && currentMinute <= endMinute) {
							result = true;
						}
					}
				}
			} catch (JSONException e) {
			}
		}

		return result;
	}
}
