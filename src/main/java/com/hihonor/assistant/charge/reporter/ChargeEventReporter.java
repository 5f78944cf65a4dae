/*
 * Sends charge-card business events: the three lifecycle overrides each parse the brain entity's
 * JSON data into ChargeCardData, and reportClickEvent turns a wearable device type into a package
 * name and booth name before sending one click report event for the card.
 */
package com.hihonor.assistant.charge.reporter;

import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 业务事件上报
 */
public class ChargeEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "ChargeEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity brain, String processId) {
        JsonUtil.jsonToBean(brain.getData(), ChargeCardData.class);
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brain, String processId) {
        JsonUtil.jsonToBean(brain.getData(), ChargeCardData.class);
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brain, String processId) {
        JsonUtil.jsonToBean(brain.getData(), ChargeCardData.class);
    }

    /**
     * 卡片跳转上报.
     *
     * @param deviceType 使用设备
     */
    public static void reportClickEvent(int deviceType) {
        // This default package holds for device types 2, 4 and 5, and only type 3 replaces it.
        String pkgName = "com.hihonor.health";
        String boothName;
        switch (deviceType) {
            case 3:
                pkgName = "com.hihonor.magichome";
                boothName = "earphone";
                break;
            case 2:
                boothName = "watch";
                break;
            case 4:
                boothName = "ring";
                break;
            case 5:
                boothName = "bracelet";
                break;
            // Any other device type logs and returns before reporting, so boothName is assigned on
            // every path that reaches the builder.
            default:
                LogUtil.warn(TAG, "reportClickEvent deviceType invalid, " + deviceType);
                return;
        }
        // For example, deviceType 4 reports package com.hihonor.health with booth "ring", and
        // deviceType 3 reports com.hihonor.magichome with booth "earphone".
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010034")
                // 业务服务标识
                .putString("business", "charge")
                // 应用包名
                .putString("appPackageName", pkgName)
                // 点击区域
                .putString("clickArea", "card")
                // 设备名称
                .putString("boothName", boothName)
                .build()
                .report();
    }
}
