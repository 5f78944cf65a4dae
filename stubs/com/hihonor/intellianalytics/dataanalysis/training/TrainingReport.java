package com.hihonor.intellianalytics.dataanalysis.training;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.training.metadata.ReportingBasicInfo;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingReportConf;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.DataCollectionConfigManager;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for the intelligence SDK's TrainingReport: collects training events within the cloud's upload limits
 * (DataCollectionConfigManager) and hands them to the log on report.
 */
public final class TrainingReport {
    private static final String TAG = "TrainingReport";
    private static final TrainingReport INSTANCE = new TrainingReport();

    private final List<String> pending = new ArrayList<>();
    private volatile TrainingReportConf conf;

    private TrainingReport() {
    }

    public static TrainingReport getInstance() {
        return INSTANCE;
    }

    public void init(TrainingReportConf conf) {
        this.conf = conf;
        if (conf != null && conf.getContext() != null) {
            Context context = conf.getContext();
            HandlerThreadUtil.getInstance().sendMsg(() -> DataCollectionConfigManager.getInstance()
                    .initCollectionConfig(context, new ReportingBasicInfo(context, conf)));
        }
    }

    public void appendEvent(TrainingBasicAttributes attributes, LinkedHashMap<String, String> data) {
        TrainingReportConf current = conf;
        if (current == null || !current.isAllowedToCollect() || attributes == null) {
            return;
        }
        if (!DataCollectionConfigManager.getInstance().couldBeCollected(current.getContext(), attributes.getEventId())) {
            return;
        }
        synchronized (pending) {
            pending.add(attributes.getModuleName() + "/" + attributes.getEventId() + "=" + data);
        }
    }

    public void report() {
        synchronized (pending) {
            for (String event : pending) {
                RunLog.i(TAG, "report " + event);
            }
            pending.clear();
        }
    }

    public void clear() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
