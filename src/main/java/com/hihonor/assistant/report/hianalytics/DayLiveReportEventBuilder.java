/*
 * Accumulates event fields as strings in an insertion-ordered map and builds a DayLiveReportEvent
 * around that map. Each put converts its value to text and returns this for chaining. Scalars go
 * through String.valueOf and arrays through Arrays.toString, so an int array of 1 and 2 becomes
 * "[1, 2]" and a null array becomes "null".
 */
package com.hihonor.assistant.report.hianalytics;

import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class DayLiveReportEventBuilder implements IReportEventBuilder {
    private static final String TAG = "DayLiveReportEventBuilder";
    protected final LinkedHashMap<String, String> mapValue;

    protected String eventId;

    public DayLiveReportEventBuilder(String eventId) {
        this.eventId = eventId;
        mapValue = new LinkedHashMap<>();
    }

    @Override
    public IReportEvent build() {
        LogUtil.info(TAG, "daylive info: " + eventId);
        // The event keeps this builder's map rather than a copy, so reusing the builder after
        // build changes the built event's fields.
        return new DayLiveReportEvent(eventId, mapValue);
    }

    @Override
    public IReportEventBuilder putString(String key, String value) {
        // A null value is stored as null, unlike the array puts, which store the text "null".
        mapValue.put(key, value);
        return this;
    }

    @Override
    public IReportEventBuilder putLong(String key, long value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    public IReportEventBuilder putBool(String key, boolean value) {
        // Booleans are stored as "true" or "false".
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    public IReportEventBuilder putBoolArray(String key, boolean[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    public IReportEventBuilder putByte(String key, byte value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    public IReportEventBuilder putByteArray(String key, byte[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    public IReportEventBuilder putShort(String key, short value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    public IReportEventBuilder putShortArray(String key, short[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    public IReportEventBuilder putInt(String key, int value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    public IReportEventBuilder putIntArray(String key, int[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    public IReportEventBuilder putLongArray(String key, long[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    /**
     * Floats use Java's float text form, so 0.1f becomes "0.1" and 1e10f becomes "1.0E10".
     */
    public IReportEventBuilder putFloat(String key, float value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    public IReportEventBuilder putFloatArray(String key, float[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    /**
     * Elements are joined with a comma and a space inside brackets; a null element appears as
     * "null".
     */
    public IReportEventBuilder putStringArray(String key, String[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }
}
