/*
 * Collects typed attributes for one event as strings in insertion order and turns them into a
 * HiAnalyticsReportEvent. Scalars go through String.valueOf and arrays through Arrays.toString, so
 * a null array is stored as the text "null". All put methods return this builder for chaining.
 */
package com.hihonor.assistant.report.hianalytics;

import android.content.Context;

import com.hihonor.assistant.report.IReportEventBuilder;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * The type Hi analytics report event builder.
 */
public class HiAnalyticsReportEventBuilder implements IReportEventBuilder {
    /**
     * The MAP value.
     */
    protected final LinkedHashMap<String, String> mapValue;
    /**
     * The Event id.
     */
    protected String eventId;

    /**
     * Instantiates a new Hi analytics report event builder.
     *
     * @param eventId eventId
     */
    public HiAnalyticsReportEventBuilder(String eventId) {
        this.eventId = eventId;
        // build() passes this map without copying, so puts made after build still change the built
        // event's attributes.
        mapValue = new LinkedHashMap<>();
    }

    @Override
    public HiAnalyticsReportEvent build() {
        return new HiAnalyticsReportEvent(eventId, mapValue);
    }

    @Override
    public HiAnalyticsReportEventBuilder putString(String key, String value) {
        // A repeated key replaces the value but keeps the key's first insertion position; null
        // keys and values are stored as given.
        mapValue.put(key, value);
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putBool(String key, boolean value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putBoolArray(String key, boolean[] value) {
        // For example, {true, false} becomes "[true, false]".
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putByte(String key, byte value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putByteArray(String key, byte[] value) {
        // Bytes are stored as signed decimals, e.g. {-1, 16} becomes "[-1, 16]", not hex.
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putShort(String key, short value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putShortArray(String key, short[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putInt(String key, int value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putIntArray(String key, int[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putLong(String key, long value) {
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putLongArray(String key, long[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putFloat(String key, float value) {
        // Uses Java float text, so 0.1f becomes "0.1" and large values take exponent form such as
        // "1.0E10".
        mapValue.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putFloatArray(String key, float[] value) {
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putStringArray(String key, String[] value) {
        // Elements are rendered with String.valueOf, so a null element shows as null inside the
        // brackets.
        mapValue.put(key, Arrays.toString(value));
        return this;
    }

    @Override
    public HiAnalyticsReportEventBuilder putAppInfo(Context context) {
        // Adds no entries and does not read the context.
        return this;
    }
}
