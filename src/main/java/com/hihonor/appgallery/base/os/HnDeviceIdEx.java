/*
 * Picks one identifier for the device, trying sources in a fixed order and tagging the result with
 * its source. getUniqueId asks HnBuildEx.getUDID first. The telephony device id is tried only when
 * the UDID method is unavailable. Next comes a SHA256 hash of the serial number, and last a random
 * UUID hash kept in private SharedPreferences, so it stays the same across calls.
 */
package com.hihonor.appgallery.base.os;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.appgallery.base.utils.HEX;
import com.hihonor.appgallery.base.utils.SHA256;

import java.util.UUID;

public class HnDeviceIdEx {
    public static class UniqueId {
        public static final int TYPE_IMEI = 0;

        public static final int TYPE_UDID = 9;

        public static final int REAL_TYPE_IMEI = 2;

        public static final int REAL_TYPE_UDID = 1;

        public static final int REAL_TYPE_SERIAL_HASH = 3;

        public static final int REAL_TYPE_UUID_HASH = 4;

        /**
         * One of the REAL_TYPE_* codes, recording the exact source of id.
         */
        public final int realType;

        /**
         * Coarser category derived from realType; only IMEI keeps TYPE_IMEI.
         */
        public final int type;

        public final String id;

        private UniqueId(int realType, String id) {
            this.realType = realType;
            this.type = readTypeToType(realType);
            this.id = id;
        }

        /**
         * Example: REAL_TYPE_IMEI (2) gives TYPE_IMEI (0). Codes 1, 3, 4 and any unknown value
         * give TYPE_UDID (9).
         */
        public final int readTypeToType(int realType) {
            switch (realType) {
                case REAL_TYPE_IMEI:
                    return TYPE_IMEI;

                case REAL_TYPE_UDID:
                case REAL_TYPE_SERIAL_HASH:
                case REAL_TYPE_UUID_HASH:
                default:
                    return TYPE_UDID;
            }
        }

        public static String readTypeToString(int realType) {
            switch (realType) {
                case REAL_TYPE_IMEI:
                    return "imei|meid";

                case REAL_TYPE_UDID:
                    return "udid";

                case REAL_TYPE_SERIAL_HASH:
                    return "serial_hash";

                case REAL_TYPE_UUID_HASH:
                    return "uuid_hash";

                default:
                    return "unknown";
            }
        }

        @Override
        public String toString() {
            // Example: a serial hash prints as "serial_hash/9: " followed by the hash.
            return readTypeToString(realType) + "/" + type + ": " + id;
        }
    }

    public static final String PREFERENCES_NAME = "com.hihonor.appgallery.os.HnDeviceIdEx";

    public static final String KEY_UUID_HASH = "uuid.hash";

    public final Context context;

    public HnDeviceIdEx(Context context) {
        // Fails fast, because every lookup below needs the context for system services or
        // preferences.
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }

        this.context = context;
    }

    public UniqueId getUniqueId() {
        String udid = HnBuildEx.getUDID();
        // udid: null - unsupported; empty - unset; non-empty - valid
        UniqueId uniqueId = (udid == null) ? getDeviceId()
                : (udid.isEmpty()) ? null
                : new UniqueId(UniqueId.REAL_TYPE_UDID, udid);

        // An empty UDID skips the telephony lookup and goes straight to the serial hash. A null
        // UDID tries telephony first.
        if (uniqueId != null) {
            return uniqueId;
        }

        uniqueId = getSerialHash();
        if (uniqueId != null) {
            return uniqueId;
        }

        // This last step always returns a value, so getUniqueId does not return null.
        uniqueId = getUUIDHash();
        return uniqueId;
    }

    // @Nullable, failed to get the device id from android.telephony.TelephonyManager
    @SuppressLint("HardwareIds")
    public UniqueId getDeviceId() {
        // A device without telephony service returns null, which lets getUniqueId move on.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }

        String deviceId = "";

        try {
            // A missing permission throws SecurityException; deviceId then stays empty, so null is
            // returned.
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            // returns null
        }

        return (TextUtils.isEmpty(deviceId)) ? null : new UniqueId(UniqueId.REAL_TYPE_IMEI, deviceId);
    }

    // @Nullable, serial number is empty
    @SuppressLint("HardwareIds")
    public final UniqueId getSerialHash() {
        // getSerial returns "" on failure rather than null, so isEmpty is enough here.
        String serial = HnBuildEx.getSerial();
        if (serial.isEmpty()) {
            return null;
        }

        // Stores a SHA256 hash of the serial, encoded with HEX.encodeString, never the raw serial.
        String serialHash = HEX.encodeString(SHA256.digest(serial));

        return new UniqueId(UniqueId.REAL_TYPE_SERIAL_HASH, serialHash);
    }

    // @NonNull
    public final UniqueId getUUIDHash() {
        // The hash is created once and then reused. It changes only if this preference file is
        // cleared. apply() writes the new value asynchronously.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String uuidHash = preferences.getString(KEY_UUID_HASH, "");
        if (TextUtils.isEmpty(uuidHash)) {
            uuidHash = HEX.encodeString(SHA256.digest(UUID.randomUUID().toString()));
            preferences.edit().putString(KEY_UUID_HASH, uuidHash).apply();
        }

        return new UniqueId(UniqueId.REAL_TYPE_UUID_HASH, uuidHash);
    }
}
