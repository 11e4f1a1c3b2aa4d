/*
 * Produces an MD5 hex device identifier. It prefers the system's ANDROID_ID. When that is empty,
 * it uses a random UUID that is created the first time it is needed and stored under
 * KEY_DEVICE_ID, so later calls hash the same value.
 */
package com.nortevio.tools;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class TelephoneUtil {
    private static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * A stable id of this device, MD5-encoded: the system's ANDROID_ID, or where the system has
     * none, a random id made once and kept in the preferences.
     */
    public static String getEncodedDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SharedPreferenceUtil.getString(context, KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                // The id is saved before hashing, so the next call reads it back from the
                // preferences instead of generating a different one.
                SharedPreferenceUtil.saveString(context, KEY_DEVICE_ID, deviceId);
            }
        }
        return EncryptUtil.md5Hex(deviceId);
    }
}
