/*
 * Stores push-service settings in one private SharedPreferences file and copies them into static
 * fields and setters of PushService, ReportHelper and ReportCache. save merges a JSON object of
 * settings into the file and checks one range-list entry before storing it. It then commits and
 * calls applySettings so the running service sees the change. load runs the same read-and-apply
 * step and only logs any failure. Keys and sentinel values come from the strings table that the
 * static initializer fills, and every method reaches the file through getPrefs, which caches the
 * handle in a static field.
 */
package cn.jpush.android.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ReportHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Has only static members, and all shared state lives in the cached prefs field and the strings
 * table.
 */
public final class PrefsStore {
    /**
     * Cached preferences handle used by every method. It is null until getPrefs first runs, and
     * the static initializer sets it to null at its end.
     */
    private static SharedPreferences prefs;

    /**
     * Each typed reader calls getPrefs first so that prefs is set, then returns defaultValue when
     * the key is absent.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        getPrefs(context);
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        getPrefs(context);
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        getPrefs(context);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Copies each stored setting into the service statics. prefs must already be set, which load
     * and save ensure by calling getPrefs first; otherwise the first read throws
     * NullPointerException. String settings are read with strings[9] as the absent marker and int
     * settings with -1. A setting equal to its marker is skipped and the current static value is
     * kept, so a stored -1 is never applied.
     */
    private static void applySettings() {
        Logger.debug();
        // Boolean-like settings are matched case-insensitively. A value whose lowercase form
        // equals strings[4] sets the flag true, one equal to strings[13] sets it false, and any
        // other value leaves the flag unchanged but is still logged.
        String enabledSetting = prefs.getString(strings[0], strings[9]);
        if (!enabledSetting.equals(strings[9])) {
        	if(enabledSetting.toLowerCase().equals(strings[4])){
            	PushService.enabled = true;
            } else if(enabledSetting.toLowerCase().equals(strings[13])){
            	PushService.enabled = false;
            }
        	StringBuilder sb = new StringBuilder(strings[12]);
        	sb.append(enabledSetting);
        	sb.toString();
        	Logger.info();
        }
        
        // Same marker-then-case-insensitive rule as above, but no log line is written for this
        // flag.
        String activeSetting = prefs.getString(strings[10], strings[9]);
        if (!activeSetting.equals(strings[9])) {
        	if(activeSetting.toLowerCase().equals(strings[4])){
            	PushService.active = true;
            } else if(activeSetting.toLowerCase().equals(strings[13])){
            	PushService.active = false;
            }
        }
        
        String reportingSetting = prefs.getString(strings[31], strings[9]);
        if (!reportingSetting.equals(strings[9])) {
        	if(reportingSetting.toLowerCase().equals(strings[4])){
        		PushService.setReporting(true);
        	} else if(reportingSetting.toLowerCase().equals(strings[13])){
        		PushService.setReporting(false);
        	}
        	StringBuilder sb = new StringBuilder(strings[28]);
        	sb.append(reportingSetting);
        	sb.toString();
        	Logger.info();
        }
        
        String verboseSetting = prefs.getString(strings[29], strings[9]);
        if (!verboseSetting.equals(strings[9])) {
        	if(verboseSetting.toLowerCase().equals(strings[4])){
        		PushService.verbose = true;
            } else if(verboseSetting.toLowerCase().equals(strings[13])){
            	PushService.verbose = false;
            }
        	StringBuilder sb = new StringBuilder(strings[1]);
        	sb.append(verboseSetting);
        	sb.toString();
        	Logger.info();
        }

        // Opt-in is stored as an int: 1 means true and 0 means false. Any other value except -1
        // leaves PushService.optIn unchanged, and the log line records the resulting field value,
        // not the stored number.
        int optInSetting = prefs.getInt(strings[23], -1);
        if (-1 != optInSetting) {
        	if(1 == optInSetting){
        		PushService.optIn = true;
        	}else if(0 == optInSetting){
        		PushService.optIn = false;
        	}
        	StringBuilder sb = new StringBuilder(strings[20]);
        	sb.append(PushService.optIn);
        	sb.toString();
        	Logger.info();
        }
        
        String trackingSetting = prefs.getString(strings[17], strings[9]);
        if (!trackingSetting.equals(strings[9])) {
        	if(trackingSetting.toLowerCase().equals(strings[4])){
        		PushService.tracking = true;
            } else if(trackingSetting.toLowerCase().equals(strings[13])){
            	PushService.tracking = false;
            }
        }

        // The report URL uses an empty default and an emptiness test instead of the strings[9]
        // marker, so a stored empty value is also skipped.
        String reportUrl = prefs.getString(strings[21], "");
        if (!TextUtils.isEmpty(reportUrl)){
        	ReportCache.setUrl(reportUrl);
        }

        String detectingSetting = prefs.getString(strings[16], strings[9]);
        if (!detectingSetting.equals(strings[9])) {
        	if(detectingSetting.toLowerCase().equals(strings[4])){
        		PushService.setDetecting(true);
            } else if(detectingSetting.toLowerCase().equals(strings[13])){
            	PushService.setDetecting(false);
            }
        }

        String fallbackSetting = prefs.getString(strings[6], strings[9]);
        if (!fallbackSetting.equals(strings[9])) {
        	if(fallbackSetting.toLowerCase().equals(strings[4])){
        		PushService.setFallback(true);
            } else if(fallbackSetting.toLowerCase().equals(strings[13])){
            	PushService.setFallback(false);
            }
        }
        
    	int retention = prefs.getInt(strings[3], -1);
        if(-1 != retention){
        	PushService.setRetention(retention);
        }
        
        // Applying an interval also resets the ReportHelper capacity to
        // PushConfig.defaultCapacity. The capacity key is read later in this method, so when both
        // are stored, the stored capacity replaces that default.
        int interval = prefs.getInt(strings[5], -1);
        if(-1 != interval){
        	PushService.interval = interval;
        	cn.jpush.android.service.ReportHelper.setCapacity(cn.jpush.android.PushConfig.defaultCapacity);
        }
        
        // The period is written to the static field and also passed to applyPeriod, so the service
        // receives it both ways.
        int period = prefs.getInt(strings[7], -1);
        if(-1 != period){
        	PushService.period = period;
        	cn.jpush.android.service.PushService.applyPeriod(period);
        }
        
        // The schedule is first assigned to PushService.schedule and then applied from that field,
        // so the field already holds the new value when applySchedule runs.
        String schedule = prefs.getString(strings[26], strings[9]);
        if(!schedule.equals(strings[9])){
        	cn.jpush.android.service.PushService.schedule = schedule;
        	cn.jpush.android.service.PushService.applySchedule(cn.jpush.android.service.PushService.schedule);
        }
        
        String rule = prefs.getString(strings[25], strings[9]);
        if(!rule.equals(strings[9])){
        	cn.jpush.android.service.PushService.setRule(rule);
        }
        
        String tag = prefs.getString(strings[15], strings[9]);
        if(!tag.equals(strings[9])){
        	cn.jpush.android.service.PushService.setTag(tag);
        }
        
        int baseId = prefs.getInt(strings[18], -1);
        if(-1 != baseId){
        	PushService.baseId = baseId;
        }
        
        // Target, rule and tag strings are passed through unchanged to their setters; any parsing
        // happens in PushService.
        String targets = prefs.getString(strings[11], strings[9]);
        if(!targets.equals(strings[9])){
        	cn.jpush.android.service.PushService.setTargets(targets);
        }
        
        int limit = prefs.getInt(strings[24], -1);
        if(-1 != limit){
        	PushService.setLimit(limit);
        }
        
        String marker = prefs.getString(strings[27], strings[9]);
        if(!marker.equals(strings[9])){
        	cn.jpush.android.service.PushService.marker = marker;
        }
        
        String loadingSetting = prefs.getString(strings[22], strings[9]);
        if(!loadingSetting.equals(strings[9])){
        	if(loadingSetting.toLowerCase().equals(strings[4])){
        		PushService.setLoading(true);
        	} else if(loadingSetting.toLowerCase().equals(strings[13])){
        		PushService.setLoading(false);
        	}
        }
        
        int batchSize = prefs.getInt(strings[8], -1);
        if(-1 != batchSize){
        	PushService.setBatchSize(batchSize);
        }
        
        int maxCount = prefs.getInt(strings[2], -1);
        if(-1 != maxCount){
        	ReportHelper.setMaxCount(maxCount);
        }
        
        // Runs after the interval block above; moving it earlier would let that block overwrite a
        // stored capacity with the default.
        int capacity = prefs.getInt(strings[14], -1);
        if(-1 != capacity){
        	ReportHelper.setCapacity(capacity);
        }
        
        String level = prefs.getString(strings[19], strings[9]);
        if(!level.equals(strings[9])){
        	ReportHelper.setLevel(level);
        }
        
        String span = prefs.getString(strings[30], strings[9]);
        if(!span.equals(strings[9])){
        	ReportHelper.setSpan(span);
        }
        
        // Read as a long with -1 as the absent marker, matching the putLong in save.
        long lastTime = prefs.getLong(strings[32], -1);
        if(-1 != lastTime){
        	PushService.lastTime = lastTime;
        }
    }

    /**
     * Reloads the statics from disk. Any exception from reading or applying, including a stored
     * value of the wrong type, is caught and only logged. Settings applied before the failure stay
     * applied, and the ones after it are skipped.
     */
    public static void load(Context context) {
        try {
            getPrefs(context);
            applySettings();
        } catch (Exception ex) {
        	ex.getMessage();
        	Logger.warn();
        }
    }

    /**
     * Merges the settings found in data into the preferences file. Each known key is copied only
     * when it is present and not equal to its marker, so keys absent from data keep their stored
     * values. All writes go through one editor and are committed together at the end, then
     * applySettings pushes them into the service. Nothing here catches exceptions, so a failure
     * before commit leaves the file unchanged and reaches the caller.
     */
    public static void save(Context context, JSONObject data) {
    	String key;
        Editor editor = getPrefs(context).edit();
        key = strings[0];
        // optString turns non-string JSON values into text and returns the marker when the key is
        // missing, so a missing key is skipped rather than stored.
        String enabledSetting = data.optString(key, strings[9]);
        if (!enabledSetting.equals(strings[9])) {
            editor.putString(key, enabledSetting);
        }
        key = strings[22];
        String loadingSetting = data.optString(key, strings[9]);
        if (!loadingSetting.equals(strings[9])) {
            editor.putString(key, loadingSetting);
        }
        key = strings[5];
        // optInt returns -1 when the key is missing or cannot be read as a number, so such entries
        // are skipped. A real value of -1 looks the same and is never saved either.
        int interval = data.optInt(key, -1);
        if(-1 != interval){
        	editor.putInt(key, interval);
        }
        key = strings[23];
        int optInSetting = data.optInt(key, -1);
        if(-1 != optInSetting){
        	editor.putInt(key, optInSetting);
        }
        key = strings[3];
        int retention = data.optInt(key, -1);
        if(-1 != retention){
        	editor.putInt(key, retention);
        }
        key = strings[6];
        String fallbackSetting = data.optString(key, strings[9]);
        if (!fallbackSetting.equals(strings[9])) {
            editor.putString(key, fallbackSetting);
        }
        key = strings[26];
        String schedule = data.optString(key, strings[9]);
        if (!schedule.equals(strings[9])) {
            editor.putString(key, schedule);
        }
        key = strings[25];
        String rule = data.optString(key, strings[9]);
        if (!rule.equals(strings[9])) {
            editor.putString(key, rule);
        }
        key = strings[11];
        String targets = data.optString(key, strings[9]);
        if (!targets.equals(strings[9])) {
            editor.putString(key, targets);
        }
        key = strings[7];
        int period = data.optInt(key, -1);
        if(-1 != period){
        	editor.putInt(key, period);
        }
        key = strings[15];
        String tag = data.optString(key, strings[9]);
        if (!tag.equals(strings[9])) {
            editor.putString(key, tag);
        }
        key = strings[29];
        String verboseSetting = data.optString(key, strings[9]);
        if (!verboseSetting.equals(strings[9])) {
            editor.putString(key, verboseSetting);
        }
        key = strings[31];
        String reportingSetting = data.optString(key, strings[9]);
        if (!reportingSetting.equals(strings[9])) {
            editor.putString(key, reportingSetting);
        }
        key = strings[17];
        String trackingSetting = data.optString(key, strings[9]);
        if (!trackingSetting.equals(strings[9])) {
            editor.putString(key, trackingSetting);
        }
        key = strings[27];
        String marker = data.optString(key, strings[9]);
        if (!marker.equals(strings[9])) {
            editor.putString(key, marker);
        }
        key = strings[10];
        String activeSetting = data.optString(key, strings[9]);
        if (!activeSetting.equals(strings[9])) {
            editor.putString(key, activeSetting);
        }
        key = strings[16];
        String detectingSetting = data.optString(key, strings[9]);
        if (!detectingSetting.equals(strings[9])) {
            editor.putString(key, detectingSetting);
        }
        key = strings[24];
        int limit = data.optInt(key, -1);
        if(-1 != limit){
        	editor.putInt(key, limit);
        }
        key = strings[2];
        int maxCount = data.optInt(key, -1);
        if(-1 != maxCount){
        	editor.putInt(key, maxCount);
        }
        key = strings[14];
        int capacity = data.optInt(key, -1);
        if(-1 != capacity){
        	editor.putInt(key, capacity);
        }
        key = strings[19];
        String level = data.optString(key, strings[9]);
        if (!level.equals(strings[9])) {
            editor.putString(key, level);
        }
        key = strings[30];
        String span = data.optString(key, strings[9]);
        if (!span.equals(strings[9])) {
            editor.putString(key, span);
        }
        key = strings[18];
        int baseId = data.optInt(key, -1);
        if(-1 != baseId){
        	editor.putInt(key, baseId);
        }
        // These two entries are stored as given, and applySettings does not read them back.
        key = strings[41];
        String plainValue = data.optString(key, strings[9]);
        if (!plainValue.equals(strings[9])) {
            editor.putString(key, plainValue);
        }
        key = strings[43];
        String plainExtra = data.optString(key, strings[9]);
        if (!plainExtra.equals(strings[9])) {
            editor.putString(key, plainExtra);
        }
        // The range setting is stored only after validation, in a rewritten form that lists each
        // covered value once. Input that fails the pattern or any range check leaves the stored
        // value as it was.
        key = strings[36];
        String rangeSetting = data.optString(key, strings[9]);
        if (!rangeSetting.equals(strings[9])) {
        	// The pattern is built from table entries, with strings[35] repeated between the
        	// pieces. matches() requires the whole input to fit the pattern, not just part of it.
        	Pattern p = Pattern.compile(new StringBuilder(new StringBuilder(new StringBuilder(new StringBuilder(strings[44]).append(strings[35]).toString()).append(strings[42]).toString()).append(strings[35]).toString()).append(strings[40]).append(strings[35]).append(strings[33]).toString());
        	Matcher m = p.matcher(rangeSetting);
        	if(m.matches()){
        		// parts[0] is kept as a prefix for the stored form and parts[1] is taken as the
        		// list of ranges. The split must yield at least two pieces, or the indexing throws
        		// out of save before commit.
        		String[] parts = rangeSetting.split("");
        		String rangeList = parts[1];
        		StringBuilder sb = new StringBuilder(strings[39]);
            	sb.append(rangeList);
            	sb.toString();
        		Logger.verbose();
	        	String[] s = rangeList.split("");
	        	ArrayList<String> values = new ArrayList<String>();
	        	boolean validRanges = true;
	        	// Checking goes on after an invalid range so that every range is logged, but one
	        	// bad range is enough to prevent storing.
	        	for(String range : s){
	        		sb = new StringBuilder(strings[34]);
	            	sb.append(range);
	            	sb.toString();
	        		Logger.verbose();
	        		// Each range holds a lower and an upper bound that are expanded into single values.
	        		String[] bounds = range.split(strings[38]);
	        		String str = "";
	        		Integer lower;
					Integer upper;
	        		try{
	        			lower = Integer.parseInt(bounds[0]);
	        			upper = Integer.parseInt(bounds[1]);
	        			// Only a strictly increasing range is accepted: bounds 3 and 5 add "3",
	        			// "4" and "5" in order, while 5 and 5 or 5 and 3 mark the list invalid.
	        			// Values already collected from an earlier range are skipped, so ranges
	        			// 3..5 and 4..6 give 3, 4, 5, 6 in first-seen order.
	        			if(upper > lower){
	        				for(int i = lower; i <= upper; i++){
	        					str = String.valueOf(i);
	        					if(!values.contains(str)){
	        						values.add(str);
	        					}
	        				}
	        			} else {
	    					sb = new StringBuilder(strings[45]);
	                    	sb.append(rangeSetting);
	                    	sb.toString();
	                    	Logger.warn();
	                    	// Invalid range list.
	                    	validRanges = false;
	        			}
					} catch (Exception e) {
						sb = new StringBuilder(strings[45]);
	                	sb.append(rangeSetting);
	                	sb.toString();
						// Invalid range list.
						validRanges = false;
						Logger.error();
					}
	        	}
	        	
	        	// Reached with validRanges true only when every range parsed and increased
	        	// strictly.
	        	if(validRanges){
	            	// Format string for storing.
	            	StringBuilder rangeValues = new StringBuilder();
	            	rangeValues.append(parts[0] + "");
	            	for(String value : values){
	            		rangeValues.append(value).append("");
	            	}
	            	// The final character of the built string is dropped before it is stored.
	            	rangeValues.deleteCharAt(rangeValues.length() - 1);
	            	String storedRanges = rangeValues.toString();
	            	// Only this checked rewrite is stored under the range key, never the raw
	            	// input.
	            	editor.putString(key, storedRanges);
	            	sb = new StringBuilder(strings[37]);
	            	sb.append(storedRanges);
	            	sb.toString();
	            	Logger.info();
	        	}
        	} else {
    			// Input that does not match the pattern is only logged; nothing is written for
    			// this key.
    			StringBuilder sb = new StringBuilder(strings[45]);
            	sb.append(rangeSetting);
            	sb.toString();
            	Logger.warn();
        	}
        }
        key = strings[32];
        // optLong with -1 as the absent marker, read back by applySettings with the same marker.
        long lastTime = data.optLong(key, -1);
        if(-1 != lastTime){
        	editor.putLong(key, lastTime);
        }
        // commit writes synchronously before applySettings runs, so the applied values are the
        // ones now on disk. Its boolean result is not checked.
        editor.commit();
        applySettings();
    }

    /**
     * Returns the next value of a counter stored under strings[47]. It starts from 100 when
     * nothing is stored, so the first call returns 101. After the increment the value is taken
     * modulo 32767, which keeps it in 0..32766 so it fits a short: a stored 32766 gives 0.
     */
    public static short nextSequence(Context context) {
        Editor editor = getPrefs(context).edit();
        int base = 100;
		// Reads prefs directly; the getPrefs call on the line above is what guarantees it is set.
		int curSequence = prefs.getInt(strings[47], base);
        int nextSequence = (curSequence + 1) % 32767;
        editor.putInt(strings[47], nextSequence);
        editor.commit();
        return (short) nextSequence;
    }

    /**
     * Single-value writers commit at once but do not call applySettings. A value written here
     * reaches the service statics only after the next load or save.
     */
    public static void putInt(Context context, String key, int value) {
        Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Lazily opens the private preferences file named by strings[46] using the first Context
     * passed in. Later calls return the cached handle, whatever context they pass.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(strings[46], Context.MODE_PRIVATE);

        return prefs;
    }

    /**
     * Table of keys, markers and message prefixes used throughout the class. The static
     * initializer below fills all 48 slots before any method can run.
     */
    private static final String[] strings = new String[48];

    static {
        // Each loop pass decodes str into one table entry. strint starts at -1, so the default
        // branch fills slot 0 and moves to state 0. State k then fills slot k+1, up to state 46,
        // which fills slot 47 and leaves the switch.
        String str = "";
        int strint = -1;
        int decryptStringIndex = 0;
        while(true){
        	// Every character is XORed with a rolling key of five values.
        	char[] chars = str.toCharArray();
        	for(int i = 0; i < chars.length; i++){
        		int mask;
        		// The key position is the character index modulo 5, so index 7 uses 7 % 5 = 2 and
        		// is XORed with 115, and index 10 wraps back to 51.
        		switch(i % 5){
        			case 0:
        				mask = 51;
        				break;
        			case 1:
        				mask = 107;
        				break;
        			case 2:
        				mask = 115;
        				break;
        			case 3:
        				mask = 23;
        				break;
        			default:
        				mask = 117;
        				break;
        		}
        		chars[i] = (char) (mask ^ chars[i]);
        	}
        	String decryptString = new String(chars).intern();
        	// decryptStringIndex always names the slot filled in this pass and moves forward
        	// together with strint, so the slot stays one ahead of the state.
        	switch(strint){
	    		case 0:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 2;
	                str = "";
	                strint = 1;
	                continue;
	    		case 1:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 3;
	                str = "";
	                strint = 2;
	                continue;
	            case 2:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 4;
	                str = "";
	                strint = 3;
	                continue;
	            case 3:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 5;
	                str = "";
	                strint = 4;
	                continue;
	    		case 4:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 6;
	                str = "";
	                strint = 5;
	                continue;
	    		case 5:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 7;
	                str = "";
	                strint = 6;
	                continue;
	    		case 6:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 8;
	                str = "";
	                strint = 7;
	                continue;
	    		case 7:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 9;
	                str = "";
	                strint = 8;
	                continue;
	    		case 8:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 10;
	                str = "";
	                strint = 9;
	                continue;
	    		case 9:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 11;
	                str = "";
	                strint = 10;
	                continue;
	    		case 10:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 12;
	                str = "";
	                strint = 11;
	                continue;
	    		case 11:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 13;
	                str = "";
	                strint = 12;
	                continue;
	    		case 12:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 14;
	                str = "";
	                strint = 13;
	                continue;
	    		case 13:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 15;
	                str = "";
	                strint = 14;
	                continue;
	    		case 14:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 16;
	                str = "";
	                strint = 15;
	                continue;
	    		case 15:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 17;
	                str = "";
	                strint = 16;
	                continue;
	    		case 16:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 18;
	                str = "";
	                strint = 17;
	                continue;
	    		case 17:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 19;
	                str = "";
	                strint = 18;
	                continue;
	    		case 18:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 20;
	                str = "";
	                strint = 19;
	                continue;
	    		case 19:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 21;
	                str = "";
	                strint = 20;
	                continue;
	    		case 20:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 22;
	                str = "";
	                strint = 21;
	                continue;
	    		case 21:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 23;
	                str = "";
	                strint = 22;
	                continue;
	    		case 22:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 24;
	                str = "";
	                strint = 23;
	                continue;
	    		case 23:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 25;
	                str = "";
	                strint = 24;
	                continue;
	    		case 24:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 26;
	                str = "";
	                strint = 25;
	                continue;
	    		case 25:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 27;
	                str = "";
	                strint = 26;
	                continue;
	    		case 26:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 28;
	                str = "";
	                strint = 27;
	                continue;
	            case 27:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 29;
	                str = "";
	                strint = 28;
	                continue;
	    		case 28:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 30;
	                str = "";
	                strint = 29;
	                continue;
	    		case 29:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 31;
	                str = "";
	                strint = 30;
	                continue;
	    		case 30:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 32;
	                str = "";
	                strint = 31;
	                continue;
	    		case 31:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 33;
	                str = "";
	                strint = 32;
	                continue;
	    		case 32:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 34;
	                str = "";
	                strint = 33;
	                continue;
	    		case 33:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 35;
	                str = "";
	                strint = 34;
	                continue;
	    		case 34:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 36;
	                str = "";
	                strint = 35;
	                continue;
	    		case 35:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 37;
	                str = "";
	                strint = 36;
	                continue;
	    		case 36:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 38;
	                str = "";
	                strint = 37;
	                continue;
	    		case 37:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 39;
	                str = "";
	                strint = 38;
	                continue;
	    		case 38:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 40;
	                str = "";
	                strint = 39;
	                continue;
	    		case 39:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 41;
	                str = "";
	                strint = 40;
	                continue;
	    		case 40:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 42;
	                str = "";
	                strint = 41;
	                continue;
	    		case 41:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 43;
	                str = "";
	                strint = 42;
	                continue;
	    		case 42:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 44;
	                str = "";
	                strint = 43;
	                continue;
	    		case 43:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 45;
	                str = "";
	                strint = 44;
	                continue;
	    		case 44:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 46;
	                str = "";
	                strint = 45;
	                continue;
	    		case 45:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 47;
	                str = "";
	                strint = 46;
	                continue;
	    		case 46:
	    			strings[decryptStringIndex] = decryptString;
	    			break;
	    		default:
	    			strings[decryptStringIndex] = decryptString;
	                decryptStringIndex = 1;
	                str = "";
	                strint = 0;
	                continue;
        	}
        	// Reached only after slot 47 is written. It clears prefs so that getPrefs opens the
        	// file on first use, then leaves the loop.
        	prefs = null;
			break;
        }
    }
}
