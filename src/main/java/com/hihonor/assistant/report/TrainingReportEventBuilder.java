/*
 * Builds a TrainingReportEvent from an event ID, a module name, a personal-data flag and fields
 * added with putString. build() returns a NoReportEvent when
 * SharePreferenceUtil.isExperienceEnabled() is false. Otherwise it builds the attributes and, for
 * the default report type "train", packs all fields into one JSON string under the key "sample";
 * any other type passes the fields through as they are. setReportNow and setReportType change the
 * result only when called before build().
 */
package com.hihonor.assistant.report;

import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingBasicAttributes;

import java.util.LinkedHashMap;

public class TrainingReportEventBuilder implements ITrainingReportEventBuilder {
    private static final String TAG = "TrainingReportEventBuilder";
    private static final String URL_SWITCH_QUERY = "content://com.hihonor.assistant.switchstate";

    private String mEventId;

    private String mModuleName;

    private boolean mIsPersonalData;

    private boolean mReportNow = false;

    private String reportType = "train";

    /**
     * Raw LinkedHashMap that keeps insertion order; on the non-train path the event gets this same
     * map object, so putString calls made after build() change that event's fields.
     */
    private LinkedHashMap map = new LinkedHashMap();

    public TrainingReportEventBuilder(String eventId, String moduleName, boolean isPersonalData) {
        mEventId = eventId;
        mModuleName = moduleName;
        mIsPersonalData = isPersonalData;

    }

    @Override
    @Deprecated
    public TrainingReportEventBuilder putString(String key, String value) {
        map.put(key, value);
        return this;
    }

    @Override
    public IReportEvent build() {
        if (!SharePreferenceUtil.isExperienceEnabled()) {
            LogUtil.info(TAG, "isExperienceEnabled, don't report event");
            return new NoReportEvent();
        } else {
            TrainingBasicAttributes attributes = new TrainingBasicAttributes.Builder()
                    .setModuleName(mModuleName)
                    .setEventId(mEventId)
                    .setPersonalData(mIsPersonalData)
                    .setUnLinkableData(false)
                    .setIsAssociatedByUdid(false)
                    .build();
            // Example: after putString("a", "1") with type "train", the event's map holds one
            // entry, sample mapped to JsonUtil.beanToJson of {a=1}; with type "raw" it holds a
            // mapped to 1. A null type also takes the pass-through path, since
            // "train".equals(null) is false.
            if (!"train".equals(reportType)) {
                return new TrainingReportEvent(attributes, mReportNow, map);
            } else {
                LinkedHashMap<String, String> mapx = new LinkedHashMap<>();
                String str = JsonUtil.beanToJson(map);
                mapx.put("sample", str);

                return new TrainingReportEvent(attributes, mReportNow, mapx);
            }
        }
    }

    @Override
    public ITrainingReportEventBuilder setReportNow(boolean reportNow) {
        this.mReportNow = reportNow;
        return this;
    }

    @Override
    public ITrainingReportEventBuilder setReportType(String type) {
        this.reportType = type;
        return this;
    }
}
