/*
 * Queues JSON report records, keeps them in an app-private cache file and uploads them in
 * size-limited packets. submitRecords hands records to a single background thread, where
 * flushRecords merges them with the cached records (loaded lazily into the static cache field).
 * When offline it writes the merged list back; otherwise splitArray cuts it into packets and each
 * is posted in turn. After each post the response code decides whether that packet is dropped
 * (removeSentBatch), all remaining packets are kept (updateCache) or the whole cache is cleared
 * (resetCache); these persist through writeCache, which serializes file writes on a shared lock.
 * getSignature and buildSignedKey derive signing strings from the service start time and token.
 */
package cn.jpush.android.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
	/**
	 * Byte budget for all cached records (200 KiB); splitArray stops collecting past it and
	 * trimCache trims down to it.
	 */
	private static final int CACHE_LIMIT = 204800;
	/**
	 * Byte budget for the records of one posted packet (20 KiB).
	 */
	private static final int MAX_REQUEST_LIMIT = 20480;

	/**
	 * Literal table filled by decode at class load; the rest of the class reads its entries by
	 * index.
	 */
	private static final String[] strings;
	private static final String tag;
	/**
	 * Last normalized report url from setUrl, also getHostUrl's fallback.
	 */
	private static String url;
	private static String pathSuffix;
	private static String host;
	private static final String reportUrl;
	/**
	 * Single thread, so queued SendDataTask runs happen one at a time in submission order.
	 */
	private static ExecutorService executor;
	/**
	 * In-memory copy of the cache file; null means not loaded or cleared, and flushRecords reloads
	 * it from the file in that case.
	 */
	public static JSONObject cache;
	/**
	 * Held by writeCache so two writers never interleave output to the same file.
	 */
	private static Object lock;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		strings = decoded;
		tag = ReportCache.class.getSimpleName();
		url = "";
		pathSuffix = decode("");
		host = decode("");
		reportUrl = strings[3]+pathSuffix;
		executor = Executors.newSingleThreadExecutor();
		cache = null;
		lock = new Object();
	}

	// literals are stored XOR-masked and unmasked once on class load
	private static String decode(String encoded) {
		// The mask cycles through five values by position, so one character masks differently at
		// different indexes; running decode twice restores the input because XOR with the same
		// mask is its own inverse.
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 58;
				break;
			case 1:
				mask = 88;
				break;
			case 2:
				mask = 118;
				break;
			case 3:
				mask = 64;
				break;
			default:
				mask = 111;
				break;
			}
			chars[index] = (char) (mask ^ chars[index]);
			index++;
		} while (index < chars.length);
		// Interned so identical literals share one instance.
		return new String(chars).intern();
	}
	
	// get sending report url 
	public static String getUrl(){
		return url;
	}

	// falls back to the cached url when the host cannot be resolved
	public static String getHostUrl(int useIP ){
		try {
			InetAddress.getByName(strings[2]);
		} catch (Exception e) {
			return url; 
		}

		
		return strings[3]+host;
	}
	
	/**
	 * Result is the start time followed by a digest of the time plus the digest of the token, e.g.
	 * time 1700 and digest "ab12" give "1700ab12"; null when the time is 0, the token is empty or
	 * the digest is empty.
	 */
	public static String getSignature(Context context) {
		String signature = null;
		long time = DeviceUtils.getServiceStartTime(context);
		if (time == 0) {
			Logger.w();
			return signature;
		}
		
		String token = DeviceUtils.getServiceToken(context);
		if (StringUtils.isEmpty(token)) {
			Logger.w();
			return signature;
		}
		String hashedToken = DeviceUtils.digestUtf8Hex(token);
		String hashKey = DeviceUtils.digestUtf8Hex(time + hashedToken);
		if (!StringUtils.isEmpty(hashKey)) {
			signature = time + "" + hashKey;
		}
		return signature;
	}
	
	/**
	 * Same scheme as getSignature, but the hashed input also includes the digest of the
	 * gzip-compressed key, so the signature changes with the key content.
	 */
	public static String buildSignedKey(Context context, String key, int version) {
		String signedKey = null;
		
		if (StringUtils.isEmpty(key)) {
			Logger.w();
			return signedKey;
		}

		String encodedStr = compress(key);
		
		long time = DeviceUtils.getServiceStartTime(context);
		if (time == 0) {
			Logger.w();
			return signedKey;
		}
		
		String token = DeviceUtils.getServiceToken(context);
		if (StringUtils.isEmpty(token)) {
			Logger.w();
			return signedKey;
		}
		String hashedToken = DeviceUtils.digestUtf8Hex(token);
		String hashKey = DeviceUtils.digestUtf8Hex(time + hashedToken + encodedStr);
		if (!StringUtils.isEmpty(hashKey)) {
			signedKey = time + "" + hashKey;
		}
		return signedKey;
	}
	
	/**
	 * Normalizes the given report url and caches it.
	 * 
	 * @param lastReportUrl
	 * @return
	 */
	public static String setUrl(String lastReportUrl){
		// Prefix and suffix are added only when missing, so calling setUrl again on its own result
		// leaves it unchanged.
		if (!lastReportUrl.startsWith(strings[24])) lastReportUrl = strings[24] + lastReportUrl;
		if (!lastReportUrl.endsWith(pathSuffix)) lastReportUrl = lastReportUrl + pathSuffix;
		
		url = lastReportUrl;
		return url;
		
	}
	
	
	/**
	 * Walks from the last record to the first, so packets come out newest first, and skips entries
	 * that are not objects. Packing is greedy: with sizes 15000, 8000, 4000 from the end, 15000
	 * fills packet one, 8000 would make 23000 > 20480 so it starts packet two, and 4000 joins it
	 * for 12000. A record larger than the limit still forms its own packet.
	 */
	private static ArrayList<JSONArray> splitArray(JSONArray array, int maxSize) {
		ArrayList<JSONArray> jsonArrays = new ArrayList<JSONArray>();
		JSONArray oneArray = new JSONArray();
		if (array == null || array.length() <= 0){
			return jsonArrays;
		}
		int total = 0;		// single record length
		int sum = 0; 		// all record length 
		int packetSize = 0;	// length of the packet being filled
		for (int i = array.length()-1; i >= 0; i--) {
			JSONObject jsonObject = array.optJSONObject(i);
			if (jsonObject == null) continue;
			try {
				total = jsonObject.toString().getBytes(strings[6]).length;
				sum += total; 
				// Once the running total passes CACHE_LIMIT with older records still left, those
				// older records are not returned, and only the packets already completed are.
				if (sum > CACHE_LIMIT && i > 1) {
					if (i > 1) {
						return jsonArrays;
					}
					else if (i==1) {
						oneArray.put(jsonObject);
						jsonArrays.add(oneArray);
						return jsonArrays;
					}
				}
				if (packetSize + total <= MAX_REQUEST_LIMIT) {
					packetSize += total;
					oneArray.put(jsonObject);
				} else {
					jsonArrays.add(oneArray);
					oneArray = new JSONArray();
					oneArray.put(jsonObject);
					packetSize = total;
				}
				
			} catch (UnsupportedEncodingException e) {
				Logger.e();
			}

		}
		if(oneArray.length() > 0) jsonArrays.add(oneArray);
		return jsonArrays;
	}
	
	/**
	 * Close failures are ignored so they cannot replace the outcome of the read or write.
	 */
	private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
	
	/**
	 * Reads the file in one read sized from available(); a missing file, read failure or
	 * unparsable content yields null, which flushRecords treats as an empty cache.
	 */
	public static JSONObject readCache(Context context, String filename) {
		JSONObject jsonObject = null;
		FileInputStream fileInputStream = null;
		if (filename == null || filename.length()<=0) {
			Logger.w();
			return jsonObject;
		}
		if (context != null) {
			try {
				fileInputStream = context.openFileInput(filename);
				byte[] buffer = new byte[fileInputStream.available() + 1];
				fileInputStream.read(buffer);
				String cacheStr = new String(buffer, strings[6]);
				if (StringUtils.isEmpty(cacheStr)) {
					Logger.w();
				} else {
					jsonObject = new JSONObject(cacheStr);
				}
			} catch (FileNotFoundException e) {
				Logger.w();
			} catch (UnsupportedEncodingException e) {
				Logger.w(); 
			} catch (IOException e) {
				Logger.w();
			} catch (JSONException e) {
				Logger.w();
			} finally {
				closeQuietly(fileInputStream);
			}
			
		} else {
			Logger.w();
		}
		return jsonObject;
	}
	
	/**
	 * Makes room for length more bytes by dropping the oldest records from the front until the
	 * dropped bytes reach the overflow. Example: cache 200000 bytes, length 10000 gives delta
	 * 5200; with records of 3000, 3000, 4000, the sum is 0 then 3000 before the first two (both
	 * below 5200, so dropped) and 6000 before the third, which is kept.
	 */
	public static void trimCache(Context context, int length) {
		if (cache == null ) return ;
		JSONObject cacheTmp = cache;
		
		if (length >= CACHE_LIMIT) {
			resetCache(context);
			return ;
		}
		
		int total = 0;
		try {
			total = cacheTmp.toString().getBytes(strings[23]).length;
		} catch (UnsupportedEncodingException e1) {
		}
		int delta = total + length - CACHE_LIMIT;
		
		if(delta <= 0) return ; // no need to trim
		
		JSONArray datas = cacheTmp.optJSONArray(strings[1]);
		if (datas == null || datas.length() <= 0) return;
		
		try {
			JSONArray tmpArray = new JSONArray();
			int sum = 0;
			for (int i = 0; i < datas.length(); i++) {
			
				JSONObject jsonObject = datas.getJSONObject(i);
				if (jsonObject == null) continue;
				if (sum >= delta) {
					tmpArray.put(jsonObject);
				}
				sum += (jsonObject.toString().getBytes(strings[23])).length;
			}
			if (tmpArray.length() > 0) 	cacheTmp.put(strings[1], tmpArray);
			else cacheTmp = null;
			cache = cacheTmp;
			writeCache(context, strings[0], cacheTmp);
		} catch (JSONException e) {
		} catch (UnsupportedEncodingException e) {
		}
		
		
		
	}
	
	/**
	 * A null object writes an empty string, and MODE_PRIVATE replaces the existing content, so
	 * this empties the file; true only when the write finished.
	 */
	public static boolean writeCache(Context context, String filename, JSONObject jsonObject) {
		boolean result = false;
		if (StringUtils.isEmpty(filename)) {
			Logger.w();
			return result;
		}
		if (context == null) {
			Logger.w();
			return result;
		}
		FileOutputStream outputStream = null;
		synchronized (lock) {
			String cacheStr = "";
			if (jsonObject != null) {
				cacheStr = jsonObject.toString();
				if (filename.equals(strings[0])) {
					Logger.d();
				}
			}
			try {
				outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
				outputStream.write(cacheStr.getBytes(strings[6]));
				result = true;
			} catch (FileNotFoundException e) {
				Logger.w();
			} catch (UnsupportedEncodingException e) {
				Logger.w();
			} catch (IOException e) {
				Logger.w();
			} catch (NullPointerException e) {
				Logger.w();
			}finally {
				closeQuietly(outputStream);
			}

		}
		return result;
	}
	
	
	/**
	 * Records are processed later on the executor thread, and the context is held until the task
	 * runs.
	 */
	public static void submitRecords(Context context, JSONArray datas) {
		if (context == null){
			Logger.w();
		} else if (datas == null || datas.length() <= 0) {
			Logger.w();
		} else {
			
			executor.execute(new SendDataTask(context, datas));
		}
	}
	
	public static void submitRecord(Context context, JSONObject jsonObject) {
		submitRecords(context, new JSONArray().put(jsonObject));
	}
	
	/**
	 * Returns false, leaving the object partly filled, when the start time is 0 or the channel is
	 * empty; callers stop sending on false.
	 */
	private static boolean fillCommonFields(JSONObject jsonObject, Context context) throws JSONException {
		boolean result = false;
		jsonObject.put(strings[29], "");

		long time = DeviceUtils.getServiceStartTime(context);
		if (time == 0) {
			Logger.e();
			return result;
		}
		jsonObject.put(strings[28], time);
		
		String channel = DeviceUtils.getChannelFromMetaData(context);
		if (StringUtils.isEmpty(channel)) {
			Logger.e();
			return result;
		}
		
		jsonObject.put(strings[27], channel);
		jsonObject.put(strings[31], strings[30]);
		result = true;
		return result;
	}
	
	/**
	 * Uses the platform default charset for the bytes and returns null on any failure.
	 */
	public static String encodeString(String str) {
		String encodeMessage = null;
		try {
			encodeMessage = ByteEncoder.encode(str.getBytes(), 10);
		} catch (Exception e) {
			Logger.e();
		}
		return encodeMessage;
	}
	
	/**
	 * Empties the strings[25] file and also clears the main cache.
	 */
	public static void clearCache(Context context) {
		Logger.w();
		writeCache(context, strings[25], null);
		resetCache(context);
	}
	
	/**
	 * Posts one record at once on the caller's thread without caching it, so a failed post loses
	 * it; on HTTP 200 flushRecords runs with no new records to send whatever is still cached. All
	 * exceptions are swallowed.
	 */
	public static void reportSingle(Context context, JSONObject jsonObject) {
		try {
			JSONArray oneArray = new JSONArray().put(jsonObject);
			JSONObject reportData = new JSONObject().put(strings[1], oneArray);
			if(!fillCommonFields(reportData, context)) return;
			
			// a null record throws here, so nothing is sent for it
			jsonObject.toString();
			Logger.w();
			
			int responseCode = HttpHelper.postGzipJson(context, reportData, true);
			if (responseCode == HttpsURLConnection.HTTP_OK) {
				Logger.w();
				flushRecords(context, null);
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}
	
	/**
	 * Gzips the text and returns only a hex digest of the compressed bytes, used as hash input;
	 * null on encoding or I/O error.
	 */
	private static String compress(String decompressedString) {
		String result = null;
		try {
			byte[] decompressedBytes = decompressedString.getBytes(strings[6]);  
			ByteArrayOutputStream out = new ByteArrayOutputStream();  
			GZIPOutputStream gzipOut = null;  
			gzipOut = new GZIPOutputStream(out);  
			gzipOut.write(decompressedBytes);  
			gzipOut.close();  
			byte[] compressedBytes = out.toByteArray();  
			out.close();  
			result = DeviceUtils.digestHex(compressedBytes);     
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  

		return result;  
	} 
	
	private static void resetCache(Context context)
    {
        cache = null;
        writeCache(context, strings[0], null);
    }
	
	/**
	 * New records are appended after the cached ones, so splitArray treats them as newest.
	 */
	private static void  flushRecords(Context context, JSONArray infosArray) {
		JSONArray array;
		Object valueObject;
		JSONArray oneArray = null;
		if (cache == null) cache = readCache(context, strings[0]);
		JSONObject cacheObject = cache;
		if (cacheObject == null) {
			cacheObject = new JSONObject();
			
		}
		
		array = cacheObject.optJSONArray(strings[1]);
		if(array == null) array = new JSONArray(); // array是cache中的data数据

		try {
			if(infosArray != null && infosArray.length() > 0){
			
				for (int i = 0; i < infosArray.length(); i++) {
					valueObject = infosArray.get(i);
					array.put(valueObject);
				}
			} 
			if (!DeviceUtils.isNetworkConnected(context)) {
				cacheObject.put(strings[1], array);
				writeCache(context, strings[0], cacheObject);
				return ;
			}
		} catch (JSONException e) {
		}
		
		// The data entry of cacheObject is replaced by each packet in turn and that same object is
		// posted; packets tracks what is still unsent.
		if (array.length() > 0) {
			boolean lock = false;
			ArrayList<JSONArray> jsonArrays = splitArray(array, MAX_REQUEST_LIMIT);
			ArrayList<JSONArray> packets = new ArrayList<JSONArray>();
			packets.addAll(jsonArrays);
			Logger.w();
			Logger.w();
			for (int i = 0; i < jsonArrays.size(); i++) {
				
				oneArray = jsonArrays.get(i);
				if (lock) {
					return ;
				}
				if (oneArray.length() <= 0) {
					packets.remove(oneArray);
					continue;
				}
				
				try {
					cacheObject.put(strings[1], oneArray);
				} catch (JSONException e) {
					Logger.w();
					removeSentBatch(context, cacheObject, oneArray, packets);
					continue;
				}
				

				try {
					// On false the remaining packets, including the current one, are written back
					// and sending stops.
					if (!fillCommonFields(cacheObject, context)) {
						updateCache(context, cacheObject, packets);
						return ;
					}
				} catch (Exception e) {
					Logger.w();
					saveCache(context, cacheObject);
					return ;
				}
				
				Logger.i();

				int responseCode = HttpHelper.postGzipJson(context, cacheObject, true);
				// 200 and -2 to -5 drop the packet; -1, 404, 429 and 500 keep all remaining
				// packets cached and go on to the next; 401 clears the cache and ends the loop on
				// the next pass. Other codes leave packets unchanged.
				switch(responseCode){
				case -5:
				case -4:
				case -3:
				case -2:
					removeSentBatch(context, cacheObject, oneArray, packets);
					break;
				case -1:
				case 404:
				case 429:
				case 500:
					updateCache(context,cacheObject, packets);
					break;
				case HttpsURLConnection.HTTP_OK:
					removeSentBatch(context,cacheObject, oneArray, packets);
					break;
				case HttpsURLConnection.HTTP_UNAUTHORIZED:
					lock = true;
					resetCache(context);
					break;
				
				}
			}
		}
		
	}
	
	/**
	 * Replaces both the in-memory and the file copy with the given object as it is.
	 */
	private static void saveCache(Context context, JSONObject jsonObject) {
		cache = jsonObject;
		writeCache(context, strings[0], jsonObject);
	}
	
	/**
	 * Flattens the remaining packets into one data array in packet order, dropping entries that
	 * are not objects.
	 */
	private static void updateCache(Context context, JSONObject jsonObject, ArrayList<JSONArray> packets) {
		if (packets == null || packets.size() <= 0) {
			resetCache(context);
		}
		JSONArray remainArray = new JSONArray();
		Object object;
		for (int i = 0; i < packets.size(); i++) {
			JSONArray jsonArray2 = packets.get(i);
			for (int j = 0; j < jsonArray2.length(); j++) {
				object = jsonArray2.optJSONObject(j);
				if (object != null) {
					remainArray.put(object);
				}
			}
		}

		try {
			jsonObject.put(strings[1], remainArray);
		} catch (JSONException e) {
		}
		cache = jsonObject;
		writeCache(context, strings[0], jsonObject);
	}
	
	//按包一包一包发送信息之后删除已发送的部分，剩余部分放回缓存
	private static void removeSentBatch(Context context, JSONObject jsonObject,JSONArray sentArray, ArrayList<JSONArray> packets) {
		// When one packet is left, clearing the whole cache removes it.
		if (packets == null ) {
			return ;
		}
		if (packets.size() == 1) {
			resetCache(context);
			return;
		}
		if (sentArray != null && packets.size() > 1) {
			packets.remove(sentArray);			
		} else {
			return;
		}
		
		updateCache(context, jsonObject, packets);
	}
	
	/**
	 * Keeps the context and records until the executor runs the task.
	 */
	private static class SendDataTask implements Runnable {
		private Context context;
		private JSONArray datas;
		
		public SendDataTask(Context context, JSONArray datas) {
			this.context = context;
			this.datas = datas;
		}
		
		@Override
		public void run() {

			flushRecords(context, datas);
		}
		
	}
}
