/*
 * Defines a report event whose only required method is report(); the three defaults all end in
 * report(), with reportNowSupportedByAllChannels going through reportNow.
 */
package com.hihonor.assistant.report;

/**
 * 上报的数据事件抽象
 *
 */
public interface IReportEvent {
    /**
     * 通过所有渠道上报
     */
    default void reportSupportedByAllChannels() {
        report();
    }

    /**
     * 通过所有渠道立即上报
     */
    default void reportNowSupportedByAllChannels() {
        reportNow();
    }

    /**
     * 立即上报
     */
    default void reportNow() {
        report();
    }

    /**
     * 上报
     */
    void report();
}
