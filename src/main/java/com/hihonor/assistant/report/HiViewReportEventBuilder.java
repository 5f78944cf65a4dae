/*
 * Fluent builder that wraps one HiEvent created from the given event id. Each put method forwards
 * its key and value to that event and returns this builder, with the return type narrowed so
 * chained calls keep the concrete type. build then wraps the same event so it can be reported.
 */
package com.hihonor.assistant.report;

import android.content.Context;

import com.hihonor.android.app.HiEvent;

/**
 * 基于HiView事件上报的builder
 *
 */
public class HiViewReportEventBuilder implements IHiViewReportEventBuilder {
    private HiEvent hiEvent;

    public HiViewReportEventBuilder(int hiviewEventId) {
        // The event is created once here, and every later put and build works on this one
        // instance.
        hiEvent = new HiEvent(hiviewEventId);
    }

    @Override
    public HiViewReportEventBuilder putBool(String key, boolean value) {
        this.hiEvent.putBool(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putBoolArray(String key, boolean[] values) {
        this.hiEvent.putBoolArray(key, values);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putByte(String key, byte value) {
        this.hiEvent.putByte(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putByteArray(String key, byte[] values) {
        this.hiEvent.putByteArray(key, values);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putShort(String key, short value) {
        this.hiEvent.putShort(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putShortArray(String key, short[] values) {
        this.hiEvent.putShortArray(key, values);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putInt(String key, int value) {
        this.hiEvent.putInt(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putIntArray(String key, int[] values) {
        this.hiEvent.putIntArray(key, values);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putLong(String key, long value) {
        this.hiEvent.putLong(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putLongArray(String key, long[] values) {
        this.hiEvent.putLongArray(key, values);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putFloat(String key, float value) {
        this.hiEvent.putFloat(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putFloatArray(String key, float[] values) {
        this.hiEvent.putFloatArray(key, values);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putString(String key, String value) {
        this.hiEvent.putString(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putStringArray(String key, String[] value) {
        this.hiEvent.putStringArray(key, value);
        return this;
    }

    @Override
    public HiViewReportEventBuilder putAppInfo(Context context) {
        hiEvent.putAppInfo(context);
        return this;
    }

    @Override
    public HiViewReportEvent build() {
        // Passes the same HiEvent rather than a copy, so repeated builds share it and puts made
        // after build also change events already built.
        return new HiViewReportEvent(hiEvent);
    }
}
