package com.hihonor.assistant.report;

/**
 * HiView event builder
 *
 */
public interface IHiViewReportEventBuilder extends IReportEventBuilder {
}
