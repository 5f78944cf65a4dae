/*
 * Singleton entry point for operational events. It cleans the caller's content map, then fans the
 * same cleaned map out to every registered OperationReportInterface. The constructor fills the
 * tool list once through OperationReportFactory with a single REPORT_TYPE_HIVIEW tool.
 */
package com.hihonor.intelligent.util.report;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.constant.ReportAbilityConstants;
import com.hihonor.intelligent.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Report ability
 */
public class OperationReportAbility {
    private static final String TAG = OperationReportAbility.class.getSimpleName();
    private static final int DEFAULT_REPORT_SIZE = 2;
    private static final int DEFALT_SIZE = 10;
    private List<OperationReportInterface> reportAbilities = new ArrayList<>(DEFAULT_REPORT_SIZE);

    private OperationReportAbility() {
        initReportTools();
    }

    public static OperationReportAbility getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void reportEvent(int eventType, @NonNull Map<String, Object> content) {
        LogUtil.debug(TAG, "report event: " + eventType);

        // ConcurrentHashMap rejects null keys and values, so filtering must happen before putAll;
        // the one resulting map instance is passed to every tool.
        Map<String, Object> finalMap = new ConcurrentHashMap<>();
        finalMap.putAll(filterContents(content));

        reportAbilities.forEach((reportTool) -> {
            reportTool.reportEvent(eventType, finalMap);
        });
    }

    private Map<String, Object> filterContents(Map<String, Object> contents) {
        Map<String, Object> retContents = new HashMap<>(DEFALT_SIZE);

        // Null or empty input yields an empty map. Null keys are dropped and null values become
        // "": {"a":null, null:"x", "b":1} becomes {"a":"", "b":1}.
        if (contents != null && !contents.isEmpty()) {
            for (Map.Entry<String, Object> entry : contents.entrySet()) {
                if (entry != null && entry.getKey() != null) {
                    retContents.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }

        return retContents;
    }

    private void initReportTools() {
        reportAbilities.add(OperationReportFactory.createReport(ReportAbilityConstants.REPORT_TYPE_HIVIEW));
    }

    public static class SingletonHolder {
        /**
         * Holder idiom: the instance is built when SingletonHolder is first initialized, on the
         * first getInstance call, and JVM class initialization makes that thread-safe.
         */
        private static final OperationReportAbility INSTANCE = new OperationReportAbility();

        private SingletonHolder() {
        }
    }
}
