package com.renterio.and.service;

import android.content.Context;

import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class AppSettingsManager {
    /**
     * Static, so every instance shares this cache. It lasts only as long as the process and is
     * never written to preferences.
     */
    private static ConcurrentHashMap<String, Object> memoryCache = new ConcurrentHashMap<String, Object>();

    private static String gestureOpenFlagKey = "GESTURE_OPEN_FLAG";
    private static String startCountKey = "startCount";

    public static String versionNameKey = "sp_versionname";

    private static String sharePicKey = "sharePic";


    private Context context;

    public AppSettingsManager(Context ctx) {
        context = ctx;
    }


    /**
     * Returns null until setSharePic stores a value.
     */
    public String getSharePic() {
        return (String) memoryCache.get(sharePicKey);
    }

    public void setSharePic(String sharePic) {
        // Values StringUtils.isEmpty rejects are ignored, so any earlier picture stays.
        if (!StringUtils.isEmpty(sharePic))
            memoryCache.put(sharePicKey, sharePic);
    }


    public boolean isGestureOpen() {
        // Defaults to true, so gestures count as on until disableGesture is called.
        return PreferencesUtils.getBoolean(context, gestureOpenFlagKey, true);
    }

    /**
     * 设置用户开启手势功能
     */
    public void enableGesture() {
        PreferencesUtils.putBoolean(context, gestureOpenFlagKey, true);
    }

    /**
     * 设用户关闭手势功能
     */
    public void disableGesture() {
        PreferencesUtils.putBoolean(context, gestureOpenFlagKey, false);
    }

    /**
     * 判断用户是否第一次启动
     *
     * @return true 第一次启动 false 非第一次启动
     */
    public boolean isFirstStart() {
        // True while the start count is absent or still 0.
        return PreferencesUtils.getInt(context, startCountKey, 0) == 0;
    }


    /**
     * 通过本地存储判断客户端版本是否有变化
     *
     * @return true 版本已变化 false 版本未变化
     */
    public boolean isVersionChanged(Context context) {
        // The parameter shadows the field. If nothing is stored, savedVersionName is null and the
        // method returns true.
        String savedVersionName = PreferencesUtils.getString(context, versionNameKey, null);
        String currentVersionName = PackageUtils.getAppVersionName(context);
        // currentVersionName must be non-null, since equals is called on it.
        if (!currentVersionName.equals(savedVersionName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 增加用户启动记录次数
     */
    public void incrementStartCount() {
        // Defaults to 1, not 0. If nothing is stored, the first call reads 1 and writes 2, and
        // isFirstStart then returns false.
        int count = PreferencesUtils.getInt(context, startCountKey, 1);
        PreferencesUtils.putInt(context, startCountKey, count + 1);
    }
}
