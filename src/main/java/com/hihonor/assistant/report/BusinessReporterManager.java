/*
 * Routes display, disappear and click reports for a reminder entity to a single reporter. A
 * reporter that the plugin request processor supplies for that entity takes priority; otherwise
 * the reporter registered under the entity's business name is used. If neither exists, the report
 * call does nothing. Registered reporters live in one process-wide instance created through a
 * holder class.
 */
package com.hihonor.assistant.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Business Event Report Service Manager
 *
 */
public class BusinessReporterManager {
    private static final String TAG = "BusinessReporterManager";

    /**
     * Maps business names to reporters and is filled only through registerReporter.
     */
    private Map<String, AbstractBusinessEventReporter> reportServiceMap = new HashMap<>();

    private BusinessReporterManager() {
    }

    private void init() {
    }


    /**
     * 注册对应的业务与上报实现
     *
     * @param business       业务名
     * @param reporterImpl   上报实现类
     */
    public void registerReporter(String business, AbstractBusinessEventReporter reporterImpl) {
        // The first registration wins: a later reporter for the same business is ignored rather
        // than replacing the earlier one.
        if (!reportServiceMap.containsKey(business)) {
            reportServiceMap.put(business, reporterImpl);
        }
    }

    /**
     * 获取实例
     *
     * @return 实例对象
     */
    public static BusinessReporterManager getInstance() {
        // The holder class is initialised on first access, so the single instance is created
        // lazily and exactly once, as Java class initialisation guarantees.
        return BusinessReporterManager.InstanceHolder.HOLDER;
    }

    /**
     * 事件展示上报
     *
     * @param brainDataEntity 提醒数据
     * @param triggerstSource 触发源
     */
    public void reportEventDisplay(BrainDataEntity brainDataEntity,
            @ReportConstant.Source String triggerstSource) {
        // An empty lookup makes this call a no-op, and the same holds for the disappear and click
        // methods.
        Optional<AbstractBusinessEventReporter> reportService = getReportService(brainDataEntity);
        reportService.ifPresent(reporter ->
                reporter.reportEventDisplay(brainDataEntity, triggerstSource));
    }

    /**
     * 事件消失上报
     *
     * @param brainDataEntity 提醒数据
     * @param triggerstSource 触发源
     */
    public void reportEventDisappeared(BrainDataEntity brainDataEntity,
            @ReportConstant.Source String triggerstSource) {
        Optional<AbstractBusinessEventReporter> reportService = getReportService(brainDataEntity);
        reportService.ifPresent(reporter ->
                reporter.reportEventDisappeared(brainDataEntity, triggerstSource));
    }

    /**
     * 事件点击上报
     *
     * @param brainDataEntity 提醒数据
     * @param triggerstSource 触发源
     */
    public void reportEventOnclick(BrainDataEntity brainDataEntity,
            @ReportConstant.Source String triggerstSource) {
        Optional<AbstractBusinessEventReporter> reportService = getReportService(brainDataEntity);
        reportService.ifPresent(reporter ->
                reporter.reportEventOnclick(brainDataEntity, triggerstSource));
    }

    /**
     * 优先获取插件上报实现，否则根据业务获取对应的上报实现类
     *
     * @param brainDataEntity 数据实体类
     * @return 对应的上报实现类
     */
    private Optional<AbstractBusinessEventReporter> getReportService(BrainDataEntity brainDataEntity) {
        Optional<AbstractBusinessEventReporter> thirdPluginReporter =
                PluginRequestProcessor.getInstance().getPluginReporter(ContextUtils.getContext(),
                        brainDataEntity);
        // The plugin reporter is used even when a reporter is registered for the entity's
        // business.
        if (thirdPluginReporter.isPresent()) {
            return thirdPluginReporter;
        }
        if (reportServiceMap.containsKey(brainDataEntity.getBusiness())) {
            return Optional.of(reportServiceMap.get(brainDataEntity.getBusiness()));
        }
        return Optional.empty();
    }

    /**
     * InstanceHolder
     */
    public static final class InstanceHolder {
        private static final BusinessReporterManager HOLDER = new BusinessReporterManager();

        private InstanceHolder() {
        }
    }
}
