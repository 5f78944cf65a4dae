/*
 * Handles brain data entries for the "function2crowd" business by switching on the entry's action
 * string. "display" posts a recommendation notification and replies to the brain. "disappear"
 * cancels it. "open_outside" and "close_outside" toggle the outdoor mode with a source type mapped
 * from extras1. "trigger" turns the mode off or back on as the device enters or leaves super power
 * save. A null entity or an empty action is logged and dropped. One notification helper, built in
 * the constructor, serves the display, disappear and power-save-exit paths.
 */
package com.hihonor.assistant.function2crowd.service;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.function2crowd.utils.OutdoorCallBrainHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.assistant.function2crowd.utils.OutdoorNotificationHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorReportUtil;
import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

@BusinessAnnotation(business = "function2crowd")
public class OutdoorBrainService extends AbstractBusinessService {
    public static final String TAG = "OutdoorService";

    public final OutdoorNotificationHelper outdoorNotificationHelper;

    public OutdoorBrainService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
        outdoorNotificationHelper = new OutdoorNotificationHelper(ContextUtils.getContext());
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        // Both guards must run before the switch, because switching on a null string throws
        // NullPointerException.
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        String action = brainData.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.error(TAG, "handleBrainData: action is empty");
            return;
        }
        LogUtil.info(TAG, "handleBrainData: action = " + action);
        switch (action) {
            case "display":
                // The report and the reply to the brain happen only when recommendOutdoor returns
                // true, that is, when the notification call did not throw.
                if (recommendOutdoor()) {
                    LogUtil.info(TAG, "reply Recommend Result to brain");
                    OutdoorReportUtil.reportNotificationState(991692028, "outsidereco");
                    OutdoorCallBrainHelper.sendRecommendResult(null, null);
                }
                break;

            case "disappear":
                LogUtil.info(TAG, "disappear Recommend NOTIFICATION.");
                outdoorNotificationHelper.cancelNotificationByID(669);
                OutdoorReportUtil.reportNotificationState(991692014, "outsidereco");
                break;

            case "open_outside":
                // Source type mapping: "followApp" gives "8", "timerOpen" keeps the default "9",
                // and any other value gives "" after a warning. A null extras1 also gives "",
                // because the constants sit on the left of equals.
                String openSourceType = "9";
                String brainOpenType = brainData.getExtras1();
                if ("followApp".equals(brainOpenType)) {
                    openSourceType = "8";
                } else if (!"timerOpen".equals(brainOpenType)) {
                    LogUtil.warn(TAG, "unknown source type");
                    openSourceType = "";
                }
                OutdoorUtils.handleOpenOperation(openSourceType);
                OutdoorUtils.changeSwitchSateInService(true);
                break;

            case "close_outside":
                // Uses the same extras1 mapping as the open case, so both directions report the
                // same source codes.
                String closeSourceType = "9";
                String brainCloseType = brainData.getExtras1();
                if ("followApp".equals(brainCloseType)) {
                    closeSourceType = "8";
                } else if (!"timerOpen".equals(brainCloseType)) {
                    LogUtil.warn(TAG, "unknown source type");
                    closeSourceType = "";
                }
                OutdoorUtils.handleCloseOperation(closeSourceType);
                OutdoorUtils.changeSwitchSateInService(false);
                break;
            case "trigger":
                // Other business ids and other trigger types fall through to break without a log.
                if ("function2crowd_outside_trigger".equals(brainData.getBusinessId())) {
                    if ("enterSuperPowerMode".equals(brainData.getType())) {
                        LogUtil.info(TAG, "super power save");
                        OutdoorUtils.setModeStateEnable(ContextUtils.getContext(),false);
                        OutdoorCallBrainHelper.sendModeStatus("super_power_save", "off",null);
                        OutdoorUtils.changeSwitchSateInService(false);
                        // The report reuses the stored session id and ends with "0", marking the
                        // mode as turned off.
                        OutdoorReportUtil.reportOutdoorState(OutdoorMmkvManager.getInstance().getSessionId("sessionId"), null, "5", "1", "1", "0");
                    } else if ("exitSuperPowerMode".equals(brainData.getType())) {
                        LogUtil.info(TAG, "exit super power save");
                        OutdoorUtils.setModeStateEnable(ContextUtils.getContext(), true);
                        OutdoorCallBrainHelper.sendModeStatus("super_power_save", "on",null);
                        OutdoorUtils.changeSwitchSateInService(true);
                        outdoorNotificationHelper.restorePreviousState();
                        // A fresh session id is stored before reporting, so this "1" report and a
                        // later power-save entry report share that id.
                        String newSessionId = OutdoorReportUtil.generateSessionId();
                        OutdoorMmkvManager.getInstance().saveSessionId("sessionId", newSessionId);
                        OutdoorReportUtil.reportOutdoorState(newSessionId, null, "5", "1", "1", "1");
                    }
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected action " + action);
                break;
        }
    }

    /**
     * Returns true only for the main user with the agreement enabled and a notification call that
     * did not throw. Any exception is logged and turns into false.
     */
    public final boolean recommendOutdoor() {
        if (IaUtils.isMainUser() && SharePreferenceUtil.isAgreementEnabled()) {
            try {
                outdoorNotificationHelper.sendRecommendNotification();
                return true;
            } catch (Exception e) {
                LogUtil.error(TAG, " recommendNotification notify failed");
            }
        } else {
            LogUtil.warn(TAG, "try to recommend Outdoor, but unsupported.");
        }
        return false;
    }
}
