/*
 * Three device labels: a readable manufacturer and model name, an id built from build fields, and
 * the ANDROID_ID from secure settings.
 */
package com.common.app.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * An id built from the build fields, needing no permission.
     */
    public static String getDeviceId() {
        // The fingerprint is reduced to its String hashCode, so the last part can be negative, for
        // example brand_device_-12345.
        return Build.BRAND + "_" + Build.DEVICE + "_" + Build.FINGERPRINT.hashCode();
    }

    public static String getDeviceCode(Context context) {
        // Read from secure settings through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
