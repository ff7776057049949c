/*
 * Reads device facts: screen width through ScreenDisplayUtils, and a device identifier with a
 * fallback.
 */
package com.zendenor.xuehu.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceHelp {

    public static int getScreenWidth(Context context) {
        return ScreenDisplayUtils.getInstance().getScreen_width(context);
    }

    /** 设备号；没有权限或取不到时用 ANDROID_ID */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            // Without phone-state permission getDeviceId throws SecurityException, which is
            // logged; the identifier then stays null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            LogHelp.d("DeviceHelp", "no device id: " + e.getMessage());
        }
        // A null from a missing permission or a device without a telephony id falls back to the
        // ANDROID_ID secure setting.
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }
}
