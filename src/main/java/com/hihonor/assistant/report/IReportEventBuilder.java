package com.hihonor.assistant.report;

import android.content.Context;

/**
 * 上报的数据事件构建类
 *
 */
public interface IReportEventBuilder {
    /**
     * 添加事件的参数
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putBool(String key, boolean value) {
        // Every setter defaults to a no-op returning this, so a builder overrides only the types
        // it supports. Values of other types are silently dropped, and chaining still works on any
        // builder.
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param values 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putBoolArray(String key, boolean[] values) {
        return this;
    }

    /**
     * 添加事件的参数
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putByte(String key, byte value) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param values 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putByteArray(String key, byte[] values) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putShort(String key, short value) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param values 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putShortArray(String key, short[] values) {
        return this;
    }

    /**
     * 添加事件的参数
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putInt(String key, int value) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param values 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putIntArray(String key, int[] values) {
        return this;
    }

    /**
     * 添加事件的参数
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putLong(String key, long value) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param values 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putLongArray(String key, long[] values) {
        return this;
    }

    /**
     * 添加事件的参数
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putFloat(String key, float value) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param values 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putFloatArray(String key, float[] values) {
        return this;
    }

    /**
     * 添加事件的参数
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putString(String key, String value) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param key 参数key值
     * @param value 参数内容
     * @return 构建器
     */
    default IReportEventBuilder putStringArray(String key, String[] value) {
        return this;
    }

    /**
     * 添加事件的参数（非标）
     *
     * @param context 当前上下文
     * @return 构建器
     */
    default IReportEventBuilder putAppInfo(Context context) {
        // By default the context is ignored and no app info is added.
        return this;
    }

    /**
     * 创建当前构造参数下的上报事件
     *
     * @return 上报实例
     */
    IReportEvent build();
}
