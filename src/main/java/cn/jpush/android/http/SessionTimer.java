/*
 * Collects timed samples from registered timers during a reporting window and uploads a summary of
 * them. start reads an interval in seconds from a JSON reply, sets the shared uploading flag and
 * posts a ResumeTask on the main looper after that delay. While the flag is set, submit queues a
 * SubmitTask on the single-thread executor, and addSample appends a timestamped value to a timer's
 * list. uploadAll turns each type 0 or type 1 entry into a JSON object, clears every list and
 * queues an UploadTask with the combined report. resetUploading closes the window.
 */
package cn.jpush.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时上报设备状态
 */
public class SessionTimer {

	// 编码的字符串常量，在类加载时解码
	static final String[] keys = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
	
	/**
	 * One worker thread, so queued submits and uploads run one at a time in the order they were
	 * queued.
	 */
	static ExecutorService executor = Executors.newSingleThreadExecutor();
	private static Handler mainHandler = null;
	
	static Context appContext = null;
	
	/**
	 * 当前定时器的采样列表<br />
	 * 添加采样时以列表自身加锁。
	 */
	ArrayList<TimerSample> samples = null;
	/**
	 * 所有定时器共享的条目列表
	 */
	static ArrayList<TimerEntry> collectors = new ArrayList<TimerEntry>();
	
	/**
	 * 这个标志是指当前是否在采集并等待上报设备状态<br />
	 * 未开启时，忽略提交的采样
	 */
	static volatile boolean uploading = false;
	
	/**
	 * 一次建立本类实例，就可以处理那一类 samples 的数据
	 * @param type 请选择当前定时器类型
	 * @param context 一个上下文对象
	 */
	private SessionTimer(int type, Context context){
		// 初始化 Handler
		this();
		
		// appContext is static, so the most recently created timer's application context replaces
		// any earlier one for all timers.
		this.appContext = context.getApplicationContext();
		// 来一个新的定时器类型需要 new 一个 ArrayList
		samples = new ArrayList<TimerSample>();
		// The entry holds the same list object as this timer, so values added by addSample are
		// read by uploadAll and emptied by clearAll.
		TimerEntry entry = new TimerEntry(this, (byte) 0);
		entry.type = type;
		entry.samples = samples;
		// 保存到共享的静态列表中
		collectors.add(entry);
	}
	
	private SessionTimer(){
		// The handler is made once on the main looper and reused by every later timer and by
		// start.
		if(null == mainHandler){
			mainHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * 主要会话的样本（类型 0），上报时累加各采样值
	 * @param context 一个上下文对象
	 */
	public static SessionTimer createPrimary(Context context){
		return new SessionTimer(0, context);
	}

	/**
	 * 次要会话的样本（类型 1），上报时取首尾采样值之差
	 * @param context 一个上下文对象
	 */
	public static SessionTimer createSecondary(Context context) {
		return new SessionTimer(1, context);
	}

	/**
	 * 异步提交一个采样，未在采集时忽略
	 */
	public void submit(int type){
		// Samples that arrive outside a window are dropped, not kept for later.
		if(!uploading){
			Logger.info();
			return;
		}
		executor.execute(new SubmitTask(this, type));
	}
	
	/**
	 * 去掉定时器在 ArrayList 中的数据，并清空共享列表
	 */
	static void clearAll(){
		for(TimerEntry entry : collectors){
			// Clearing each list also empties the lists held by existing timers, and once the
			// entries are removed, later samples from those timers are no longer reached by
			// uploadAll.
			entry.samples.clear();
		}
		collectors.clear();
	}
	
	/**
	 * 开始采集，在回复指定的秒数后执行上报任务
	 */
	public static void start(String result){
		if(uploading){
			Logger.info();
			return;
		}
		
		try{
			JSONObject json = new JSONObject(result);
			// The interval is read before the flag is set, so a reply without that field leaves
			// the window closed.
			int time = json.getInt(keys[5]);
			
			uploading = true;
			// 日志文本（未输出）
			new StringBuilder(keys[4]).append(time).append("").toString();
			Logger.info();
			
			if(null == mainHandler){
				mainHandler = new Handler(Looper.getMainLooper());
			}
			
			// Delay is seconds times 1000 as int milliseconds, e.g. 30 becomes 30000.
			mainHandler.postDelayed(new ResumeTask(), time * 1000);
			
		}catch(JSONException je){
			uploading = false;
			// 日志文本（未输出）
			new StringBuilder(keys[6]).append(je.getMessage()).toString();
			Logger.info();
		}

	}

	/**
	 * 先把一个 ArrayList<TimerSample> 转换成一个json对象<br />
	 * 列表为空时返回 null
	 */
	private static JSONObject buildJson(ArrayList<TimerSample> source) throws JSONException {
		if(null == source){
			return null;
		}
		int size = source.size();
		if(size <= 0) return null;
		
		JSONObject json = new JSONObject();
		// Worked example: samples (1000 ms, 2), (1500 ms, 3), (4000 ms, 5) give elapsed 3000 and a
		// total of 2+3+5 minus the first value 2, which is 8.
		long elapsed = source.get(size - 1).timestamp - source.get(0).timestamp;	// TimerSample.timestamp : 毫秒时间戳
		int sum = 0;
		for(int i = 0; i < size; i++){
			sum += source.get(i).value;							// TimerSample.value : 采样值
		}
		
		json.put(keys[3], keys[2]);
		json.put(keys[0], elapsed);
		json.put(keys[1], sum - source.get(0).value);
		return json;
	}

	/**
	 * 记录一个采样：当前时间和采样值
	 */
	static void addSample(SessionTimer timer, double value) {
		// Locks on this timer's own list so concurrent adds to it cannot interleave.
		synchronized (timer.samples) {
			TimerSample sample = new TimerSample(timer, (byte) 0);
			sample.value = value;
			sample.timestamp = System.currentTimeMillis();
			timer.samples.add(sample);
		}
	}

	/**
	 * 结束采集状态，参数不被使用
	 */
	static boolean resetUploading(boolean value) {
		// Always returns false, whatever value is passed in.
		uploading = false;
		return false;
	}

	/**
	 * 汇总所有定时器的采样，清空后异步上报
	 */
	static void uploadAll(Context context) {
		try {
			JSONArray array;
			if (collectors != null && collectors.size() > 0) {
				array = new JSONArray();
				for (TimerEntry entry : collectors) {
					// Entries of any other type add nothing to the array.
					if (entry.type == 0) {
						array.put(buildJson(entry.samples));
						continue;
					}
					if (entry.type == 1) {
						ArrayList<TimerSample> list = entry.samples;
						JSONObject json;
						if (list == null) {
							json = null;
						} else {
							int size = list.size();
							if (size <= 0) {
								json = null;
							} else {
								long elapsed = list.get(size - 1).timestamp - list.get(0).timestamp;
								json = new JSONObject();
								json.put(keys[3], keys[11]);
								json.put(keys[0], elapsed);
								// Type 1 reports the last value minus the first, e.g. 10 then 40
								// gives 30, over the same elapsed time as type 0.
								json.put(keys[1], list.get(size - 1).value - list.get(0).value);
							}
						}
						array.put(json);
					}
				}
				// Lists are emptied right after they are summarised, so the next call does not
				// summarise the same samples again.
				clearAll();
			} else {
				array = null;
			}
			// With no registered entries, nothing is queued.
			if (array != null && array.length() > 0) {
				JSONObject report = new JSONObject();
				report.put(keys[7], keys[8]);
				// Adds the time since connectedAtSeconds to onlineSeconds, e.g. 100 plus a
				// connection made 50 seconds ago gives 150; abs keeps that difference
				// non-negative.
				report.put(keys[10], PushService.onlineSeconds + Math.abs(System.currentTimeMillis() / 1000L - PushService.connectedAtSeconds));
				report.put(keys[9], array);
				executor.execute(new UploadTask(report));
			}
		} catch (JSONException e) {
			// 构建失败时不上报
		}
	}

	/**
	 * Same XOR scheme by index mod 5 as the other helpers, with its own five keys; it runs while
	 * keys is built at class load.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 6;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

}
