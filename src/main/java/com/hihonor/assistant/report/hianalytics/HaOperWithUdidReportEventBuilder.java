/*
 * Builds HaOperWithUdidReportEvent instances from fields collected into an insertion-ordered
 * string map. Each put returns this concrete builder type, so chains keep access to it, and build
 * returns the concrete event, so callers can use report(int). Scalars are stored via
 * String.valueOf and arrays via Arrays.toString; for example, a long array of 3 and 4 is stored as
 * "[3, 4]".
 */
package com.hihonor.assistant.report.hianalytics;

import android.content.Context;

import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class HaOperWithUdidReportEventBuilder implements IReportEventBuilder {
    private static final String TAG = "HaOperWithUdidReportEventBuilder";
    protected final LinkedHashMap<String, String> mapValue;
    protected boolean isProduct = false;
    protected String eventId;

    public HaOperWithUdidReportEventBuilder(String eventId) {
        this.eventId = eventId;
        mapValue = new LinkedHashMap<>();
    }

    @Override
    public HaOperWithUdidReportEvent build() {
        LogUtil.info(TAG, "commercial info: " + eventId);
        // The event receives the live map, so fields added after build still appear when it
        // reports.
        return new HaOperWithUdidReportEvent(eventId, mapValue);
    }

    @Override
    public HaOperWithUdidReportEventBuilder putString(String key, String value) {
        // Putting a key again overwrites its value but keeps the key's first position in the map.
        mapValue.put(key, value);
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putBool(String key, boolean value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putBoolArray(String key, boolean[] value) {
        // A null array is stored as the text "null" rather than skipped.
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putByte(String key, byte value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putByteArray(String key, byte[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putShort(String key, short value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putShortArray(String key, short[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putInt(String key, int value) {
        // Ints are stored in decimal, so -5 becomes "-5".
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putIntArray(String key, int[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putLong(String key, long value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putLongArray(String key, long[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putFloat(String key, float value) {
        // Float text may use exponent form; for example, 1e-5f becomes "1.0E-5".
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putFloatArray(String key, float[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putStringArray(String key, String[] value) {
        // Each element is rendered with String.valueOf, so a null element shows as "null".
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HaOperWithUdidReportEventBuilder putAppInfo(Context context) {
        return this;
    }
}
