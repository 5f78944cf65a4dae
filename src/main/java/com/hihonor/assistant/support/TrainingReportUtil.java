/*
 * Reports a training event when training data is spoken, tagging it with the business, its
 * businessId and a business type derived from the entity's business, type and detail type.
 */
package com.hihonor.assistant.support;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 训练数据播报上报工具类
 */

public class TrainingReportUtil {
    private static final String REPORT_BUSINESS = "business";
    private static final String REPORT_BUSINESS_TYPE = "businessType";
    private static final String REPORT_BUSINESS_ID = "businessId";
    private static final String TAG = "TrainReportUtil";
    private static final String EVENT_SPEAK = "040040011";

    /**
     * The private constructor keeps this a static-only utility.
     */
    private TrainingReportUtil() {

    }

    /**
     * 训练数据的轮播数据播放时进行埋点上报
     *
     * @param brainData 卡片数据
     */
    public static void reporterTrainingSpeck(BrainDataEntity brainData) {
        LogUtil.info(TAG, "reporterSpeck");
        // A null entity is logged and nothing is reported.
        if (brainData == null) {
            LogUtil.info(TAG, "reporterSpeck brainData is null");
            return;
        }

        String businessType =
                CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(),
                        brainData.getDetailType());
        // The event is built as a training event in the "train" category with its report type set
        // to an empty string.
        ReportBuilders.newTrainingBuilder(EVENT_SPEAK, "train", false)
                .setReportType("")
                .putString(REPORT_BUSINESS_ID, brainData.getBusinessId())
                .putString(REPORT_BUSINESS, brainData.getBusiness())
                .putString(REPORT_BUSINESS_TYPE, businessType)
                .build().report();
    }
}
