/*
 * Sends a reporting event. report logs the map, obtains a builder from
 * ReportBuilders.newHiviewBuilder, copies each map entry into it by value type, then builds the
 * event and reports it.
 */
package com.hihonor.assistant.utils;

import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;

import java.util.Map;

/**
 * 打点上报工具
 */
public class DfxReportUtils {

    private static final String TAG = "DfxReportUtils";

    /**
     * hiviewReport
     *
     * @param id id
     * @param reportMap reportMap
     **/
    public static void report(int id, Map<String, Object> reportMap) {
        // reportMap must be non-null here, because toString runs before putContent's null check.
        LogUtil.info(TAG, "ReportEntity id:" + id + reportMap.toString());
        IReportEventBuilder hiviewBuilder = ReportBuilders.newHiviewBuilder(id, false);
        putContent(reportMap, hiviewBuilder);
        hiviewBuilder.build().report();
    }

    private static void putContent(Map<String, Object> reportMap,
            IReportEventBuilder iReportEventBuilder) {
        if (reportMap == null || reportMap.size() <= 0) {
            return;
        }
        for (Map.Entry<String, Object> entry : reportMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Only Integer values keep a numeric type; Long, Double, Boolean and null go through
            // String.valueOf, so null is sent as "null".
            if (value instanceof Integer) {
                Integer operationValue = (Integer) value;
                iReportEventBuilder.putInt(key, operationValue);
            } else {
                String operationValue = String.valueOf(value);
                iReportEventBuilder.putString(key, operationValue);
            }
        }
    }
}
