/*
 * Wraps one training event, its attributes and its field map, for TrainingReport. The constructor
 * initializes the process-wide TrainingReport once, guarded by a static flag and using a fixed
 * configuration. report() then appends the event and, when reportNow was set, asks TrainingReport
 * to send at once.
 */
package com.hihonor.assistant.report;

import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.intellianalytics.dataanalysis.training.TrainingReport;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingReportConf;

import java.util.LinkedHashMap;

public class TrainingReportEvent implements IReportEvent {

    private static final String TAG = "TrainingReportEvent";
    /**
     * Static so that initialization runs once per process across all events; it is set only after
     * init has been called.
     */
    private static volatile boolean sIsInit = false;
    private boolean mReportNow;

    private LinkedHashMap<String, String> map;
    private TrainingBasicAttributes mAttributes;

    /**
     * The map is stored by reference, so changes made to it before report() reach the appended
     * event.
     */
    public TrainingReportEvent(TrainingBasicAttributes attributes, boolean reportNow, LinkedHashMap<String, String> map) {
        mReportNow = reportNow;
        this.mAttributes = attributes;
        this.map = map;
        initTrainingReport();
    }

    private void initTrainingReport() {
        if (!sIsInit) {
            LogUtil.info(TAG, "initTrainingReport");

            // 配置训练上报的初始化参数
            TrainingReportConf conf = new TrainingReportConf.Builder(ContextUtils.getContext())
                    .setAppId("com.hihonor.assistant")
                    // 是否需要应用包名作为训练字段上传
                    .setNeedPkgName(true)
                    // 是否需要应用版本作为训练字段上传
                    .setNeedAppVersion(true)
                    // 是否需要设备名称作为训练字段上传
                    .setNeedDeviceName(true)
                    // 允许数据采集
                    .setAllowedToCollect(true)
                    .build();
            // If CloudHttpClient.getInstance() returns null, init is skipped and sIsInit stays
            // false, so the next constructed event tries again.
            if (CloudHttpClient.getInstance()==null){
                LogUtil.info(TAG,"CloudHttpClient is null");
                return;
            }TrainingReport.getInstance().init(conf);
            sIsInit = true;
        }
    }


    @Override
    public void report() {
        LogUtil.info(TAG, "report : " + mAttributes.getEventId() + "  " + mAttributes.getModuleName());
        TrainingReport.getInstance().appendEvent(mAttributes, map);
        // When false, the event is only appended, and sending depends on a later
        // TrainingReport.report() call.
        if (mReportNow) {
            TrainingReport.getInstance().report();
        }
    }
}
