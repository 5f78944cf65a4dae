/*
 * Collects an event's values into one JSONObject and prints them only through toString as
 * "id:payload". Each putter returns this, so calls can be chained. A failed put is logged and
 * skipped rather than thrown.
 */
package com.hihonor.android.app;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the device maker's platform class HiEvent: an event id and its key/value payload, kept as JSON. */
public class HiEvent {
    private final int id;

    private final JSONObject payload = new JSONObject();

    public HiEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private HiEvent put(String key, Object value) {
        try {
            payload.put(key, value);
        } catch (JSONException e) {
            android.util.Log.w("HiEvent", "put " + key + " failed");
        }
        return this;
    }

    private HiEvent putArray(String key, Object array) {
        try {
            payload.put(key, new org.json.JSONArray(array));
        } catch (JSONException e) {
            android.util.Log.w("HiEvent", "put " + key + " failed");
        }
        return this;
    }

    public HiEvent putString(String key, String value) {
        return put(key, value);
    }

    public HiEvent putInt(String key, int value) {
        return put(key, value);
    }

    public HiEvent putLong(String key, long value) {
        return put(key, value);
    }

    public HiEvent putFloat(String key, float value) {
        // A NaN or infinite float makes JSONObject.put throw JSONException, so that key is logged
        // and left out; a null String value removes the key instead.
        return put(key, (double) value);
    }

    public HiEvent putShort(String key, short value) {
        return put(key, (int) value);
    }

    public HiEvent putByte(String key, byte value) {
        return put(key, (int) value);
    }

    public HiEvent putBool(String key, boolean value) {
        return put(key, value);
    }

    public HiEvent putIntArray(String key, int[] value) {
        return putArray(key, value);
    }

    public HiEvent putLongArray(String key, long[] value) {
        return putArray(key, value);
    }

    public HiEvent putFloatArray(String key, float[] value) {
        return putArray(key, value);
    }

    public HiEvent putShortArray(String key, short[] value) {
        return putArray(key, value);
    }

    public HiEvent putByteArray(String key, byte[] value) {
        return putArray(key, value);
    }

    public HiEvent putBoolArray(String key, boolean[] value) {
        return putArray(key, value);
    }

    public HiEvent putStringArray(String key, String[] value) {
        return putArray(key, value);
    }

    /** Adds the reporting app's package name and version. */
    public HiEvent putAppInfo(Context context) {
        if (context != null) {
            put("package", context.getPackageName());
            try {
                put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                android.util.Log.w("HiEvent", "no package info");
            }
        }
        return this;
    }

    /** Merges the fields of a JSON object string into the payload. */
    HiEvent putJson(String json) {
        if (json == null) {
            return this;
        }
        try {
            JSONObject object = new JSONObject(json);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                payload.put(key, object.get(key));
            }
        } catch (JSONException e) {
            android.util.Log.w("HiEvent", "bad json payload");
        }
        return this;
    }

    @Override
    public String toString() {
        return id + ":" + payload;
    }
}
