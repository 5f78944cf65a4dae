/*
 * Static factories for report event builders, one backend per method. Each constructs a concrete
 * builder and, unless a flag turns it off, calls putAppInfo with the context from ContextUtils
 * before returning it. Callers therefore get a builder already carrying app information and only
 * add their own fields before build(). The two multiple-builder factories wrap several of these in
 * a MultipleReportEventBuilder.
 */
package com.hihonor.assistant.report;

import com.hihonor.assistant.report.commercial.CommercialReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.AwarenessHAReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.DayLiveReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.HiAnalyticsReportEventBuilder;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 上报埋点创建的工具类
 */
public class ReportBuilders {
    private static final String TAG = "ReportBuilders";

    /**
     * 创建日活上报事件管理
     *
     * @param eventId 上报事件Id
     * @return 日活上报事件管理
     */
    public static DayLiveReportEventBuilder newDayLiveReportBuilder(String eventId) {
        DayLiveReportEventBuilder builder = new DayLiveReportEventBuilder(eventId);
        // The same step appears in the factories below: app info is added from the ContextUtils
        // context before the caller sees the builder, so anything the caller puts later comes
        // after it.
        builder.putAppInfo(ContextUtils.getContext());
        return builder;
    }

    /**
     * 创建商用事件管理
     *
     * @return 商用事件管理
     */
    public static CommercialReportEventBuilder newCommercialReportBuilder(String indexName) {
        CommercialReportEventBuilder builder = new CommercialReportEventBuilder(indexName);
        builder.putAppInfo(ContextUtils.getContext());
        return builder;
    }

    /**
     * 创建带UDID的hianalytics事件上报管理
     *
     * @param eventName hianalytics的事件名
     * @return HaOperWithUdidReportEventBuilder
     */
    public static HaOperWithUdidReportEventBuilder newHaOperWithUdidReportEventBuilder(String eventName) {
        HaOperWithUdidReportEventBuilder builder = new HaOperWithUdidReportEventBuilder(eventName);
        builder.putAppInfo(ContextUtils.getContext());
        return builder;
    }

    /**
     * 创建HiView上报
     *
     * @param eventId 上报事件Id
     * @return HiView上报
     */
    public static IHiViewReportEventBuilder newHiviewBuilder(int eventId) {
        HiViewReportEventBuilder builder = new HiViewReportEventBuilder(eventId);
        builder.putAppInfo(ContextUtils.getContext());
        return builder;
    }

    /**
     * 创建HiView上报
     *
     * @param eventId        上报事件Id
     * @param appendNeedInfo 是否要增加应用信息
     * @return HiView上报
     */
    public static IHiViewReportEventBuilder newHiviewBuilder(int eventId, boolean appendNeedInfo) {
        // With appendNeedInfo false the builder comes back with no app info; this is the only
        // factory here that can skip it.
        HiViewReportEventBuilder builder = new HiViewReportEventBuilder(eventId);
        if (appendNeedInfo) {
            builder.putAppInfo(ContextUtils.getContext());
        }
        return builder;
    }

    /**
     * 创建训练上报管理
     *
     * @param eventId    上报事件Id
     * @param name       训练名称
     * @param isPersonal 是否个人训练
     * @return 训练上报
     */
    public static ITrainingReportEventBuilder newTrainingBuilder(String eventId, String name, boolean isPersonal) {
        TrainingReportEventBuilder builder = new TrainingReportEventBuilder(eventId, name, isPersonal);
        builder.putAppInfo(ContextUtils.getContext());
        return builder;
    }


    /**
     * 创建HiAnalytics事件上报管理
     *
     * @param eventName hianalytics的事件名
     * @return hianalytics事件管理
     */
    public static HiAnalyticsReportEventBuilder newHiAnalyticsBuilder(String eventName) {
        HiAnalyticsReportEventBuilder builder = new HiAnalyticsReportEventBuilder(eventName);
        builder.putAppInfo(ContextUtils.getContext());
        return builder;
    }

    /**
     * 创建HiAnalytics事件(情景意图服务)上报管理
     *
     * @param eventName 上报事件名称
     * @return HiAnalytics事件上报管理
     */
    public static HiAnalyticsReportEventBuilder newAwarenessHABuilder(String eventName) {
        // The instance is an AwarenessHAReportEventBuilder returned under its
        // HiAnalyticsReportEventBuilder supertype, so callers see the same type as from
        // newHiAnalyticsBuilder.
        HiAnalyticsReportEventBuilder builder = new AwarenessHAReportEventBuilder(eventName);
        builder.putAppInfo(ContextUtils.getContext());
        return builder;
    }

    /**
     * 创建多个上报事件管理
     *
     * @param typeName 上报事件Id
     * @return 多个上报事件管理
     */
    public static MultipleReportEventBuilder newMultipleReportBuilder(int typeName, ReportType... builders) {
        // Each child built through the factories above already has app info, and putAppInfo on the
        // composite forwards to every child, so each child receives it twice. With no usable types
        // the composite only logs an error here.
        MultipleReportEventBuilder multipleReportEventBuilder = new MultipleReportEventBuilder(typeName, builders);
        multipleReportEventBuilder.putAppInfo(ContextUtils.getContext());
        return multipleReportEventBuilder;
    }
    /**
     * Name-keyed variant and the only way to include DAYLIVE or COMMERCIAL children. A HIVIEW
     * entry is kept only if sceneFlag parses as an int.
     */
    public static MultipleReportEventBuilder newMultipleReportBuilder(String sceneFlag, ReportType... builders) {
        MultipleReportEventBuilder multipleReportEventBuilder = new MultipleReportEventBuilder(sceneFlag, builders);
        multipleReportEventBuilder.putAppInfo(ContextUtils.getContext());
        return multipleReportEventBuilder;
    }
}
