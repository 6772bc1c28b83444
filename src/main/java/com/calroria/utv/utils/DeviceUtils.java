/*
 * Reads the device's ANDROID_ID string from the system secure settings through the given context.
 */
package com.calroria.utv.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
