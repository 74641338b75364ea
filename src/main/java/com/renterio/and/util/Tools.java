/*
 * Static helpers that read device and environment facts: storage state and free space, phone
 * identifiers, a User-Agent string and a JSON device descriptor. Each call reads the platform
 * afresh, and no state is kept or shared between methods.
 */
package com.renterio.and.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;

public class Tools {
    
    /**
     * 判断是否有sd卡
     * 
     * @return
     */
    public static boolean hasSdcard() {

        String status = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts, so a card mounted read-only reports a different state and
        // yields false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取device_id
     * 
     * @return
     */
    public static String getDeviceId(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // getDeviceId can return null, and that null is passed straight back to the caller.
        String device_id = telephonyManager.getDeviceId();

        return device_id;
    }

    public static String getUserAgent(Context context) {
    	HashMap<String,String> obj=addAgentInfo(context);
        // The only format placeholder is %s, filled with the app version name; the Build fields
        // are concatenated in beforehand. The result looks like RenteRio/1.2 (android;19 MODEL
        // DISPLAY 19 4.4){"versionCode":"12"}, with the SDK number appearing twice.
        return String.format("RenteRio/%s (android;" + android.os.Build.VERSION.SDK + " " + android.os.Build.MODEL + " "
                + android.os.Build.DISPLAY + " " + android.os.Build.VERSION.SDK + " " + android.os.Build.VERSION.RELEASE
                + ")"+JSONObject.toJSONString(obj), PackageUtils.getAppVersionName(context));
    }
    
    private static HashMap<String,String>  addAgentInfo(Context context)
    { 
    

        	HashMap<String,String> map =new HashMap<String,String>();
        	// Appending "" turns the returned version code into a String, so the map stays
        	// String-to-String.
        	map.put("versionCode", PackageUtils.getAppVersionCode(context)+"");
        	return map;
    }

    /**
     * 获取移动设备本身的一些信息
     * 
     * @return
     */
    public static String getMobileInfo() {

        StringBuilder sb = new StringBuilder();
        // 手机型号
        sb.append("手机型号: ");
        sb.append(android.os.Build.MODEL);
        sb.append(",");
        // 系统版本
        sb.append("SDK版本: ");
        sb.append(android.os.Build.VERSION.SDK);
        sb.append(",");
        sb.append("系统版本: ");
        sb.append(android.os.Build.VERSION.RELEASE);
        sb.append("------");

        return sb.toString();
    }

    /**
     * 获取手机SD卡的剩余空间
     * 
     * @return
     */
    public static long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        
        // The block count times the block size is computed as a long, then integer division
        // truncates. For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes,
        // which is 3906 MB once the .25 is dropped.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSizeLong();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocksLong();
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
    }

    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String device_id = tm.getDeviceId();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            json.put("mac", mac);

            // device_id falls back from the telephony ID to the Wi-Fi MAC and then to ANDROID_ID.
            // Each later source is read only when the earlier result is empty. The MAC is stored
            // under "mac" whatever the outcome.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while reading the services or building the JSON is printed, and null is
        // returned instead, so callers must handle null.
        return null;
    }

    
}
