/*
 * Static helpers that read device identity, build info, screen metrics, theme action bar height
 * and the app's version name from the given Context.
 */
package com.lorsavel.taxi.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorsavel.taxi.util.string.LogUtil;

import java.util.UUID;

/**
 * 设备工具类
 */
public class DeviceUtil {


    /**
     * Uses TelephonyManager.getDeviceId and falls back to Settings.Secure.ANDROID_ID when that id
     * is empty or the call throws, for example when the phone-state permission is missing.
     */
    public static String getDeviceID_Old(Context context) {
        String deviceId;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    /**
     * Concatenating with "" turns a null id into the text "null", so hashCode never sees null. The
     * UUID is built from hashes of the ids, so the same ids always give the same string.
     */
    public static String getUniqueID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "";
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }


    /**
     * Joins board, model and OS release with "|"; a value longer than 100 characters is cut to its
     * first 99.
     */
    public static String getDeviceInfo() {
        String value = Build.BOARD + "|" + Build.MODEL + "|" + android.os.Build.VERSION.RELEASE;

        if (value.length() > 100) {
            value = value.substring(0, 99);
        }

        return value;
    }

    /**
     * 获取手机屏幕的宽度
     */
    public static int getDeviceWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * 获取手机屏幕的高度
     */
    public static int getDeviceHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * 获取手机屏幕的密度
     */
    public static int getDeviceDensity(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metric);
        return metric.densityDpi;
    }

    /**
     * 获取action bar的高度（静态值）
     */
    public static int getActionBarHeight(Context context) {
        // getDimension returns pixels and 0 when the theme has no actionBarSize; the cast to int
        // drops the fraction, and recycle runs only after the value is read.
        TypedArray actionbarSizeTypedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        LogUtil.info("DeviceUtil", "actionbar.height=" + h);
        actionbarSizeTypedArray.recycle();
        return (int) h;
    }

    /**
     * 获取带"V"前缀的版本号名称
     */
    public static String getVersion(Context context) {
        // Returns "" when the package cannot be found.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return "V" + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取版本号名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
